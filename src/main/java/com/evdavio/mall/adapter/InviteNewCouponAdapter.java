/*
 * Binds invitation coupons to a RecyclerView, one row per coupon, showing its name, remark, amount
 * and validity time. The adapter only reads the list it was given and has no click handling.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.InviteNewCoupon;

import java.util.List;

public class InviteNewCouponAdapter extends RecyclerView
        .Adapter<InviteNewCouponAdapter.InviteNewCouponViewHolder> {

    private Context mContext;
    private List<InviteNewCoupon> mList;

    public InviteNewCouponAdapter(Context context, List<InviteNewCoupon> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public InviteNewCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .item_view_invite_new_coupon, parent, false);
        return new InviteNewCouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteNewCouponViewHolder holder, int position) {
        // The row position is used directly as the index, since there is no header offset here.
        InviteNewCoupon inviteNewCoupon = mList.get(position);
        holder.mCouponNameTv.setText(inviteNewCoupon.getCoupName());
        holder.mCouponDescTv.setText(inviteNewCoupon.getCoupRemark());
        holder.mAmountTv.setText(inviteNewCoupon.getAmount());
        // The time value gets the 有效期： prefix and is otherwise shown as returned.
        holder.mReceiveTv.setText("有效期：" + inviteNewCoupon.getTime());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called and the list is never
        // indexed.
        return mList == null ? 0 : mList.size();
    }

    public class InviteNewCouponViewHolder extends RecyclerView.ViewHolder {

        TextView mCouponNameTv;
        TextView mCouponDescTv;
        TextView mAmountTv;
        TextView mReceiveTv;

        public InviteNewCouponViewHolder(@NonNull View itemView) {
            super(itemView);

            mCouponNameTv = itemView.findViewById(R.id.coupon_name);
            mCouponDescTv = itemView.findViewById(R.id.coupon_desc);
            mAmountTv = itemView.findViewById(R.id.amount);
            mReceiveTv = itemView.findViewById(R.id.receive);
        }
    }
}
