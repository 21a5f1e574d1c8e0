/*
 * Lists after-sale requests for snatch orders and maps each request's examine status to a label
 * and to the visibility of two action groups. Status "1" shows the verify group, status "7" shows
 * the receive group, and every other value hides both. Besides the whole-row click, four buttons
 * in the row report the holder's adapter position through OnOperateClickListener. Both listeners
 * are read at click time, so they may be set before or after rows are created, and a null listener
 * makes its clicks do nothing.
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
import com.evdavio.mall.bean.SnatchMineSaleAfter;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class SnatchMineSaleAfterOrderAdapter extends
        RecyclerView.Adapter<SnatchMineSaleAfterOrderAdapter.SnatchMineSaleAfterOrderViewHolder> {

    private Context mContext;

    /**
     * Kept by reference, and both the view type and binding index into it. It must not change
     * without notifying the adapter.
     */
    private List<SnatchMineSaleAfter> mSnatchMineOrderList;

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the four per-row button actions and is separate from the whole-row listener.
     */
    private OnOperateClickListener onOperateClickListener;

    public SnatchMineSaleAfterOrderAdapter(Context context, List<SnatchMineSaleAfter> snatchMineOrderList) {
        mContext = context;
        mSnatchMineOrderList = snatchMineOrderList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is examineStatus parsed as an int. A non-numeric or null status maps to
        // 0, and onBindViewHolder shows it through its default branch. All view
        // types inflate the same layout.
        try {
            return Integer.parseInt(mSnatchMineOrderList.get(position).getExamineStatus());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public SnatchMineSaleAfterOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Distinct view types only split the recycled-holder pools by status, so a holder is
        // reused only for rows with the same parsed status.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_snatch_order_mine_sale_after, parent, false);

        return new SnatchMineSaleAfterOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SnatchMineSaleAfterOrderViewHolder holder, int position) {
        SnatchMineSaleAfter snatchMineOrder = mSnatchMineOrderList.get(position);

        holder.mOrderNumberTv.setText("订单编号：" + snatchMineOrder.getOrderId());

        Glide.with(mContext).load(snatchMineOrder.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);

        holder.mCommodityNameTv.setText(snatchMineOrder.getSkuName());

        // Unlike the published-order list, the SKU text here comes prebuilt from the detail field
        // rather than being joined from attribute values.
        holder.mCommoditySkuTv.setText(snatchMineOrder.getDetail());

        holder.mCommodityNumberTv.setText("×" + snatchMineOrder.getNum());

        holder.mCommodityPriceTv.setText("￥" + snatchMineOrder.getOrderTotalPrice());

        holder.mServiceAmountTv.setText("￥" + snatchMineOrder.getFreight());

        // String.valueOf keeps a null status from throwing in the string switch: it becomes the
        // text "null", which falls to the default branch. Because strings are compared, "01"
        // matches no case here even though getItemViewType parses it as view type 1.
        switch (String.valueOf(snatchMineOrder.getExamineStatus())) {
            // Only the pending-application state shows the verify group.
            case "1":
                holder.mOrderStatusTv.setText("售后申请");
                // Every branch sets both groups explicitly because holders are recycled. Without
                // that, a row last bound with status 1 would keep its verify group visible.
                holder.mWaitVerifyV.setVisibility(View.VISIBLE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            case "2":
                holder.mOrderStatusTv.setText("拒绝售后");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            case "3":
                holder.mOrderStatusTv.setText("已同意，等待发货");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            case "4":
                holder.mOrderStatusTv.setText("已收到退货");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            case "5":
                holder.mOrderStatusTv.setText("售后完成");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            case "6":
                holder.mOrderStatusTv.setText("已取消申请");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
            // Awaiting the returned goods is the one state that shows the receive group.
            case "7":
                holder.mOrderStatusTv.setText("等待收货");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.VISIBLE);
                break;
            // Unrecognised status strings get a fallback text and hide both action groups. This
            // covers numeric strings outside 1–7 as well as empty, null or non-numeric values.
            default:
                holder.mOrderStatusTv.setText("未知状态");
                holder.mWaitVerifyV.setVisibility(View.GONE);
                holder.mWaitReceiveV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mSnatchMineOrderList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Can be replaced at any time, because holders look up the current listener on each tap.
     */
    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public class SnatchMineSaleAfterOrderViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mCommoditySkuTv;
        TextView mCommodityNumberTv;
        TextView mCommodityPriceTv;
        TextView mServiceAmountTv;
        TextView mOrderStatusTv;
        View mWaitVerifyV;
        View mWaitReceiveV;

        public SnatchMineSaleAfterOrderViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = itemView.findViewById(R.id.number);
            mCommodityPriceTv = itemView.findViewById(R.id.price);
            mServiceAmountTv = itemView.findViewById(R.id.service_amount);
            mOrderStatusTv = itemView.findViewById(R.id.order_status);
            mWaitVerifyV = itemView.findViewById(R.id.wait_verify);
            mWaitReceiveV = itemView.findViewById(R.id.wait_receive);

            // The click handlers are attached once per holder and survive rebinding, so
            // onBindViewHolder never needs to reattach them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });

            // Each button passes the holder's current adapter position, which is
            // RecyclerView.NO_POSITION (-1) while the row is being removed or awaiting layout.
            // Implementations should check for it before indexing the list.
            itemView.findViewById(R.id.refuse_sale_after).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onRefuseSaleAfterClick(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(R.id.agree_sale_after).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onAgreeRefuseSaleAfterClick(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(R.id.view_logistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onViewLogisticsClick(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(R.id.confirm_receive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onConfirmReceiveClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Each method receives the tapped row's adapter position, which indexes the list passed to the
     * constructor.
     */
    public interface OnOperateClickListener {
        void onRefuseSaleAfterClick(int position);

        void onAgreeRefuseSaleAfterClick(int position);

        void onViewLogisticsClick(int position);

        void onConfirmReceiveClick(int position);
    }

}
