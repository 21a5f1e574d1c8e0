/*
 * Feeds recommended products to a list view, each row showing an image, the product name and the
 * member price. getView reuses a row or inflates a new one, caching its holder in the view tag. It
 * then hands the product at that position to the holder's bindData, which writes every field so a
 * recycled row carries nothing over.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.RecommendProduct;

import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {
    private Context mContext;

    private List<RecommendProduct> mRecommendProductList;

    public RecommendProductAdapter(Context context, List<RecommendProduct> recommendProductList) {
        mContext = context;
        mRecommendProductList = recommendProductList;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must be non-null. Its current size is what the list
        // view gets on every query.
        return mRecommendProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendProductViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_recommend_product, parent, false);
            holder = new RecommendProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendProductViewHolder) convertView.getTag();
        }
        holder.bindData(mRecommendProductList.get(position));
        return convertView;
    }

    /**
     * It is an inner class so that bindData can use the adapter's mContext for Glide.
     */
    private class RecommendProductViewHolder {
        ImageView mCommodityImageIv;

        TextView mCommodityNameTv;

        TextView mCommodityPriceTv;

        public RecommendProductViewHolder(View itemView) {
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommodityPriceTv = itemView.findViewById(R.id.commodity_price);
        }

        public void bindData(RecommendProduct recommendProduct) {
            Glide.with(mContext).load(recommendProduct.getImages()).apply(new RequestOptions()
                    .placeholder(R.drawable.icon_default_image_square))
                    .into(mCommodityImageIv);

            mCommodityNameTv.setText(recommendProduct.getProName());

            // The member price is joined to "￥" as plain text, so a null price would show as
            // "￥null".
            mCommodityPriceTv.setText("￥" + recommendProduct.getMemberPrice());
        }
    }
}
