/*
 * Lists the user's MineCoupon items as cards with name, minimum-spend text, remark, amount, end
 * date and an action button. The button label depends on the coupon's state and on isChooseMode,
 * which is fixed when the adapter is built. Every tap on the button is reported through
 * onRedeemCodeClick with the adapter position, whatever the state or mode. The listener must
 * therefore check the coupon's state and the mode itself before acting.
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

public class CouponAvailableAdapter extends RecyclerView.Adapter<CouponAvailableAdapter.CouponAvailableViewHolder> {

    private Context mContext;
    private List<MineCoupon> mCouponAvailableList;
    private OnItemOperateButtonClickListener onItemOperateButtonClickListener;
    /**
     * There is no setter, so the mode stays fixed for the adapter's lifetime. The two-argument
     * constructor keeps it false.
     */
    private boolean isChooseMode = false;

    public CouponAvailableAdapter(Context context, List<MineCoupon> couponAvailableList) {
        mContext = context;
        mCouponAvailableList = couponAvailableList;
    }

    /**
     * Passing true turns the state-"0" label into a use action in place of the redeem-code action.
     */
    public CouponAvailableAdapter(Context context, List<MineCoupon> couponAvailableList, boolean isChooseMode) {
        mContext = context;
        mCouponAvailableList = couponAvailableList;
        this.isChooseMode = isChooseMode;
    }

    public interface OnItemOperateButtonClickListener {
        void onRedeemCodeClick(int position);
    }

    public void setOnItemOperateButtonClickListener(OnItemOperateButtonClickListener onItemOperateButtonClickListener) {
        this.onItemOperateButtonClickListener = onItemOperateButtonClickListener;
    }

    @Override
    public CouponAvailableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_coupon_available, parent, false);
        return new CouponAvailableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponAvailableViewHolder holder, int position) {
        MineCoupon coupon = mCouponAvailableList.get(position);
        holder.mCouponNameTv.setText(coupon.getCoupName());
        holder.mMinConditionTv.setText("满" + coupon.getMinCondition() + "元可用");
        holder.mCouponDescTv.setText(coupon.getCoupRemake());
        holder.mAmountTv.setText(coupon.getAmount());
        holder.mDateTv.setText("有效日期：" + coupon.getEndDate());

        // The mapping differs from CouponAdapter: here "1" is shown as redeemed and "2" as used,
        // and no "4" case exists.
        switch (coupon.getState()) {
            case "0":
                // Only state "0" depends on the mode. Example: an unused coupon shows the use
                // label when isChooseMode is true and the redeem-code label when it is false.
                if (isChooseMode) {
                    holder.mReceiveTv.setText("去使用");
                } else {
                    holder.mReceiveTv.setText("兑换码");
                }
                break;
            case "1":
                holder.mReceiveTv.setText("已兑换");
                break;
            case "2":
                holder.mReceiveTv.setText("已使用");
                break;
            case "3":
                holder.mReceiveTv.setText("已失效");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCouponAvailableList.size();
    }

    public class CouponAvailableViewHolder extends RecyclerView.ViewHolder {

        TextView mCouponNameTv;
        TextView mMinConditionTv;
        TextView mCouponDescTv;
        TextView mAmountTv;
        TextView mReceiveTv;
        TextView mDateTv;

        public CouponAvailableViewHolder(View itemView) {
            super(itemView);

            mCouponNameTv = (TextView) itemView.findViewById(R.id.coupon_name);
            mMinConditionTv = (TextView) itemView.findViewById(R.id.min_condition);
            mCouponDescTv = (TextView) itemView.findViewById(R.id.coupon_desc);
            mAmountTv = (TextView) itemView.findViewById(R.id.amount);
            // The action button is the view with id redeem_code, held in the field named
            // mReceiveTv.
            mReceiveTv = (TextView) itemView.findViewById(R.id.redeem_code);
            mDateTv = (TextView) itemView.findViewById(R.id.date);

            // The callback gets only the position. It fires for coupons in any state, including
            // used or expired ones.
            mReceiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemOperateButtonClickListener != null) {
                        onItemOperateButtonClickListener.onRedeemCodeClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
