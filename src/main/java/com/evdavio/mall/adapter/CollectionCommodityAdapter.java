/*
 * Lists collected goods with image, name, description and price, and in edit mode shows a checkbox
 * on each row. The checked state is stored on each CollectionGood rather than in the adapter, so
 * callers find the selection by walking the same list. Tapping a checkbox flips that flag and
 * rebinds only that row, while switching edit mode rebinds every row. Row clicks outside the
 * checkbox go to the item listener.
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
import com.evdavio.mall.bean.CollectionGood;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class CollectionCommodityAdapter extends RecyclerView.Adapter<CollectionCommodityAdapter.CollectionCommodityViewHolder> {

    private Context mContext;
    private List<CollectionGood> mCollectionList;
    private OnItemClickListener onItemClickListener;
    /**
     * When this is false the checkboxes are GONE, but the checked flags on the items are kept, so
     * leaving and re-entering edit mode shows the earlier choices.
     */
    private boolean isEditMode = false;

    public CollectionCommodityAdapter(Context mContext, List<CollectionGood> mCollectionList) {
        this.mContext = mContext;
        this.mCollectionList = mCollectionList;
    }

    @Override
    public CollectionCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionCommodityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_collection_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionCommodityViewHolder holder, final int position) {
        final CollectionGood good = mCollectionList.get(position);
        holder.mGoodNameTv.setText(good.getProName());
        holder.mGoodDescTv.setText(good.getTitle());
        holder.mGoodPriceTv.setText("￥"+good.getPrice());
        Glide.with(mContext).load(good.getProImg()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(holder.mCommodityImageIv);

        // Checkboxes are only shown in edit mode
        if (isEditMode) {
            holder.mCheckboxIv.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckboxIv.setVisibility(View.GONE);
        }
        // The icon is set on every bind, even while the checkbox is hidden, because a recycled
        // holder would otherwise keep the icon of the item it last showed.
        if (good.isChecked()) {
            holder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
        } else {
            holder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
        }

        // A new listener is attached on every bind. It replaces the one from the item this holder
        // showed before and captures this bind's good and position.
        holder.mCheckboxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                good.setChecked(!good.isChecked());
                // notifyItemChanged runs onBindViewHolder again for this row, which redraws the
                // flipped icon.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCollectionList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // Rebinds all rows so that every checkbox's visibility matches the new mode.
        notifyDataSetChanged();
    }

    public class CollectionCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityImageIv;
        ImageView mCheckboxIv;
        TextView mGoodNameTv;
        TextView mGoodDescTv;
        TextView mGoodPriceTv;

        public CollectionCommodityViewHolder(View itemView) {
            super(itemView);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCheckboxIv = itemView.findViewById(R.id.checkbox);
            mGoodNameTv = itemView.findViewById(R.id.good_name);
            mGoodDescTv = itemView.findViewById(R.id.good_desc);
            mGoodPriceTv = itemView.findViewById(R.id.good_price);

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
