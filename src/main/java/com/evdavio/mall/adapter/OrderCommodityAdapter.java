/*
 * Renders the goods of an order as recycled list rows showing the SKU image, name, detail, unit
 * price and quantity. Rows whose state is "1" also show an after-sale button. getView keeps each
 * row's holder in the view tag and rebinds every field on each call. A tap on the button goes,
 * with its position, to the single listener registered through the setter. The listener field is
 * read only when the tap happens, so it can be set before or after the list is shown.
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

public class OrderCommodityAdapter extends BaseAdapter {
    private Context mContext;

    private List<OrderGood> mCommodityList;

    private OnApplyAfterSaleClickListener onApplyAfterSaleClickListener;

    public OrderCommodityAdapter(Context context, List<OrderGood> commodityList) {
        mContext = context;
        mCommodityList = commodityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still index the list directly, so they
        // are only reached when it is non-null.
        return mCommodityList == null ? 0 : mCommodityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommodityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderCommodityViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_order_commodity, parent, false);
            holder = new OrderCommodityViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderCommodityViewHolder) convertView.getTag();
        }

        OrderGood good = mCommodityList.get(position);
        Glide.with(mContext).load(good.getSkuImg()).apply(new RequestOptions()
                .placeholder(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);
        holder.mGoodName.setText(good.getSkuName());
        holder.mDetailTv.setText(good.getDetail());
        holder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
        holder.mNumberTv.setText("×" + good.getSkuNum());
        // Only state "1" shows the button. Any other value, null included, hides it with GONE, so
        // a recycled row that showed it before does not keep it.
        if ("1".equals(good.getState())) {
            holder.mApplyAfterSaleTv.setVisibility(View.VISIBLE);
            holder.mApplyAfterSaleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onApplyAfterSaleClickListener != null) {
                        // position is the row this binding was made for. A new listener is
                        // attached on every bind, so a recycled view always reports its current
                        // row.
                        onApplyAfterSaleClickListener.onApplyAfterSale(position);
                    }
                }
            });
        } else {
            holder.mApplyAfterSaleTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setOnApplyAfterSaleClickListener(OnApplyAfterSaleClickListener onApplyAfterSaleClickListener) {
        this.onApplyAfterSaleClickListener = onApplyAfterSaleClickListener;
    }

    private class OrderCommodityViewHolder {
        ImageView mCommodityImageIv;

        TextView mGoodName;

        TextView mApplyAfterSaleTv;

        TextView mDetailTv;

        TextView mPriceTv;

        TextView mNumberTv;

        public OrderCommodityViewHolder(View itemView) {
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mApplyAfterSaleTv = itemView.findViewById(R.id.apply_after_sale);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);
        }
    }

    public interface OnApplyAfterSaleClickListener {
        void onApplyAfterSale(int position);
    }
}
