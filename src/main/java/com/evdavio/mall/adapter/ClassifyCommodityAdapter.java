/*
 * Binds a list of commodity items into RecyclerView rows, each showing an image loaded by Glide, a
 * name, an agent price and a retail price. The adapter keeps the caller's list by reference and
 * reads it on every bind, so callers change that same list and then notify the adapter. Each view
 * holder wires three click targets once, when it is created: the whole row goes to the item
 * listener, and the share and material buttons go to the operate listener. Listeners are read when
 * the click happens, so they can be set before or after rows exist, and a null listener makes the
 * click do nothing.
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
import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class ClassifyCommodityAdapter extends RecyclerView.Adapter<ClassifyCommodityAdapter.ClassifyCommodityViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<ClassifyCommodityItem> mClassifyCommodityList;
    private OnItemClickListener onItemClickListener;
    private OnOperateClickListener onOperateClickListener;

    public ClassifyCommodityAdapter(Context mContext, List<ClassifyCommodityItem> mClassifyCommodityList) {
        this.mContext = mContext;
        this.mClassifyCommodityList = mClassifyCommodityList;
    }

    @Override
    public ClassifyCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        return new ClassifyCommodityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_classify_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyCommodityViewHolder holder, int position) {
        ClassifyCommodityItem classifyCommodityItem = mClassifyCommodityList.get(position);
        // The placeholder drawable shows while the image loads, and the request is tied to
        // mContext.
        Glide.with(mContext).load(classifyCommodityItem.getImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle)).into(holder.mCommodityImageIv);

        holder.mCommodityNameTv.setText(classifyCommodityItem.getProName());
        // Falls back to the retail price when no member price is set
        if(TextUtils.isEmpty(classifyCommodityItem.getMemberPrice()))
        {
            // TextUtils.isEmpty treats both null and "" as empty; for example, a null member price
            // with a retail price of 99 shows the label followed by 99.
            holder.mPriceTv.setText("代理价￥"+ classifyCommodityItem.getRetailPrice());
        }else{
            holder.mPriceTv.setText("代理价￥"+ classifyCommodityItem.getMemberPrice());

        }
        // The second price line always uses the retail price, so when the member price is empty
        // both lines show the same amount.
        holder.mUnifiedPriceTv.setText("￥"+classifyCommodityItem.getRetailPrice());
    }

    @Override
    public int getItemCount() {
        return mClassifyCommodityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    /**
     * Callbacks for the row's two buttons; position is the adapter position read at click time.
     */
    public interface OnOperateClickListener {
        void onShareClick(int position, View view);

        void onMaterialClick(int position, View view);
    }

    public class ClassifyCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mPriceTv;
        TextView mUnifiedPriceTv;

        public ClassifyCommodityViewHolder(View itemView) {
            super(itemView);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mPriceTv = itemView.findViewById(R.id.price);
            mUnifiedPriceTv = itemView.findViewById(R.id.unified_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time rather than captured at bind,
                        // so it follows items that have moved; it can be RecyclerView.NO_POSITION
                        // (-1) while a layout is pending.
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });

            itemView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onShareClick(getAdapterPosition(), v);
                    }
                }
            });
            itemView.findViewById(R.id.source_material).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onMaterialClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
