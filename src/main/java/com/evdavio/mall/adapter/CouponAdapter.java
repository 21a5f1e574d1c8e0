/*
 * Shows SystemCoupon items in a RecyclerView. Each card gets the name, a minimum-spend line, the
 * end time, a remark, the amount and a status label on its action button. The label is chosen from
 * the coupon's state string. Taps on that button are passed out only as an adapter position
 * through an optional listener. The adapter changes no data itself, so the caller must update the
 * coupon and notify the adapter to change the label.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.SystemCoupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private Context mContext;
    private List<SystemCoupon> mCouponList;
    /**
     * Optional. When it is null, button taps are ignored.
     */
    private OnCouponReceiveClickListener onCouponReceiveClickListener;

    public interface OnCouponReceiveClickListener {
        void onReceive(int position);
    }

    public void setOnCouponReceiveClickListener(OnCouponReceiveClickListener onCouponReceiveClickListener) {
        this.onCouponReceiveClickListener = onCouponReceiveClickListener;
    }

    public CouponAdapter(Context context, List<SystemCoupon> couponList) {
        mContext = context;
        mCouponList = couponList;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        SystemCoupon coupon = mCouponList.get(position);
        holder.mCouponNameTv.setText(coupon.getCoupName());
        // The minimum condition is placed into a fixed text template exactly as the getter returns
        // it.
        holder.mMinConditionTv.setText("满" + coupon.getMinCondition() + "元可用");
        holder.mDateTv.setText("有效日期：" + coupon.getEndTime());
        holder.mCouponDescTv.setText(coupon.getCoupRemake());
        holder.mAmountTv.setText(coupon.getCoupAmount());

        // The state is compared as a String, so it must not be null, because switching on a null
        // String throws NullPointerException. "0" offers the receive action, and "1" to "4" show a
        // final status.
        switch (coupon.getState()) {
            case "0":
                holder.mReceiveTv.setText("领取");
                break;
            case "1":
                holder.mReceiveTv.setText("已使用");
                break;
            case "2":
                holder.mReceiveTv.setText("已兑换");
                break;
            case "3":
                holder.mReceiveTv.setText("已失效");
                break;
            case "4":
                holder.mReceiveTv.setText("已领取");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCouponList.size();
    }

    /**
     * Not static, so the click handler can read the adapter's current listener field.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        TextView mCouponNameTv;
        TextView mMinConditionTv;
        TextView mDateTv;
        TextView mCouponDescTv;
        TextView mAmountTv;
        TextView mReceiveTv;

        public CouponViewHolder(View itemView) {
            super(itemView);

            mCouponNameTv = (TextView) itemView.findViewById(R.id.coupon_name);
            mDateTv = (TextView) itemView.findViewById(R.id.date);
            mMinConditionTv = (TextView) itemView.findViewById(R.id.min_condition);
            mCouponDescTv = (TextView) itemView.findViewById(R.id.coupon_desc);
            mAmountTv = (TextView) itemView.findViewById(R.id.amount);
            mReceiveTv = (TextView) itemView.findViewById(R.id.receive);

            // The handler is attached once per holder. The position is read at click time with
            // getAdapterPosition, so it follows later moves, and it can be
            // RecyclerView.NO_POSITION while the holder is not bound.
            mReceiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCouponReceiveClickListener != null) {
                        onCouponReceiveClickListener.onReceive(getAdapterPosition());
                    }
                }
            });
        }
    }
}
