/*
 * Feeds a RecyclerView of orders, choosing one of seven row layouts from the numeric order status
 * of each OrderItem. getItemViewType parses that status, onCreateViewHolder inflates the matching
 * layout into a holder that looks its views up once, and onBindViewHolder fills in the order
 * number, a type marker, a price summary and a nested ListView of the order's goods. Taps on a
 * whole row go to an OnItemClickListener, and the buttons each status shows go to an
 * OnOperateClickListener. Both listeners are optional fields read at click time, and the order
 * list is read but never modified here.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.OrderItem;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

/**
 * Every holder is an inner, non-static class, so its click handlers can read the adapter's
 * listener fields directly instead of having them passed in.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on a whole row along with the holder's current adapter position; while it is
     * null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the status-specific button taps. Each handler checks it for null when the tap
     * happens, not when the row is bound, so a listener set after rows are already on screen still
     * takes effect.
     */
    private OnOperateClickListener onOperateClickListener;

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy. Orders added or removed outside must be
     * followed by the matching notify call, because every bind reads both the order and its view
     * type from this list by position.
     */
    private List<OrderItem> mOrderList;

    public OrderAdapter(Context context, List<OrderItem> orderList) {
        mContext = context;
        mOrderList = orderList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the status string parsed as an int; for example, status "3" gives type
        // 3 and the receipt-confirmation layout. A null or non-numeric status makes
        // Integer.parseInt throw NumberFormatException, so each status must be a plain integer
        // string.
        OrderItem order = mOrderList.get(position);
        return Integer.parseInt(order.getOrderStatus());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each handled code gets its own layout and holder class. onBindViewHolder casts the
        // holder using the same codes, so these two switches must stay in step or the cast will
        // throw ClassCastException.
        switch (viewType) {
            case 0: // 待抢
                return new WaitSnatchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_wait_snatch,
                        parent, false));
            case 1: // 待付款
                return new WaitPayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_wait_pay,
                        parent, false));
            case 2: // 待发货
                return new WaitShipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_wait_ship,
                        parent, false));
            case 3: // 待确认收货
                return new WaitReceiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_wait_receive,
                        parent, false));
            case 5: // 订单完成
                return new FinishViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_finish,
                        parent, false));
            case 6: // 订单售后中
                return new AfterSaleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_in_after_sale,
                        parent, false));
            case 7: // 订单已取消
                return new CanceledViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_order_canceled,
                        parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position parameter is final because the button handlers created below capture it, so
        // those handlers report the index the row had when it was last bound.
        OrderItem order = mOrderList.get(position);
        // Recomputed from the same status, so the cast in each case matches the holder class that
        // onBindViewHolder's partner, onCreateViewHolder, built for this type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: // 待抢
                WaitSnatchViewHolder waitSnatchViewHolder = (WaitSnatchViewHolder) holder;
                waitSnatchViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                // TextUtils.equals treats a null type as unequal to "2", so a missing type goes to
                // the else branch. Type "2" shows the 抢 marker and labels the extra charge as a
                // service fee; any other type shows 自 and labels it as shipping. For example, 3
                // items, total 99 and freight 10 in the else branch produce
                // 共计3件商品，总计：¥99（订单运费：¥10元）.
                if (TextUtils.equals("2", order.getType())) {
                    waitSnatchViewHolder.mSnatchPointTv.setText("抢");
                    waitSnatchViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    waitSnatchViewHolder.mSnatchPointTv.setText("自");
                    waitSnatchViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                // A new inner adapter is built on every bind, because a recycled holder may now
                // show a different order with its own detail list.
                OrderCommodityAdapter waitSnatchAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                waitSnatchViewHolder.mGoodLv.setAdapter(waitSnatchAdapter);
                break;
            case 1: // 待付款
                WaitPayViewHolder waitPayViewHolder = (WaitPayViewHolder) holder;
                waitPayViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                if (TextUtils.equals("2", order.getType())) {
                    waitPayViewHolder.mSnatchPointTv.setText("抢");
                    waitPayViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    waitPayViewHolder.mSnatchPointTv.setText("自");
                    waitPayViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }

                OrderCommodityAdapter waitPayAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                waitPayViewHolder.mGoodLv.setAdapter(waitPayAdapter);
                // setOnClickListener replaces any listener the recycled holder kept from the order
                // it showed before, so only the current order's position is reported.
                waitPayViewHolder.mCancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onCancelClick(position);
                        }
                    }
                });
                // The pay control reports the bound position through onPayClick; like the cancel
                // handler above, it does nothing while no operate listener is set.
                waitPayViewHolder.mPayOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onPayClick(position);
                        }
                    }
                });
                break;
            case 2: // 待发货
                WaitShipViewHolder waitShipViewHolder = (WaitShipViewHolder) holder;
                waitShipViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                // This is the same marker and summary logic as the other statuses; a change to the
                // wording has to be repeated in every case.
                if (TextUtils.equals("2", order.getType())) {
                    waitShipViewHolder.mSnatchPointTv.setText("抢");
                    waitShipViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    waitShipViewHolder.mSnatchPointTv.setText("自");
                    waitShipViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                OrderCommodityAdapter waitShipAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());

                waitShipViewHolder.mGoodLv.setAdapter(waitShipAdapter);
                // Waiting-for-shipment rows report a reminder through onRemindShipClick, using the
                // position captured at bind time.
                waitShipViewHolder.mRemindShipTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onRemindShipClick(position);
                        }
                    }
                });
                // Cancel here reuses onCancelClick, the same callback the unpaid and
                // waiting-for-snatch rows use. A receiver that needs to act differently must look
                // up the order at that position to tell them apart.
                waitShipViewHolder.mCancelOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onCancelClick(position);
                        }
                    }
                });
                break;
            case 3: // 待确认收货
                WaitReceiveViewHolder waitReceiveViewHolder = (WaitReceiveViewHolder) holder;
                waitReceiveViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                if (TextUtils.equals("2", order.getType())) {
                    waitReceiveViewHolder.mSnatchPointTv.setText("抢");
                    waitReceiveViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    waitReceiveViewHolder.mSnatchPointTv.setText("自");
                    waitReceiveViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                OrderCommodityAdapter waitReceiveAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                waitReceiveViewHolder.mGoodLv.setAdapter(waitReceiveAdapter);
                // Rows awaiting receipt offer two actions, viewing logistics and confirming
                // receipt, and each goes to its own callback.
                waitReceiveViewHolder.mViewLogisticsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onViewLogisticsClick(position);
                        }
                    }
                });
                waitReceiveViewHolder.mConfirmReceiveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onConfirmReceiveClick(position);
                        }
                    }
                });
                break;
            case 5: // 订单完成
                FinishViewHolder finishViewHolder = (FinishViewHolder) holder;
                finishViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                if (TextUtils.equals("2", order.getType())) {
                    finishViewHolder.mSnatchPointTv.setText("抢");
                    finishViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    finishViewHolder.mSnatchPointTv.setText("自");
                    finishViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                OrderCommodityAdapter finishAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                // Finished rows are the only ones that forward a per-goods event. The inner
                // adapter supplies the index within the order's detail list and this handler adds
                // the order's own index; for example, the second goods line of the fourth order
                // arrives as (3, 1).
                finishAdapter.setOnApplyAfterSaleClickListener(new OrderCommodityAdapter.OnApplyAfterSaleClickListener() {
                    @Override
                    public void onApplyAfterSale(int orderDetailPosition) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onApplyAfterSaleClick(position, orderDetailPosition);
                        }
                    }
                });
                finishViewHolder.mGoodLv.setAdapter(finishAdapter);
                // Delete on a finished row goes to onDeleteOrderClick, the same callback the
                // cancelled row's delete control uses.
                finishViewHolder.mDeleteOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onDeleteOrderClick(position);
                        }
                    }
                });
                break;
            case 6: // 订单售后中
                AfterSaleViewHolder afterSaleViewHolder = (AfterSaleViewHolder) holder;
                afterSaleViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                if (TextUtils.equals("2", order.getType())) {
                    afterSaleViewHolder.mSnatchPointTv.setText("抢");
                    afterSaleViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    afterSaleViewHolder.mSnatchPointTv.setText("自");
                    afterSaleViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                // After-sale rows get no button handlers here, only the row tap wired in their
                // holder's constructor.
                OrderCommodityAdapter afterSaleAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                afterSaleViewHolder.mGoodLv.setAdapter(afterSaleAdapter);
                break;
            case 7: // 订单已取消
                CanceledViewHolder canceledViewHolder = (CanceledViewHolder) holder;
                canceledViewHolder.mOrderNumberTv.setText("订单号：" + order.getId());
                if (TextUtils.equals("2", order.getType())) {
                    canceledViewHolder.mSnatchPointTv.setText("抢");
                    canceledViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
                } else {
                    canceledViewHolder.mSnatchPointTv.setText("自");
                    canceledViewHolder.mOrderDescTv.setText("共计" + order.getToatlNum() + "件商品，" +
                            "总计：¥" + order.getTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
                }
                OrderCommodityAdapter canceledAdapter = new OrderCommodityAdapter(mContext, order.getOrderDetailList());
                canceledViewHolder.mGoodLv.setAdapter(canceledAdapter);
                // The cancelled row's delete control is stored as a TextView and reports through
                // onDeleteOrderClick with the bound position.
                canceledViewHolder.mDeleteOrderIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOperateClickListener != null) {
                            onOperateClickListener.onDeleteOrderClick(position);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it changes as soon as the caller
        // changes that list, even before any notify call.
        return mOrderList.size();
    }

    /**
     * Unlike the other holders, this one wires its cancel control once in the constructor, so
     * onBindViewHolder sets no button handler for status 0 rows. The holder keeps no field for
     * that control.
     */
    public class WaitSnatchViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;

        public WaitSnatchViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // Disabling the nested list and clearing its clickable and focusable flags stops it
            // from consuming touches or taking focus. A tap on the goods then falls through to the
            // row and reaches the item click handler below.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            itemView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        // getAdapterPosition is read when the tap happens, not at bind time. It
                        // returns RecyclerView.NO_POSITION (-1) while the row is being removed or
                        // while data changes wait for a layout pass, and that value reaches the
                        // listener unfiltered.
                        onOperateClickListener.onCancelClick(getAdapterPosition());
                    }
                }
            });
            // The row tap passes the tapped view along with the position, so the receiver can tell
            // which row view was tapped.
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

    public class WaitPayViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;
        TextView mCancelTv;
        TextView mPayOrderTv;

        public WaitPayViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // Same touch fall-through as in the other holders, so that tapping the goods of an
            // unpaid order opens the row like a tap anywhere else.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            // These two controls are only looked up here; their handlers are attached in
            // onBindViewHolder, because they report the bound position.
            mCancelTv = itemView.findViewById(R.id.cancel);
            mPayOrderTv = itemView.findViewById(R.id.pay_order);
            // Row taps read getAdapterPosition at click time, while this row's buttons use the
            // position captured during the last bind.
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

    public class WaitShipViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mStatusTv;
        TextView mOrderDescTv;
        ListView mGoodLv;
        TextView mRemindShipTv;
        TextView mCancelOrderTv;

        public WaitShipViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mStatusTv = itemView.findViewById(R.id.status);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // The goods list is made inert so taps on it reach the row rather than the list's own
            // item handling.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            mRemindShipTv = itemView.findViewById(R.id.remind_ship);
            // This layout uses the same cancel id as the unpaid layout; onBindViewHolder routes
            // both to onCancelClick.
            mCancelOrderTv = itemView.findViewById(R.id.cancel);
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

    public class WaitReceiveViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;
        TextView mViewLogisticsTv;
        TextView mConfirmReceiveTv;

        public WaitReceiveViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // Same inert nested list as the other statuses, so the row tap covers the goods area.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            // The logistics and confirm controls get their handlers in onBindViewHolder, not here.
            mViewLogisticsTv = itemView.findViewById(R.id.view_logistics);
            mConfirmReceiveTv = itemView.findViewById(R.id.confirm_receive);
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

    public class FinishViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;
        TextView mDeleteOrderTv;

        public FinishViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // The nested list stays inert even though its adapter raises apply-after-sale events.
            // Those events come from the inner adapter's own handling and do not depend on this
            // list's clicks.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            // The delete control's handler is attached per bind, with the order position captured
            // at that time.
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

    public class AfterSaleViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;

        public AfterSaleViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // After-sale rows show only the order summary and goods; they handle row taps and
            // nothing else.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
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

    public class CanceledViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;
        TextView mSnatchPointTv;
        TextView mOrderDescTv;
        ListView mGoodLv;
        TextView mDeleteOrderIv;

        public CanceledViewHolder(View itemView) {
            super(itemView);
            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mSnatchPointTv = itemView.findViewById(R.id.snatch_point);
            mOrderDescTv = itemView.findViewById(R.id.order_desc);
            mGoodLv = itemView.findViewById(R.id.good_list_view);
            // Same inert nested list as the other holders, so a tap on the goods of a cancelled
            // order reaches the row.
            mGoodLv.setEnabled(false);
            mGoodLv.setClickable(false);
            mGoodLv.setFocusable(false);
            mGoodLv.setFocusableInTouchMode(false);
            // The delete control is bound per row in onBindViewHolder, which routes it to
            // onDeleteOrderClick.
            mDeleteOrderIv = itemView.findViewById(R.id.delete_order);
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
     * Callbacks for the buttons that each status row shows; every position is an index into the
     * adapter's order list. Which methods can fire depends on the status: 0 cancel; 1 cancel and
     * pay; 2 remind and cancel; 3 logistics and confirm; 5 apply-after-sale and delete; 7 delete;
     * 6 none.
     */
    public interface OnOperateClickListener {
        void onCancelClick(int position);

        void onPayClick(int position);

        void onRemindShipClick(int position);

        void onViewLogisticsClick(int position);

        void onConfirmReceiveClick(int position);

        /**
         * The only callback with two indices: the order's position in the list, followed by the
         * index of a goods line within that order's detail list.
         */
        void onApplyAfterSaleClick(int orderItemPosition, int orderDetailPosition);

        void onDeleteOrderClick(int position);
    }

}
