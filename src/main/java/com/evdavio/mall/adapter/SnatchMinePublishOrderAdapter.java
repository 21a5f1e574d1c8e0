/*
 * Renders published snatch orders as RecyclerView rows, each showing the order id, one commodity
 * from the order's detail info, its SKU attributes, quantity, member total price and freight. The
 * adapter keeps the caller's list by reference, so getItemCount and binding read its current
 * contents, and callers must notify the adapter after changing it. Each holder looks up its row
 * views once. A tap on the whole row is sent with the holder's adapter position to whatever
 * OnItemClickListener is set at tap time.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.evdavio.mall.bean.SnatchMineOrderCommodity;
import com.evdavio.mall.bean.SnatchMinePublishOrder;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class SnatchMinePublishOrderAdapter extends RecyclerView.Adapter<SnatchMinePublishOrderAdapter.WaitShipViewHolder> {

    private Context mContext;

    private List<SnatchMinePublishOrder> mList;

    private OnItemClickListener onItemClickListener;

    public SnatchMinePublishOrderAdapter(Context context, List<SnatchMinePublishOrder> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public WaitShipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row to the parent itself, while the
        // parent's layout params still apply to it.
        return new WaitShipViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_view_snatch_order_mine_publish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WaitShipViewHolder holder, int position) {
        SnatchMinePublishOrder snatchMinePublishOrder = mList.get(position);

        // Each row reads a single commodity from the order, so only that item's image, name,
        // attributes and count appear.
        SnatchMineOrderCommodity mineOrderCommodity = snatchMinePublishOrder.getDetailInfo();

        holder.mOrderNumberTv.setText("订单编号：" + snatchMinePublishOrder.getId());

        // The square placeholder shows while the image loads. Because the request targets a
        // recycled ImageView, it replaces any load still running for that view's previous row.
        Glide.with(mContext).load(mineOrderCommodity.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);

        holder.mCommodityNameTv.setText(mineOrderCommodity.getSkuName());

        // Joins the four attribute values, skipping null or empty ones, and puts a space after
        // each. For example Red, empty, XL, null gives "Red XL " with a trailing space.
        StringBuffer skuStringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(mineOrderCommodity.getClassAVal())) {
            skuStringBuffer.append(mineOrderCommodity.getClassAVal());
            skuStringBuffer.append(" ");
        }
        if (!TextUtils.isEmpty(mineOrderCommodity.getClassBVal())) {
            skuStringBuffer.append(mineOrderCommodity.getClassBVal());
            skuStringBuffer.append(" ");
        }
        if (!TextUtils.isEmpty(mineOrderCommodity.getClassCVal())) {
            skuStringBuffer.append(mineOrderCommodity.getClassCVal());
            skuStringBuffer.append(" ");
        }
        if (!TextUtils.isEmpty(mineOrderCommodity.getClassDVal())) {
            skuStringBuffer.append(mineOrderCommodity.getClassDVal());
            skuStringBuffer.append(" ");
        }

        // An order with no attribute values sets empty text, which also clears text left over from
        // a recycled row.
        holder.mCommoditySkuTv.setText(skuStringBuffer);

        holder.mCommodityNumberTv.setText("×" + mineOrderCommodity.getSkuNum());

        holder.mCommodityPriceTv.setText("￥" + snatchMinePublishOrder.getGoodsTotalMemberPrice());

        holder.mServiceAmountTv.setText("￥" + snatchMinePublishOrder.getFreight());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Can be called before or after rows exist, because each holder reads this field only when a
     * tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class WaitShipViewHolder extends RecyclerView.ViewHolder {

        TextView mOrderNumberTv;

        ImageView mCommodityImageIv;

        TextView mCommodityNameTv;

        TextView mCommoditySkuTv;

        TextView mCommodityNumberTv;

        TextView mCommodityPriceTv;

        TextView mServiceAmountTv;

        public WaitShipViewHolder(View itemView) {
            super(itemView);

            mOrderNumberTv = itemView.findViewById(R.id.order_number);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommoditySkuTv = itemView.findViewById(R.id.sku_name);
            mCommodityNumberTv = itemView.findViewById(R.id.number);
            mCommodityPriceTv = itemView.findViewById(R.id.price);
            mServiceAmountTv = itemView.findViewById(R.id.service_amount);

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or awaiting layout. Listeners should check for it before indexing the list.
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
