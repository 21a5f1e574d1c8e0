/*
 * Lists the goods of an order being submitted, one recycled row per item with image, name, detail,
 * unit price, quantity and a line total. The list passed in is kept by reference and read on every
 * getView. It must therefore stay non-null and in step with the size that getCount last reported.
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
import com.evdavio.mall.bean.SubmitOrderDetailGood;

import java.math.BigDecimal;
import java.util.List;

public class OrderGoodAdapter extends BaseAdapter {
    private Context mContext;

    private List<SubmitOrderDetailGood> mOrderGoodList;

    public OrderGoodAdapter(Context context, List<SubmitOrderDetailGood> orderGoodList) {
        mContext = context;
        mOrderGoodList = orderGoodList;
    }

    @Override
    public int getCount() {
        // A null list throws here as soon as the ListView asks for its size.
        return mOrderGoodList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderGoodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderShopGoodViewHolder holder = null;
        if (convertView == null) {
            // Inflation uses the parent's context, while Glide below uses the constructor's
            // context. Both must be valid whenever a row is bound.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_order_good, parent, false);
            holder = new OrderShopGoodViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderShopGoodViewHolder) convertView.getTag();
        }

        // Every field is set on every call, because a recycled row still holds the previous item's
        // image and text.
        SubmitOrderDetailGood good = mOrderGoodList.get(position);
        Glide.with(mContext).load(good.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);
        holder.mTitleTv.setText(good.getProName());
        holder.mAttributeTv.setText(good.getDetail());
        // Unit price and quantity are shown as the raw strings with only a "￥" or "×" prefix. No
        // rounding or formatting is applied.
        holder.mSinglePriceTv.setText("￥" + good.getSkuUnitPrice());
        holder.mNumberTv.setText("×" + good.getNum());
        // Line total is quantity times unit price, e.g. "3" and "2.50" give "￥7.50". BigDecimal
        // throws on null, empty or non-numeric text, so both fields must hold plain numbers.
        holder.mTotalPriceTv.setText("￥" +
                new BigDecimal(good.getSkuUnitPrice()).multiply(new BigDecimal(good.getNum())));

        return convertView;
    }

    private class OrderShopGoodViewHolder {
        ImageView mCommodityImageIv;

        TextView mTitleTv;

        TextView mAttributeTv;

        TextView mSinglePriceTv;

        TextView mNumberTv;

        TextView mTotalPriceTv;

        public OrderShopGoodViewHolder(View itemView) {
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mTitleTv = itemView.findViewById(R.id.title);
            mAttributeTv = itemView.findViewById(R.id.attribute);
            mSinglePriceTv = itemView.findViewById(R.id.single_price);
            mNumberTv = itemView.findViewById(R.id.number);
            mTotalPriceTv = itemView.findViewById(R.id.total_price);
        }
    }
}
