/*
 * Shows search results as product cards with image, name, introduction, an agent price and a
 * retail price. Each card has three tap targets. The whole card goes to an OnItemClickListener,
 * while the share and material buttons go to the two methods of OnOperateClickListener. All three
 * handlers are attached once, when a holder is created, and read the listener field at tap time.
 * The listeners can therefore be set at any point, and a tap does nothing while its listener is
 * null.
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

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private Context mContext;

    private List<ClassifyCommodityItem> mSearchResultList;

    private OnOperateClickListener onOperateClickListener;

    private OnItemClickListener onItemClickListener;

    public SearchResultAdapter(Context context, List<ClassifyCommodityItem> searchResultList) {
        mContext = context;
        mSearchResultList = searchResultList;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Binding only sets the image and text. No listeners are added here, because the holder's
        // handlers work out the position when the tap happens.
        ClassifyCommodityItem searchResultInfo = mSearchResultList.get(position);
        Glide.with(mContext).load(searchResultInfo.getImage()).apply(new RequestOptions()
                .placeholder(R.drawable.icon_default_image_square))
                .into(holder.mCommodityImageIv);
        holder.mCommodityNameTv.setText(searchResultInfo.getProName());
        holder.mCommodityDescTv.setText(searchResultInfo.getIntroduce());

        // The agent price falls back to the retail price when the member price is null or empty.
        // For example, member "" and retail "99" give "代理价￥99" above "￥99", while member "80"
        // gives "代理价￥80" above "￥99".
        if (TextUtils.isEmpty(searchResultInfo.getMemberPrice())) {
            holder.mPriceTv.setText("代理价￥" + searchResultInfo.getRetailPrice());
        } else {
            holder.mPriceTv.setText("代理价￥" + searchResultInfo.getMemberPrice());
        }

        holder.mUnifiedPriceTv.setText("￥" + searchResultInfo.getRetailPrice());
    }

    @Override
    public int getItemCount() {
        return mSearchResultList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        ImageView mCommodityImageIv;

        TextView mCommodityNameTv;

        TextView mCommodityDescTv;

        TextView mPriceTv;

        TextView mUnifiedPriceTv;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mCommodityDescTv = itemView.findViewById(R.id.commodity_desc);
            mPriceTv = itemView.findViewById(R.id.price);
            mUnifiedPriceTv = itemView.findViewById(R.id.unified_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                        // holder's item is being removed or not yet laid out. That value is passed
                        // on unchecked.
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
            // The item layout must contain R.id.share and R.id.source_material. If either id is
            // missing, findViewById returns null and the holder constructor throws.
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

    /**
     * Callbacks for the two action buttons on a card; each gets the adapter position and the
     * tapped view.
     */
    public interface OnOperateClickListener {
        void onShareClick(int position, View v);

        void onMaterialClick(int position, View v);
    }
}
