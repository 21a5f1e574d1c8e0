/*
 * Shows MineCoupon items as read-only cards for the coupons list, with the same fields as the
 * available-coupons cards. No click handling is set up. The status text comes only from the
 * coupon's state string.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.MineCoupon;

import java.util.List;

public class CouponInvalidAdapter extends RecyclerView.Adapter<CouponInvalidAdapter.CouponInvalidViewHolder> {

    private Context mContext;
    private List<MineCoupon> mCouponInvalidList;

    public CouponInvalidAdapter(Context context, List<MineCoupon> couponInvalidList) {
        mContext = context;
        mCouponInvalidList = couponInvalidList;
    }

    @Override
    public CouponInvalidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_coupon_invalid, parent, false);
        return new CouponInvalidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponInvalidViewHolder holder, int position) {
        // Bound straight from the list, with no filtering by state.
        MineCoupon coupon = mCouponInvalidList.get(position);
        holder.mCouponNameTv.setText(coupon.getCoupName());
        holder.mMinConditionTv.setText("满" + coupon.getMinCondition() + "元可用");
        holder.mCouponDescTv.setText(coupon.getCoupRemake());
        holder.mAmountTv.setText(coupon.getAmount());
        // The end date is placed after a fixed label as given. This adapter does not format it.
        holder.mDateTv.setText("有效日期：" + coupon.getEndDate());

        // The state must be non-null for the String switch. Unlike the available list, this one
        // also maps "4".
        switch (coupon.getState()) {
            case "0":
                // State "0" clears the text, so an unused coupon shows no label here.
                holder.mReceiveTv.setText("");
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
        return mCouponInvalidList.size();
    }

    /**
     * Unlike the other coupon holders, this one attaches no click listener, so the status view
     * does nothing when tapped.
     */
    public class CouponInvalidViewHolder extends RecyclerView.ViewHolder {

        TextView mCouponNameTv;
        TextView mMinConditionTv;
        TextView mCouponDescTv;
        TextView mAmountTv;
        TextView mReceiveTv;
        TextView mDateTv;

        public CouponInvalidViewHolder(View itemView) {
            super(itemView);

            mCouponNameTv = (TextView) itemView.findViewById(R.id.coupon_name);
            mMinConditionTv = (TextView) itemView.findViewById(R.id.min_condition);
            mCouponDescTv = (TextView) itemView.findViewById(R.id.coupon_desc);
            mAmountTv = (TextView) itemView.findViewById(R.id.amount);
            mReceiveTv = (TextView) itemView.findViewById(R.id.redeem_code);
            mDateTv = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
