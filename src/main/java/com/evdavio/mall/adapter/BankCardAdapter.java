/*
 * Shows saved bank cards in a RecyclerView, each with its bank logo loaded by Glide, bank name,
 * cardholder name, card number and a delete icon. A tap on the delete icon reports the row's
 * position to the optional OnBankcardDeleteClickListener. The adapter itself neither removes the
 * card from the list nor refreshes.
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
import com.evdavio.mall.R;
import com.evdavio.mall.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankCardViewHolder> {
    private Context mContext;
    private List<BankCard> mBankCardList;
    private OnBankcardDeleteClickListener onBankcardDeleteClickListener;

    public BankCardAdapter(Context context, List<BankCard> bankCardList) {
        mContext = context;
        mBankCardList = bankCardList;
    }

    @NonNull
    @Override
    public BankCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BankCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_bank_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BankCardViewHolder holder, final int position) {
        BankCard item = mBankCardList.get(position);
        // Glide replaces any earlier request on the recycled ImageView. That stops a slow load for
        // the previous card from showing up on this row.
        Glide.with(mContext).load(item.getBankImg()).into(holder.mBankLogoIv);
        holder.mBankNameTv.setText(item.getBankName());
        // The cardholder and card number labels are fixed Chinese prefixes followed by the raw
        // values from the item.
        holder.mOwnerNameTv.setText("持卡人：" + item.getUserName());
        holder.mCardNumTv.setText("卡号：" + item.getCardNum());
        // The delete handler is replaced on every bind. It captures the position passed to that
        // bind, not the value returned by getAdapterPosition.
        holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBankcardDeleteClickListener != null) {
                    // Nothing happens on a tap when no listener is set.
                    onBankcardDeleteClickListener.onDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBankCardList.size();
    }

    public void setOnBankcardDeleteClickListener(OnBankcardDeleteClickListener onBankcardDeleteClickListener) {
        this.onBankcardDeleteClickListener = onBankcardDeleteClickListener;
    }

    public class BankCardViewHolder extends RecyclerView.ViewHolder {
        ImageView mBankLogoIv;
        TextView mBankNameTv;
        TextView mOwnerNameTv;
        TextView mCardNumTv;
        ImageView mDeleteIv;

        /**
         * The views are looked up once per holder, so binding does no view searches.
         */
        public BankCardViewHolder(@NonNull View itemView) {
            super(itemView);
            mBankLogoIv = itemView.findViewById(R.id.bank_logo);
            mBankNameTv = itemView.findViewById(R.id.bank_name);
            mOwnerNameTv = itemView.findViewById(R.id.owner_name);
            mCardNumTv = itemView.findViewById(R.id.card_number);
            mDeleteIv = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnBankcardDeleteClickListener {
        void onDelete(int position);
    }
}
