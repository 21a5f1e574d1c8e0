/*
 * Lists after-sale requests in a RecyclerView, picking one of seven row layouts from each item's
 * examine status. getItemViewType parses the status into a view type. onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder works out the same type again, casts the holder
 * back and fills order number, product image, name, detail, price and quantity from the item's
 * single OrderGood. Row taps go to an OnItemClickListener, and the per-state cancel, delete and
 * enter-waybill buttons go to an OnOperateClickListener. Both listeners are adapter fields read at
 * tap time, so they can be set before or after binding.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.OrderAfterSaleItem;
import com.evdavio.mall.bean.OrderGood;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

/**
 * Uses the generic ViewHolder type because seven unrelated holder classes share one list. The
 * concrete class of a row is known only from its view type.
 */
public class OrderAfterSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference, not copied. Its indices are the positions handed to both listeners, so
     * the caller must notify the adapter after changing it.
     */
    private List<OrderAfterSaleItem> mOrderList;

    public OrderAfterSaleAdapter(Context mContext, List<OrderAfterSaleItem> mOrderList) {
        this.mContext = mContext;
        this.mOrderList = mOrderList;
    }

    @Override
    public int getItemViewType(int position) {
        // The examine status string doubles as the view type. For example, "3" parses to 3 and
        // selects the waiting-for-waybill layout. The string must be a plain decimal integer, or
        // Integer.parseInt throws NumberFormatException.
        String displayType = mOrderList.get(position).getExamineStatus();
        return Integer.parseInt(displayType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs one status code with one layout and one holder class. onBindViewHolder
        // depends on this same pairing when it casts, so both switches must change together.
        switch (viewType) {
            case 1:
                return new SubmitedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_audit, parent, false));
            case 2:
                return new RefusedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_refunded, parent, false));
            case 3:
                return new WaitInputWaybillNumViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_wait_input_waybill, parent, false));
            case 4:
                return new ProviderReceivedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_provider_received, parent, false));
            case 5:
                return new FinishAfterSaleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_closed, parent, false));
            case 6:
                return new CanceledAfterSaleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_canceled, parent, false));
            case 7:
                return new InputedWaybillNumVdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_after_sale_inputed_waybill_num, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every state shows the same product fields from the one OrderGood returned by getGoods.
        // The item must carry a non-null good for any branch to fill its row.
        OrderAfterSaleItem orderAfterSale = mOrderList.get(position);
        OrderGood good = orderAfterSale.getGoods();

        // The type is recomputed from the data rather than read from the holder. The cast below
        // works only because onCreateViewHolder built this holder for the same status. If the
        // item's status changed after creation without a notify, the cast fails.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            SubmitedViewHolder submitedViewHolder = (SubmitedViewHolder) holder;
            // The order id follows a fixed label, so an id of 1024 shows as 订单号：1024.
            submitedViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            // Glide shows the square default image while the SKU image loads, and it replaces
            // whatever image the recycled view showed before. The request is bound to mContext's
            // lifecycle.
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(submitedViewHolder.mCommodityImageIv);

            submitedViewHolder.mGoodName.setText(good.getSkuName());
            submitedViewHolder.mDetailTv.setText(good.getDetail());
            // Price gets a currency sign and quantity a multiplication sign, both concatenated as
            // returned with no formatting. A unit price of 9.9 and a count of 2 show as ￥9.9 and
            // ×2.
            submitedViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            submitedViewHolder.mNumberTv.setText("×" + good.getSkuNum());

            // The button handler is replaced on every bind, so a recycled holder does not keep the
            // previous row's handler. The position passed on is the one captured for this bind,
            // not looked up at tap time.
            submitedViewHolder.mCancelAfterSaleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onCancelClick(position);
                    }
                }
            });
        } else if (viewType == 2) {
            // Refused requests offer only deleting the order.
            RefusedViewHolder refusedViewHolder = (RefusedViewHolder) holder;
            refusedViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(refusedViewHolder.mCommodityImageIv);

            refusedViewHolder.mGoodName.setText(good.getSkuName());
            refusedViewHolder.mDetailTv.setText(good.getDetail());
            refusedViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            refusedViewHolder.mNumberTv.setText("×" + good.getSkuNum());

            refusedViewHolder.mDeleteOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onDeleteOrderClick(position);
                    }
                }
            });
        } else if (viewType == 3) {
            // Requests waiting for a waybill number offer two actions, cancel and enter number.
            // Both report the same bound position.
            WaitInputWaybillNumViewHolder waitInputWaybillNumViewHolder = (WaitInputWaybillNumViewHolder) holder;
            waitInputWaybillNumViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(waitInputWaybillNumViewHolder.mCommodityImageIv);

            waitInputWaybillNumViewHolder.mGoodName.setText(good.getSkuName());
            waitInputWaybillNumViewHolder.mDetailTv.setText(good.getDetail());
            waitInputWaybillNumViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            waitInputWaybillNumViewHolder.mNumberTv.setText("×" + good.getSkuNum());

            waitInputWaybillNumViewHolder.mCancelAfterSaleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onCancelClick(position);
                    }
                }
            });
            waitInputWaybillNumViewHolder.mInputWaybillNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onInputNumberClick(position);
                    }
                }
            });
        } else if (viewType == 4) {
            // Provider-received requests have no action buttons, so only the row tap applies.
            ProviderReceivedViewHolder providerReceivedViewHolder = (ProviderReceivedViewHolder) holder;
            providerReceivedViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(providerReceivedViewHolder.mCommodityImageIv);

            providerReceivedViewHolder.mGoodName.setText(good.getSkuName());
            providerReceivedViewHolder.mDetailTv.setText(good.getDetail());
            providerReceivedViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            providerReceivedViewHolder.mNumberTv.setText("×" + good.getSkuNum());
        } else if (viewType == 5) {
            // Finished requests offer only deleting the order.
            FinishAfterSaleViewHolder finishAfterSaleViewHolder = (FinishAfterSaleViewHolder) holder;
            finishAfterSaleViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(finishAfterSaleViewHolder.mCommodityImageIv);

            finishAfterSaleViewHolder.mGoodName.setText(good.getSkuName());
            finishAfterSaleViewHolder.mDetailTv.setText(good.getDetail());
            finishAfterSaleViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            finishAfterSaleViewHolder.mNumberTv.setText("×" + good.getSkuNum());

            finishAfterSaleViewHolder.mDeleteOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onDeleteOrderClick(position);
                    }
                }
            });
        } else if (viewType == 6) {
            // Canceled requests offer only deleting the order, the same as statuses 2 and 5.
            CanceledAfterSaleViewHolder canceledAfterSaleViewHolder = (CanceledAfterSaleViewHolder) holder;
            canceledAfterSaleViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(canceledAfterSaleViewHolder.mCommodityImageIv);

            canceledAfterSaleViewHolder.mGoodName.setText(good.getSkuName());
            canceledAfterSaleViewHolder.mDetailTv.setText(good.getDetail());
            canceledAfterSaleViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            canceledAfterSaleViewHolder.mNumberTv.setText("×" + good.getSkuNum());

            canceledAfterSaleViewHolder.mDeleteOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onDeleteOrderClick(position);
                    }
                }
            });
        } else if (viewType == 7) {
            // Waybill-entered requests, like status 4, have no action buttons.
            InputedWaybillNumVdViewHolder inputedWaybillNumVdViewHolder = (InputedWaybillNumVdViewHolder) holder;
            inputedWaybillNumVdViewHolder.mOrderNumberTv.setText("订单号：" + orderAfterSale.getOrderId());

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.icon_default_image_square);
            Glide.with(mContext).load(good.getSkuImg()).apply(options).into(inputedWaybillNumVdViewHolder.mCommodityImageIv);

            inputedWaybillNumVdViewHolder.mGoodName.setText(good.getSkuName());
            inputedWaybillNumVdViewHolder.mDetailTv.setText(good.getDetail());
            inputedWaybillNumVdViewHolder.mPriceTv.setText("￥" + good.getSkuUnitPrice());
            inputedWaybillNumVdViewHolder.mNumberTv.setText("×" + good.getSkuNum());
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item whatever its status, so each entry in the list gets a row.
        return mOrderList.size();
    }

    /**
     * Shared by all seven holder classes. Because they are inner classes, each tap reads the
     * current value, and a null value means taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 审核中
     */
    public class SubmitedViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Cancel button, looked up here but wired in onBindViewHolder, because its callback needs
         * the bound position.
         */
        TextView mCancelAfterSaleTv;

        public SubmitedViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

            mCancelAfterSaleTv = itemView.findViewById(R.id.cancel_after_sale);

            // Row taps use getAdapterPosition at tap time, unlike the action buttons, which pass
            // the position captured at bind.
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
     * 已拒绝
     */
    public class RefusedViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Delete button, wired in onBindViewHolder with the bound position.
         */
        TextView mDeleteOrderTv;

        public RefusedViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

            // The layouts for statuses 2, 5 and 6 all expose their delete button under the same
            // id.
            mDeleteOrderTv = itemView.findViewById(R.id.delete_order);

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
     * 待录入运单号
     */
    public class WaitInputWaybillNumViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        TextView mCancelAfterSaleTv;
        /**
         * Second action for this state. Both it and the cancel button get their handlers in
         * onBindViewHolder.
         */
        TextView mInputWaybillNumTv;

        public WaitInputWaybillNumViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

            mCancelAfterSaleTv = itemView.findViewById(R.id.cancel_after_sale);
            // Only the status 3 layout is expected to contain this id.
            mInputWaybillNumTv = itemView.findViewById(R.id.input_waybill_num);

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
     * 供货商收到
     */
    public class ProviderReceivedViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Same six display fields as the other holders, but no action views, since status 4 rows
         * offer no buttons.
         */
        public ProviderReceivedViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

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
     * 已结束
     */
    public class FinishAfterSaleViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Delete button for finished requests, wired in onBindViewHolder.
         */
        TextView mDeleteOrderTv;

        public FinishAfterSaleViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

            mDeleteOrderTv = itemView.findViewById(R.id.delete_order);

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
     * 已取消
     */
    public class CanceledAfterSaleViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Delete button for canceled requests, wired in onBindViewHolder.
         */
        TextView mDeleteOrderTv;

        public CanceledAfterSaleViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

            mDeleteOrderTv = itemView.findViewById(R.id.delete_order);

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
     * 已录入运单号
     */
    public class InputedWaybillNumVdViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumberTv;
        ImageView mCommodityImageIv;
        TextView mGoodName;
        TextView mDetailTv;
        TextView mPriceTv;
        TextView mNumberTv;

        /**
         * Same six display fields with no action views; status 7 rows respond only to the row tap.
         */
        public InputedWaybillNumVdViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mDetailTv = itemView.findViewById(R.id.detail);
            mPriceTv = itemView.findViewById(R.id.price);
            mNumberTv = itemView.findViewById(R.id.number);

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
     * Covers only whole-row taps. Button actions go through setOnOperateClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Null until it is set. While it is null, button taps do nothing.
     */
    private OnOperateClickListener onOperateClickListener;

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    /**
     * Callbacks for the per-state buttons, each given the list position the row was bound at.
     * onInputNumberClick fires only from status 3 rows, onCancelClick from statuses 1 and 3, and
     * onDeleteOrderClick from statuses 2, 5 and 6.
     */
    public interface OnOperateClickListener {
        void onInputNumberClick(int position);

        void onCancelClick(int position);

        void onDeleteOrderClick(int position);
    }
}
