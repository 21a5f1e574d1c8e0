/*
 * Shows achievement rows in a RecyclerView, with time, sales volume, profit and a type label, plus
 * an optional header at position 0. getItemViewType, getItemCount and onBindViewHolder all read
 * mHeaderView, so after setHeaderView each list index is the row position minus one. The header
 * view is used as given and is never bound.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.MineAchievement;

import java.util.List;

public class IMineAchievementAdapter extends RecyclerView
        .Adapter<IMineAchievementAdapter.MineAchievementViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    private Context mContext;
    private List<MineAchievement> mMineAchievementList;

    private View mHeaderView;

    public IMineAchievementAdapter(Context context, List<MineAchievement> mineAchievementList) {
        mContext = context;
        mMineAchievementList = mineAchievementList;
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
    public MineAchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps mHeaderView itself, and its constructor leaves the text fields
        // null.
        if (viewType == VIEW_TYPE_HEADER) {
            return new MineAchievementViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_mine_achievement,
                parent, false);
        return new MineAchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAchievementViewHolder holder, int position) {
        // The index below subtracts 1 for the header only while a header is set.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            // 此处应该-1因为上面多了一个头部，所以position也要-1
            MineAchievement mineAchievement = mMineAchievementList.get(mHeaderView == null
                    ? position : position - 1);
            holder.mTimeTv.setText(mineAchievement.getTime());
            holder.mNumberTv.setText(mineAchievement.getSalesVolum());
            holder.mProfitTv.setText(mineAchievement.getProfit());

            // The type code selects the label: "1" and "2" each get their own, while "3" and "4"
            // share one. Any other code leaves mTypeTv as it was last set on this holder.
            String type = mineAchievement.getType();
            switch (type) {
                case "1": // 自销
                    holder.mTypeTv.setText("自销");
                    break;
                case "2": // 分成
                    holder.mTypeTv.setText("分成");
                    break;
                case "3":
                case "4":
                    holder.mTypeTv.setText("培育奖");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with a header and 4 records the count is 5, and row 1
        // reads record 0.
        return mHeaderView == null ? mMineAchievementList.size() : mMineAchievementList.size() +
                1;
    }

    public class MineAchievementViewHolder extends RecyclerView.ViewHolder {

        TextView mTimeTv;
        TextView mTypeTv;
        TextView mNumberTv;
        TextView mProfitTv;

        public MineAchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            // Identity check against the header, so the header view skips the id lookups.
            if (itemView == mHeaderView) {
                return;
            }
            mTimeTv = itemView.findViewById(R.id.time);
            mTypeTv = itemView.findViewById(R.id.type);
            mNumberTv = itemView.findViewById(R.id.number);
            mProfitTv = itemView.findViewById(R.id.profit);
        }
    }

    /**
     * Inserting at 0 makes RecyclerView re-read the count and view types, so existing rows shift
     * down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
}
