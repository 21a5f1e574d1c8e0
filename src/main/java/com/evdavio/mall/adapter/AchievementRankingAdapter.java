/*
 * Fills a RecyclerView with ranked achievement entries, one row per list element. The adapter
 * keeps the caller's list itself, so rows show whatever that list holds when they are bound.
 * onCreateViewHolder inflates a row, and its holder binds its view fields through ButterKnife.
 * onBindViewHolder then fills those fields from the entry at that position.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.AchievementRanking;

import java.util.List;

public class AchievementRankingAdapter extends RecyclerView.Adapter<AchievementRankingAdapter.AchievementRankingViewHolder> {
    private Context mContext;
    private List<AchievementRanking> mAchievementRankingList;

    public AchievementRankingAdapter(Context context, List<AchievementRanking> achievementRankingList) {
        mContext = context;
        mAchievementRankingList = achievementRankingList;
    }

    @NonNull
    @Override
    public AchievementRankingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AchievementRankingViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_achievement_ranking, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementRankingViewHolder holder, int position) {
        AchievementRanking item = mAchievementRankingList.get(position);
        // The rank shown is position plus one, so the first entry reads 1 and the fifth reads 5.
        holder.mRankingNumberTv.setText(String.valueOf(position + 1));
        // Only the first three rows get a medal icon. For example, position 1 shows the
        // second-place icon next to rank 2. Every other row hides the icon with GONE, which also
        // removes a medal a recycled holder may still carry.
        if (position < 3) {
            holder.mLevelIconIv.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.mLevelIconIv.setImageResource(R.drawable.icon_achievement_ranking_first);
            } else if (position == 1) {
                holder.mLevelIconIv.setImageResource(R.drawable.icon_achievement_ranking_second);
            } else if (position == 2) {
                holder.mLevelIconIv.setImageResource(R.drawable.icon_achievement_ranking_third);
            }
        } else {
            holder.mLevelIconIv.setVisibility(View.GONE);
        }
        // Builds the text as name(level). If either getter returns null, Java string concatenation
        // prints it as "null".
        holder.mNameLevelTv.setText(item.getName() + "(" + item.getLevelName() + ")");
        // The sales and profit columns always get a dot placeholder, never values from the entry.
        holder.mSaleNumberTv.setText("···");
        holder.mProfitTv.setText("···");
    }

    @Override
    public int getItemCount() {
        return mAchievementRankingList.size();
    }

    public class AchievementRankingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking_number)
        TextView mRankingNumberTv;
        @BindView(R.id.level_icon)
        ImageView mLevelIconIv;
        @BindView(R.id.name_level)
        TextView mNameLevelTv;
        @BindView(R.id.sale_value)
        TextView mSaleNumberTv;
        @BindView(R.id.profit)
        TextView mProfitTv;

        public AchievementRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are bound once per holder, so onBindViewHolder uses the fields without doing
            // lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
