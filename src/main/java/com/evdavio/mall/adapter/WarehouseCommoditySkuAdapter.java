/*
 * Binds a list of warehouse SKU beans into RecyclerView rows showing image, name, subheading,
 * trimmed details, price and count, plus a checkbox image that is visible only in edit mode. The
 * adapter keeps the list reference it is given and reads it on every bind, so caller changes
 * appear after a notify call. Clicks leave through two optional listeners: an item listener for
 * the whole row, and an operate listener for the minus, plus and checkbox controls. If a listener
 * is unset, its clicks do nothing. Toggling the checkbox flips the bean's own flag, redraws that
 * row, and then reports to the listener.
 */
package com.evdavio.mall.adapter;

import android.annotation.SuppressLint;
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
import com.evdavio.mall.bean.WarehouseCommoditySku;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;
import java.util.Objects;

public class WarehouseCommoditySkuAdapter extends RecyclerView.Adapter<WarehouseCommoditySkuAdapter.WarehouseCommoditySkuViewHolder> {

    private Context mContext;

    private List<WarehouseCommoditySku> mCommoditySkuList;

    private OnItemClickListener onItemClickListener;

    private OnCommoditySkuOperateClickListener onCommoditySkuOperateClickListener;

    /**
     * False by default, so checkboxes start hidden until edit mode is switched on.
     */
    private boolean isEditMode = false;

    /**
     * Stores the caller's list reference as is, so getItemCount and binding need it to be
     * non-null.
     */
    public WarehouseCommoditySkuAdapter(Context context, List<WarehouseCommoditySku> commoditySkuList) {
        mContext = context;
        mCommoditySkuList = commoditySkuList;
    }

    @NonNull
    @Override
    public WarehouseCommoditySkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_warehouse_commodity_sku, parent, false);
        return new WarehouseCommoditySkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseCommoditySkuViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final WarehouseCommoditySku sku = mCommoditySkuList.get(position);
        Glide.with(mContext).load(sku.getProductImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(viewHolder.mCommodityImageIv);
        viewHolder.mCommodityNameTv.setText(sku.getProductName());
        viewHolder.mCommodityDescTv.setText(sku.getSubheading());
        // details must be non-null here, because trim is called on it directly.
        viewHolder.mAttributeNameTv.setText(sku.getDetails().trim());
        // A null price shows as "￥0.00". Any other price string is appended unchanged, so "12.5"
        // shows as "￥12.5" with no reformatting.
        viewHolder.mPriceTv.setText("￥" + (Objects.isNull(sku.getPrice()) ? "0.00" : sku.getPrice()));
        viewHolder.mNumberTv.setText(sku.getSkuNum());
        // Both branches set the image because holders are recycled. Without the else branch, a
        // reused row would keep the previous row's checked image.
        if (sku.isChecked()) {
            viewHolder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
        } else {
            viewHolder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
        }
        if (isEditMode) {
            viewHolder.mCheckboxIv.setVisibility(View.VISIBLE);
            // A new listener is set on each edit-mode bind, so the captured sku and position
            // always match the row currently bound.
            viewHolder.mCheckboxIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped on the bean shared with the caller's list, and only this
                    // row is redrawn. The listener is told afterwards, so it already sees the new
                    // state.
                    sku.setChecked(!sku.isChecked());
                    notifyItemChanged(position);
                    if (Objects.nonNull(onCommoditySkuOperateClickListener)) {
                        onCommoditySkuOperateClickListener.onCheckClick(position);
                    }
                }
            });
        } else {
            viewHolder.mCheckboxIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCommoditySkuList.size();
    }

    /**
     * Non-static inner class, so its click handlers read the adapter's listener fields at click
     * time, and listeners set after the holder was created still get clicks.
     */
    public class WarehouseCommoditySkuViewHolder extends RecyclerView.ViewHolder {

        ImageView mCheckboxIv;
        ImageView mCommodityImageIv;

        TextView mCommodityNameTv;
        TextView mCommodityDescTv;
        TextView mAttributeNameTv;
        TextView mPriceTv;
        TextView mNumberTv;

        public WarehouseCommoditySkuViewHolder(@NonNull View view) {
            super(view);
            mCheckboxIv = view.findViewById(R.id.checkbox);
            mCommodityImageIv = view.findViewById(R.id.commodity_image);
            mCommodityNameTv = view.findViewById(R.id.good_name);
            mCommodityDescTv = view.findViewById(R.id.commodity_desc);
            mAttributeNameTv = view.findViewById(R.id.attribute_name);
            mPriceTv = view.findViewById(R.id.price);
            mNumberTv = view.findViewById(R.id.number);
            // Minus and plus are wired once per holder, not once per bind. getAdapterPosition is
            // read at click time, so it matches the row the holder currently shows, and it can be
            // -1 (NO_POSITION) while an update is pending.
            view.findViewById(R.id.less).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Objects.nonNull(onCommoditySkuOperateClickListener)) {
                        onCommoditySkuOperateClickListener.onLessClick(getAdapterPosition());
                    }
                }
            });
            view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Objects.nonNull(onCommoditySkuOperateClickListener)) {
                        onCommoditySkuOperateClickListener.onAddClick(getAdapterPosition());
                    }
                }
            });
            // A whole-row click passes the position and the clicked row view to the item listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Objects.nonNull(onItemClickListener)) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCommoditySkuOperateClickListener(OnCommoditySkuOperateClickListener onCommoditySkuOperateClickListener) {
        this.onCommoditySkuOperateClickListener = onCommoditySkuOperateClickListener;
    }

    /**
     * Only stores the flag and does not notify, so rows already on screen keep their old checkbox
     * visibility until they are rebound.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Every callback receives an adapter position. onCheckClick runs after the bean's checked flag
     * has already been flipped and the row redrawn.
     */
    public interface OnCommoditySkuOperateClickListener {
        void onLessClick(int position);
        void onAddClick(int position);
        void onCheckClick(int position);
    }
}
