/*
 * Fills a ListView or other AdapterView with one row per ordered good from a list held by
 * reference. getView reuses recycled rows: it inflates a row only when none is passed in, and
 * keeps the looked-up views in a holder stored as the row's tag. Each row shows the good's image,
 * name, detail text, unit price and count, and the after-sale button is always hidden.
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
import com.evdavio.mall.bean.OrderGood;

import java.util.List;

public class SnatchMineOrderCommodityAdapter extends BaseAdapter {
    private Context mContext;

    private List<OrderGood> mCommodityList;

    public SnatchMineOrderCommodityAdapter(Context mContext, List<OrderGood> mCommodityList) {
        this.mContext = mContext;
        this.mCommodityList = mCommodityList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getView and getItem are
        // not reached.
        return mCommodityList == null ? 0 : mCommodityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommodityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OrderCommodityViewHolder orderCommodityViewHolder;
        // A new row is inflated only when there is no recycled view; a recycled view keeps the
        // holder set as its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_order_commodity, viewGroup, false);
            orderCommodityViewHolder = new OrderCommodityViewHolder(convertView);
            convertView.setTag(orderCommodityViewHolder);
        } else {
            orderCommodityViewHolder = (OrderCommodityViewHolder) convertView.getTag();
        }

        OrderGood commodityItem = mCommodityList.get(position);
        Glide.with(mContext).load(commodityItem.getSkuImg()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).
                into(orderCommodityViewHolder.mCommodityImageIv);
        orderCommodityViewHolder.mGoodName.setText(commodityItem.getSkuName());
        orderCommodityViewHolder.mDetailTv.setText(commodityItem.getDetail());
        // Shows the unit price, for example a unit price of 12.5 and a count of 2 show as ￥12.5
        // and ×2.
        orderCommodityViewHolder.mPriceTv.setText("￥" + commodityItem.getSkuUnitPrice());
        orderCommodityViewHolder.mNumberTv.setText("×" + commodityItem.getSkuNum());
        // Hidden on every bind, including recycled rows, so the after-sale button never shows in
        // this list.
        orderCommodityViewHolder.mApplyAfterSaleTv.setVisibility(View.GONE);
        return convertView;
    }

    private class OrderCommodityViewHolder {
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mApplyAfterSaleTv;
        TextView mPriceTv;
        TextView mNumberTv;

        public OrderCommodityViewHolder(View commodityView) {
            mCommodityImageIv = commodityView.findViewById(R.id.commodity_image);
            mGoodName = commodityView.findViewById(R.id.good_name);
            mApplyAfterSaleTv = commodityView.findViewById(R.id.apply_after_sale);
            mDetailTv = commodityView.findViewById(R.id.detail);
            mPriceTv = commodityView.findViewById(R.id.price);
            mNumberTv = commodityView.findViewById(R.id.number);
        }
    }
}
