/*
 * Shows a list of orders in a RecyclerView, with one row layout per order status. getItemViewType
 * parses each order's status string into the view type. onCreateViewHolder uses that type to
 * choose the layout and holder class, and onBindViewHolder uses it again to cast the holder and
 * fill it. Each row shows the same order and commodity fields. Rows for statuses 2, 3 and 6 also
 * get action buttons that call the operate listener with the row's position. A tap on any whole
 * row goes to the separate item listener. Both listeners are optional and are checked for null
 * when clicked.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.evdavio.mall.bean.SnatchMineOrderCommodity;
import com.evdavio.mall.bean.SnatchMinePublishOrder;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

/**
 * Its view types are the parsed order-status numbers, so those numbers must match the cases in
 * onCreateViewHolder and the branches in onBindViewHolder.
 */
public class SnatchMineOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Kept by reference, so index i here is adapter position i; after changing this list the
     * caller must use RecyclerView's notify methods so the rows stay in step.
     */
    private List<SnatchMinePublishOrder> mSnatchMineOrderList;
    /**
     * Optional; set through setOnItemClickListener and read only when a row is clicked, so it can
     * be set before or after binding.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Optional; read when a button is clicked, not when the row is bound, so setting it late still
     * takes effect for rows already shown.
     */
    private OnOperateClickListener onOperateClickListener;

    /**
     * Stores the caller's list without copying it; the list must not be null, because getItemCount
     * calls size() on it.
     */
    public SnatchMineOrderAdapter(Context context, List<SnatchMinePublishOrder> snatchMineOrderList) {
        this.mContext = context;
        this.mSnatchMineOrderList = snatchMineOrderList;
    }

    @Override
    public int getItemViewType(int position) {
        // The status string must be a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException; for example "5" gives view type 5, the completed-order layout.
        SnatchMinePublishOrder snatchMinePublishOrder = mSnatchMineOrderList.get(position);
        int viewType = Integer.parseInt(snatchMinePublishOrder.getOrderStatus());
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates a layout with parent but attachToRoot false, so RecyclerView can
        // attach the row itself while it still gets the parent's layout params.
        switch (viewType) {
            case 2:
                View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_wait_ship_order_mine, parent, false);
                return new WaitShipViewHolder(itemview);
            case 3:
                View itemview1 = LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_wait_receive_order_mine, parent, false);
                return new WaitReceiveViewHolder(itemview1);
            case 5:
                View itemview2 = LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_complete_order_mine, parent, false);
                return new FinishViewHolder(itemview2);
            case 6:
                View itemview3 = LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_sale_after_order_mine, parent, false);
                return new AfterSaleViewHolder(itemview3);
            case 7:
                View itemview4 = LayoutInflater.from(mContext).inflate(R.layout.item_view_snatch_cancel_order_mine, parent, false);
                return new CanceledViewHolder(itemview4);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The order gives the order id, prices and freight, and its single detail object gives the
        // image, name, spec values and count shown in each branch.
        SnatchMinePublishOrder snatchMinePublishOrder = mSnatchMineOrderList.get(position);
        SnatchMineOrderCommodity snatchMineOrderCommodity = snatchMinePublishOrder.getDetailInfo();
        // Uses the same status parsing as getItemViewType, so the cast in each branch matches the
        // holder class that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            WaitShipViewHolder waitShipViewHolder = (WaitShipViewHolder) holder;
            // The label text comes first, then the order id, for example "订单编号：" followed by the
            // id 1024.
            waitShipViewHolder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());
            // The placeholder shows while the image loads, and it also replaces an old image when
            // a recycled row is bound again.
            Glide.with(mContext).load(snatchMineOrderCommodity.getSkuImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(waitShipViewHolder.mCommodityImageIv);
            waitShipViewHolder.mCommodityNameTv.setText(snatchMineOrderCommodity.getSkuName());
            // Joins the up to four spec values, each followed by one space, and skips values that
            // are null or empty; for example "Red", null, "XL", "" gives "Red XL " with a trailing
            // space.
            StringBuffer detailBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassAVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassAVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassBVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassBVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassCVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassCVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassDVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassDVal());
                detailBuffer.append(" ");
            }
            waitShipViewHolder.mCommoditySkuTv.setText(detailBuffer);
            // Shows the count after a multiplication sign, so a count of 3 shows as ×3.
            waitShipViewHolder.mCommodityNumberTv.setText("×" + snatchMineOrderCommodity.getSkuNum());
            // Shows the goods total member price, not a unit price, and freight fills the
            // service-amount field.
            waitShipViewHolder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());
            waitShipViewHolder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());

            // A new listener is set on every bind, replacing the one from the row's earlier
            // binding. It reports the position this row had when it was bound.
            waitShipViewHolder.mCancelOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onCancelClick(position);
                    }
                }
            });
            // Works like the cancel button and reports the same bound position to onSendGoodClick.
            waitShipViewHolder.mSendGoodTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onSendGoodClick(position);
                    }
                }
            });
        } else if (viewType == 3) {
            WaitReceiveViewHolder waitReceiveViewHolder = (WaitReceiveViewHolder) holder;
            waitReceiveViewHolder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());
            Glide.with(mContext).load(snatchMineOrderCommodity.getSkuImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(waitReceiveViewHolder.mCommodityImageIv);
            waitReceiveViewHolder.mCommodityNameTv.setText(snatchMineOrderCommodity.getSkuName());
            StringBuffer detailBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassAVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassAVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassBVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassBVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassCVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassCVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassDVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassDVal());
                detailBuffer.append(" ");
            }
            waitReceiveViewHolder.mCommoditySkuTv.setText(detailBuffer);
            waitReceiveViewHolder.mCommodityNumberTv.setText("×" + snatchMineOrderCommodity.getSkuNum());
            waitReceiveViewHolder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());
            waitReceiveViewHolder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());

            // Status 3 rows have only the logistics action; the rest of their binding is the same
            // as for status 2.
            waitReceiveViewHolder.mViewLogisticsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onViewLogisticsClick(position);
                    }
                }
            });
        } else if (viewType == 5) {
            // Status 5 rows show only the shared fields and have no action buttons, so only the
            // row-level item click applies.
            FinishViewHolder finishViewHolder = (FinishViewHolder) holder;
            finishViewHolder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());
            Glide.with(mContext).load(snatchMineOrderCommodity.getSkuImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(finishViewHolder.mCommodityImageIv);
            finishViewHolder.mCommodityNameTv.setText(snatchMineOrderCommodity.getSkuName());
            StringBuffer detailBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassAVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassAVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassBVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassBVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassCVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassCVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassDVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassDVal());
                detailBuffer.append(" ");
            }
            finishViewHolder.mCommoditySkuTv.setText(detailBuffer);
            finishViewHolder.mCommodityNumberTv.setText("×" + snatchMineOrderCommodity.getSkuNum());
            finishViewHolder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());
            finishViewHolder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());
        } else if (viewType == 6) {
            AfterSaleViewHolder afterSaleViewHolder = (AfterSaleViewHolder) holder;
            afterSaleViewHolder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());
            Glide.with(mContext).load(snatchMineOrderCommodity.getSkuImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(afterSaleViewHolder.mCommodityImageIv);
            afterSaleViewHolder.mCommodityNameTv.setText(snatchMineOrderCommodity.getSkuName());
            StringBuffer detailBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassAVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassAVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassBVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassBVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassCVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassCVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassDVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassDVal());
                detailBuffer.append(" ");
            }
            afterSaleViewHolder.mCommoditySkuTv.setText(detailBuffer);
            afterSaleViewHolder.mCommodityNumberTv.setText("×" + snatchMineOrderCommodity.getSkuNum());
            afterSaleViewHolder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());
            afterSaleViewHolder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());

            // Status 6 rows have two actions: refuse goes to onRefuseSaleAfterClick and agree goes
            // to onAgreeRefuseSaleAfterClick, both with the bound position.
            afterSaleViewHolder.mSaleAfterRefuseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onRefuseSaleAfterClick(position);
                    }
                }
            });
            afterSaleViewHolder.mSaleAfterAgreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onAgreeRefuseSaleAfterClick(position);
                    }
                }
            });
        } else if (viewType == 7) {
            // Status 7 rows, like status 5 rows, bind the shared fields only and have no action
            // buttons.
            CanceledViewHolder canceledViewHolder = (CanceledViewHolder) holder;
            canceledViewHolder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());
            Glide.with(mContext).load(snatchMineOrderCommodity.getSkuImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(canceledViewHolder.mCommodityImageIv);
            canceledViewHolder.mCommodityNameTv.setText(snatchMineOrderCommodity.getSkuName());
            StringBuffer detailBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassAVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassAVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassBVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassBVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassCVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassCVal());
                detailBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(snatchMineOrderCommodity.getClassDVal())) {
                detailBuffer.append(snatchMineOrderCommodity.getClassDVal());
                detailBuffer.append(" ");
            }
            canceledViewHolder.mCommoditySkuTv.setText(detailBuffer);
            canceledViewHolder.mCommodityNumberTv.setText("×" + snatchMineOrderCommodity.getSkuNum());
            canceledViewHolder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());
            canceledViewHolder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());
        }
    }

    @Override
    public int getItemCount() {
        // Counts every order in the shared list, and each one must have a parseable status because
        // getItemViewType runs for every position.
        return mSnatchMineOrderList.size();
    }

    /**
     * Holder for status 2 rows; besides the shared fields it holds the cancel and send-goods
     * buttons that onBindViewHolder wires up.
     */
    public class WaitShipViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;
        TextView mCancelOrderTv;
        TextView mSendGoodTv;

        public WaitShipViewHolder(@NonNull View itemView) {
            super(itemView);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mCommodityImageIv = (ImageView) itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = (TextView) itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = (TextView) itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = (TextView) itemView.findViewById(R.id.number);
            mCommodityPriceTv = (TextView) itemView.findViewById(R.id.price);
            mServiceAmountTv = (TextView) itemView.findViewById(R.id.service_amount);
            mCancelOrderTv = (TextView) itemView.findViewById(R.id.cancel);
            mSendGoodTv = (TextView) itemView.findViewById(R.id.send_good);
            // Set once per holder, not per bind. getAdapterPosition reads the position at click
            // time, so the reported index still fits after the list moves.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Holder for status 3 rows; its one extra view is the logistics button.
     */
    public class WaitReceiveViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;
        TextView mViewLogisticsTv;

        public WaitReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mCommodityImageIv = (ImageView) itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = (TextView) itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = (TextView) itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = (TextView) itemView.findViewById(R.id.number);
            mCommodityPriceTv = (TextView) itemView.findViewById(R.id.price);
            mServiceAmountTv = (TextView) itemView.findViewById(R.id.service_amount);
            mViewLogisticsTv = (TextView) itemView.findViewById(R.id.view_logistics);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Holder for status 5 rows, with just the shared order and commodity views.
     */
    public class FinishViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;

        public FinishViewHolder(@NonNull View itemView) {
            super(itemView);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mCommodityImageIv = (ImageView) itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = (TextView) itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = (TextView) itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = (TextView) itemView.findViewById(R.id.number);
            mCommodityPriceTv = (TextView) itemView.findViewById(R.id.price);
            mServiceAmountTv = (TextView) itemView.findViewById(R.id.service_amount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Holder for status 6 rows; its two extra buttons are found by the refuse_sale_after and
     * agree_sale_after ids.
     */
    public class AfterSaleViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;

        TextView mSaleAfterRefuseTv;
        TextView mSaleAfterAgreeTv;

        public AfterSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mCommodityImageIv = (ImageView) itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = (TextView) itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = (TextView) itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = (TextView) itemView.findViewById(R.id.number);
            mCommodityPriceTv = (TextView) itemView.findViewById(R.id.price);
            mServiceAmountTv = (TextView) itemView.findViewById(R.id.service_amount);
            mSaleAfterRefuseTv = (TextView) itemView.findViewById(R.id.refuse_sale_after);
            mSaleAfterAgreeTv = (TextView) itemView.findViewById(R.id.agree_sale_after);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Holder for status 7 rows, with the same views as the status 5 holder.
     */
    public class CanceledViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;

        public CanceledViewHolder(@NonNull View itemView) {
            super(itemView);
            mOrderNumberTv = (TextView) itemView.findViewById(R.id.order_number);
            mCommodityImageIv = (ImageView) itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = (TextView) itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = (TextView) itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = (TextView) itemView.findViewById(R.id.number);
            mCommodityPriceTv = (TextView) itemView.findViewById(R.id.price);
            mServiceAmountTv = (TextView) itemView.findViewById(R.id.service_amount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Passing null turns off row clicks, since each holder checks for null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Passing null turns off all button callbacks, since every button listener checks for null
     * when clicked.
     */
    public void setOnOperateClickListener(OnOperateClickListener operateClickListener) {
        this.onOperateClickListener = operateClickListener;
    }

    /**
     * Each callback gets the adapter position of the row whose button was tapped; the caller uses
     * it to index the list passed to the constructor.
     */
    public interface OnOperateClickListener {
        void onCancelClick(int position);

        void onSendGoodClick(int position);

        void onViewLogisticsClick(int position);

        void onRefuseSaleAfterClick(int position);

        void onAgreeRefuseSaleAfterClick(int position);
    }
}
