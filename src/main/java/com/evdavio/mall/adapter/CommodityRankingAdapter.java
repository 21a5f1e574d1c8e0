/*
 * Shows a ranking of material authors. The first three rows show a rank image, and each later row
 * shows its 1-based rank number, followed by avatar, name (or phone when the name is empty) and
 * share count. Rank is taken only from the row position, so the order of the list is the ranking
 * that is shown. Rows have no click handling.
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
import com.evdavio.mall.bean.CommodityMaterial;

import java.util.List;

public class CommodityRankingAdapter extends RecyclerView.Adapter<CommodityRankingAdapter.CommodityMaterialViewHolder> {

    private Context mContext;
    private List<CommodityMaterial> mMaterialList;

    public CommodityRankingAdapter(Context mContext, List<CommodityMaterial> mMaterialList) {
        this.mContext = mContext;
        this.mMaterialList = mMaterialList;
    }

    @Override
    public CommodityMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityMaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_material_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(CommodityMaterialViewHolder holder, int position) {
        // The top three ranks get an image, the rest show their number
        if (position <= 2) {
            holder.mRankingImageIv.setVisibility(View.VISIBLE);
            holder.mSerialNumTv.setVisibility(View.GONE);
            // Positions 0, 1 and 2 map to the first, second and third images. Both visibility
            // calls run on every bind because a recycled holder may come from the other branch.
            if (position == 0) {
                holder.mRankingImageIv.setImageResource(R.drawable.icon_material_first);
            } else if (position == 1) {
                holder.mRankingImageIv.setImageResource(R.drawable.icon_material_second);
            } else if (position == 2) {
                holder.mRankingImageIv.setImageResource(R.drawable.icon_material_third);
            }
        } else {
            holder.mRankingImageIv.setVisibility(View.GONE);
            holder.mSerialNumTv.setVisibility(View.VISIBLE);
            // Shows a 1-based rank, so position 3 displays "4".
            holder.mSerialNumTv.setText(String.valueOf(position + 1));
        }
        CommodityMaterial material = mMaterialList.get(position);
        // new RequestOptions().placeholder has the same effect as RequestOptions.placeholderOf
        // used in the other adapters.
        Glide.with(mContext).load(material.getHead()).apply(new RequestOptions().placeholder(R.drawable.icon_default_header)).into(holder.mUserAvatarIv);
        if (!TextUtils.isEmpty(material.getName())) {
            holder.mUserNameTv.setText(material.getName());
        } else {
            holder.mUserNameTv.setText(material.getPhone());
        }
        // The share count is set as the whole text, with no label, unlike the material list.
        holder.mShareNumTv.setText(material.getShareNum());
    }

    @Override
    public int getItemCount() {
        return mMaterialList.size();
    }

    /**
     * This holder shares its name with the one in CommodityMaterialAdapter but is a separate class
     * that binds the ranking layout's views.
     */
    public class CommodityMaterialViewHolder extends RecyclerView.ViewHolder {

        ImageView mRankingImageIv;
        TextView mSerialNumTv;
        ImageView mUserAvatarIv;
        TextView mUserNameTv;
        TextView mShareNumTv;

        public CommodityMaterialViewHolder(View itemView) {
            super(itemView);
            mRankingImageIv = itemView.findViewById(R.id.ranking_image);
            mSerialNumTv = itemView.findViewById(R.id.serial_num);
            mUserAvatarIv = itemView.findViewById(R.id.user_avatar);
            mUserNameTv = itemView.findViewById(R.id.user_name);
            mShareNumTv = itemView.findViewById(R.id.share_num);
        }
    }
}
