/*
 * Feeds a RecyclerView of recommended commodities, with an optional header view at position 0.
 * getItemViewType, getItemCount and onBindViewHolder all check mHeaderView, so once setHeaderView
 * has run, every list index is shifted by one. Each normal row shows a Glide-loaded image, the
 * name, an agent price and a retail price. Taps on the row, the material button and the share
 * button go to the listeners set through the two setters.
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
import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class HomeCommodityAdapter extends RecyclerView.Adapter<HomeCommodityAdapter.HomeCommodityViewHolder> {

    /**
     * Row kinds returned by getItemViewType. Only position 0 can be a header, and only while
     * mHeaderView is non-null.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    private Context mContext;
    private List<HomeRecommend> mCommodityList;

    private OnOperateClickListener onOperateClickListener;
    private OnItemClickListener onItemClickListener;

    /**
     * Caller-supplied header. It is wrapped as-is for the header row rather than inflated, and the
     * view holder constructor checks against its identity.
     */
    private View mHeaderView;

    public HomeCommodityAdapter(Context context, List<HomeRecommend> commodityList) {
        mContext = context;
        mCommodityList = commodityList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mHeaderView != null) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public HomeCommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        // The header view is wrapped directly, so its holder leaves every widget field null and
        // gets no row click listener.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HomeCommodityViewHolder(mHeaderView);
        }
        return new HomeCommodityViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_view_home_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCommodityViewHolder holder, int position) {
        // Header rows fall through with nothing to bind. The index below subtracts the header
        // offset only while a header view is set.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            // 此处应该-1因为上面多了一个头部，所以position也要-1
            HomeRecommend homeRecommend = mCommodityList.get(mHeaderView == null ? position : position - 1);
            Glide.with(mContext).load(homeRecommend.getImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                    .into(holder.mCommodityImageIv);
            holder.mCommodityNameTv.setText(homeRecommend.getProName());
            // When the member price is null or empty, the agent price falls back to the retail
            // price; for example, member "" and retail "99" shows 代理价￥99.
            if (TextUtils.isEmpty(homeRecommend.getMemberPrice())) {
                holder.mPriceTv.setText("代理价￥" + homeRecommend.getRetailPrice());
            } else {
                holder.mPriceTv.setText("代理价￥" + homeRecommend.getMemberPrice());
            }
            holder.mUnifiedPriceTv.setText("￥" + homeRecommend.getRetailPrice());
            // Captures the adapter position at bind time. With a header set it is one more than
            // the list index, so listeners get position 3 for mCommodityList.get(2).
            final int p = position;
            holder.mSourceMaterialTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onMaterialClick(p, v);
                    }
                }
            });
            holder.mShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onShareClick(p, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header: five commodities plus a header give six rows, with rows 1
        // to 5 mapped to indices 0 to 4.
        return mHeaderView == null ? mCommodityList.size() : mCommodityList.size() + 1;
    }

    public class HomeCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView mCommodityImageIv;
        TextView mCommodityNameTv;
        TextView mPriceTv;
        TextView mUnifiedPriceTv;
        TextView mSourceMaterialTv;
        TextView mShareTv;

        public HomeCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header view has none of the row ids, so the lookups and the row click listener
            // are skipped for it.
            if (itemView == mHeaderView) {
                return;
            }
            mCommodityImageIv = itemView.findViewById(R.id.commodity_image);
            mCommodityNameTv = itemView.findViewById(R.id.commodity_name);
            mPriceTv = itemView.findViewById(R.id.price);
            mUnifiedPriceTv = itemView.findViewById(R.id.unified_price);
            mSourceMaterialTv = itemView.findViewById(R.id.source_material);
            mShareTv = itemView.findViewById(R.id.share);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition counts the header row too, so when a header is set,
                        // receivers must subtract one to reach the list index.
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Announces one row inserted at position 0, which makes RecyclerView re-query getItemCount and
     * getItemViewType with the header in place.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Receives clicks on a row's material and share buttons, along with the position captured at
     * bind time and the clicked view.
     */
    public interface OnOperateClickListener { // 这里需要设置接口 才能实现点击事件
        public void onMaterialClick(int position, View view);

        public void onShareClick(int position, View view);
    }
}
