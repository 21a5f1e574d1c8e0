/*
 * Binds refund orders to list rows. Each row shows the order number, product image, name, spec
 * text, quantity, refund price and review status, and the refuse and agree buttons appear only
 * while an order awaits review. Button listeners are set once per view holder, and they pass the
 * row's current adapter position to the single OnOperateClickListener, so the caller can find the
 * order in its list.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.WarehouseRefundOrder;

import java.util.List;

/**
 * 仓库退货订单：待审核的订单显示拒绝/同意按钮
 */
public class WarehouseRefundOrderAdapter extends RecyclerView.Adapter<WarehouseRefundOrderAdapter.WarehouseRefundOrderViewHolder> {

    private Context mContext;

    private List<WarehouseRefundOrder> mOrderList;

    private OnOperateClickListener onOperateClickListener;

    public WarehouseRefundOrderAdapter(Context context, List<WarehouseRefundOrder> orderList) {
        mContext = context;
        mOrderList = orderList;
    }

    @NonNull
    @Override
    public WarehouseRefundOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new WarehouseRefundOrderViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_warehouse_refund_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseRefundOrderViewHolder holder, int position) {
        WarehouseRefundOrder order = mOrderList.get(position);

        // The text is the fixed label followed by the id.
        holder.mOrderNumberTv.setText("订单编号：" + order.getId());

        // The placeholder shows while the image loads and stays if the load gives nothing.
        Glide.with(mContext).load(order.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);

        holder.mCommodityNameTv.setText(order.getSkuName());

        holder.mCommoditySkuTv.setText(order.getDetail());

        // Quantity with a multiplication-sign prefix, for example ×2.
        holder.mCommodityNumberTv.setText("×" + order.getNum());

        // The value is joined as it is, with no rounding or formatting.
        holder.mCommodityPriceTv.setText("￥" + order.getReturnPrice());

        // 只有待审核的订单可以操作
        String status = order.getExamineStatus() == null ? "" : order.getExamineStatus();
        switch (status) {
            // Every case sets both the text and the visibility, because a recycled row keeps
            // whatever the previous order set.
            case "1":
                holder.mOrderStatusTv.setText("待审核");
                holder.mOperateV.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.mOrderStatusTv.setText("已拒绝");
                holder.mOperateV.setVisibility(View.GONE);
                break;
            case "3":
                holder.mOrderStatusTv.setText("已同意");
                holder.mOperateV.setVisibility(View.GONE);
                break;
            default:
                holder.mOrderStatusTv.setText("未知状态");
                holder.mOperateV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so any change to that list must be
        // followed by a notify call.
        return mOrderList.size();
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public class WarehouseRefundOrderViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        TextView mOrderStatusTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        /**
         * Holds the refuse and agree buttons; it is shown only for status "1".
         */
        View mOperateV;

        public WarehouseRefundOrderViewHolder(@NonNull View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mOrderStatusTv = itemView.findViewById(R.id.order_status);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = itemView.findViewById(R.id.number);
            mCommodityPriceTv = itemView.findViewById(R.id.price);
            mOperateV = itemView.findViewById(R.id.operate_view);

            // Set once here rather than in onBindViewHolder. The position is read when the click
            // happens, so it follows later inserts and removals.
            itemView.findViewById(R.id.refuse_sale_after).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        // The listener is read when the click happens, so setting it after rows
                        // exist still works.
                        onOperateClickListener.onRefuseClick(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(R.id.agree_sale_after).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onAgreeClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 拒绝/同意退货，参数为点击时的位置
     */
    public interface OnOperateClickListener {
        /**
         * position is the row's adapter position at the time of the click.
         */
        void onRefuseClick(int position);

        void onAgreeClick(int position);
    }
}
