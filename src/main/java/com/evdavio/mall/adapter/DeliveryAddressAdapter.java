/*
 * Shows delivery addresses as RecyclerView rows with the name, the phone and the full address. A
 * default-address marker appears only when isDefault is "1". Whole-row taps are passed to the
 * shared OnItemClickListener with the position and the tapped view. Selecting or editing the
 * address is left to that listener.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.DeliveryAddress;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.DeliveryAddressViewHolder> {

    private Context mContext;
    private List<DeliveryAddress> mAddressList;
    /**
     * Optional. When it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public DeliveryAddressAdapter(Context context, List<DeliveryAddress> addressList) {
        mContext = context;
        mAddressList = addressList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public DeliveryAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_delivery_address, parent, false);
        return new DeliveryAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryAddressViewHolder holder, int position) {
        DeliveryAddress deliveryAddress = mAddressList.get(position);
        holder.mNameTv.setText(deliveryAddress.getName());
        holder.mTelephoneTv.setText(deliveryAddress.getPhone());
        holder.mAddressTv.setText(deliveryAddress.getAllAddress());
        // Calling equals on the literal keeps a null isDefault safe. Any value other than "1",
        // null included, hides the marker.
        if ("1".equals(deliveryAddress.getIsDefault())) {
            holder.mDefaultAddressTv.setVisibility(View.VISIBLE);
        } else {
            // The else branch matters because holders are recycled: without it, a marker shown for
            // a default address would stay on a reused row. INVISIBLE also keeps its space, so
            // rows stay aligned.
            holder.mDefaultAddressTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAddressList.size();
    }

    public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mTelephoneTv;
        TextView mAddressTv;
        TextView mDefaultAddressTv;

        public DeliveryAddressViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.name);
            mTelephoneTv = (TextView) itemView.findViewById(R.id.telephone);
            mAddressTv = (TextView) itemView.findViewById(R.id.address);
            mDefaultAddressTv = (TextView) itemView.findViewById(R.id.default_address);

            // The whole item view is clickable, not only a child view. The position is read at tap
            // time.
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
}
