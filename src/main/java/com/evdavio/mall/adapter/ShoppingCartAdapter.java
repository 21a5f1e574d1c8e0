/*
 * Shows shopping cart rows with a checkbox, image, name, attribute text, price and quantity, and
 * covers unusable items with an overlay. A checkbox tap flips the item's checked flag in place,
 * redraws that row and reports the position. Taps on less, add and the whole row are only
 * forwarded to listeners the caller sets, and any quantity change is left to the caller. Edit mode
 * is read at tap time and lets any item be checked, even one under the overlay.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.ShoppingCart;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

/** 购物车 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCartViewHolder> {
    private Context mContext;
    private List<ShoppingCart> mShoppingCartList;

    /**
     * Read only inside the checkbox handler at tap time, so a change applies to the next tap
     * without rebinding; while false, only usable items can be checked.
     */
    private boolean isEditMode = false;

    private OnItemClickListener onItemClickListener;
    /**
     * Both listeners are optional; while one is null, the taps it would receive are ignored.
     */
    private OnShoppingCartClickListener onShoppingCartClickListener;

    /**
     * Each callback gets an adapter position; the adapter itself changes nothing but the checked
     * flag.
     */
    public interface OnShoppingCartClickListener {
        void onCheckClick(int position);
        void onAddClick(int position);
        void onLessClick(int position);
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCart> shoppingCartList) {
        mContext = context;
        mShoppingCartList = shoppingCartList;
    }

    @Override
    public ShoppingCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCartViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_shoppingcart, parent, false));
    }

    @Override
    public void onBindViewHolder(ShoppingCartViewHolder holder, final int position) {
        // Final so the checkbox listener below can toggle this same list element.
        final ShoppingCart shoppingCart = mShoppingCartList.get(position);

        Glide.with(mContext)
                .load(shoppingCart.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);

        // status 为 "0" 且商品 ID 不为空时可用，否则显示失效遮罩
        if ("0".equals(shoppingCart.getStatus())) {
            // Set explicitly because holders are recycled and may still show the overlay from an
            // earlier row.
            holder.mInvalidV.setVisibility(View.GONE);
            // For example, status "0" with an empty product id still shows the overlay.
            if (TextUtils.isEmpty(shoppingCart.getProductId())) {
                holder.mInvalidV.setVisibility(View.VISIBLE);
            }
        } else {
            // Any status other than "0", including null, marks the item unusable.
            holder.mInvalidV.setVisibility(View.VISIBLE);
        }

        holder.mCommodityNameTv.setText(shoppingCart.getName());
        holder.mAttributeNameTv.setText(shoppingCart.getDetail());
        // A null price shows as "￥0.00"; any other value is shown as given.
        holder.mPriceTv.setText("￥" + (shoppingCart.getSkuPrice() == null ? "0.00" : shoppingCart.getSkuPrice()));
        holder.mNumberTv.setText(shoppingCart.getNum());

        if (shoppingCart.isChecked()) {
            holder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
        } else {
            holder.mCheckboxIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
        }
        // A new listener replaces the old one on each bind and captures this bind's position and
        // item, unlike the holder's other handlers, which read getAdapterPosition() at tap time.
        holder.mCheckboxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode this repeats the overlay rule; for example, status "1" does
                // nothing unless edit mode is on.
                if (isEditMode || ("0".equals(shoppingCart.getStatus()) && !TextUtils.isEmpty(shoppingCart.getProductId()))) {
                    // The flag is changed on the shared list element, so the caller sees it
                    // directly.
                    shoppingCart.setChecked(!shoppingCart.isChecked());
                    // Rebinding the row redraws the checkbox from the new flag and refreshes this
                    // listener.
                    notifyItemChanged(position);
                    if (onShoppingCartClickListener != null) {
                        onShoppingCartClickListener.onCheckClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShoppingCartList.size();
    }

    /**
     * Triggers no rebind; it only affects how later checkbox taps are handled.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Used only by the whole-row tap handler set in the holder.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShoppingCartClickListener(OnShoppingCartClickListener onShoppingCartClickListener) {
        this.onShoppingCartClickListener = onShoppingCartClickListener;
    }

    /**
     * Views are looked up once per holder. The less, add and row handlers are attached here
     * because they depend on no row data and read the position when tapped.
     */
    public class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        ImageView mCheckboxIv;
        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        View mInvalidV;
        TextView mAttributeNameTv;
        TextView mPriceTv;
        TextView mNumberTv;

        public ShoppingCartViewHolder(View view) {
            super(view);
            mCheckboxIv = view.findViewById(R.id.checkbox);
            mCommodityImageIv = view.findViewById(R.id.commodity_image);
            mInvalidV = view.findViewById(R.id.invalid_view);
            mCommodityNameTv = view.findViewById(R.id.good_name);
            mAttributeNameTv = view.findViewById(R.id.attribute_name);
            mPriceTv = view.findViewById(R.id.price);
            mNumberTv = view.findViewById(R.id.number);

            view.findViewById(R.id.less).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShoppingCartClickListener != null) {
                        // getAdapterPosition() is passed on as is, so it can be
                        // RecyclerView.NO_POSITION while layout changes are pending.
                        onShoppingCartClickListener.onLessClick(getAdapterPosition());
                    }
                }
            });
            view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShoppingCartClickListener != null) {
                        onShoppingCartClickListener.onAddClick(getAdapterPosition());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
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
