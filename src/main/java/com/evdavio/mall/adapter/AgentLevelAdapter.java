/*
 * Shows agent levels as equal-width tabs in a RecyclerView and tracks the selected one. Each bound
 * row is set to the screen width divided by the number of levels. The checked row is drawn in the
 * primary color and all others in the dark text color. Tapping a row stores its position in
 * checkedIndex, redraws every row, and then reports the new index to the optional listener.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.AgentLevel;
import com.evdavio.mall.utils.DisplayUtil;

import java.util.List;

public class AgentLevelAdapter extends RecyclerView.Adapter<AgentLevelAdapter.AgentLevelViewHolder> {
    private Context mContext;
    private List<AgentLevel> mAgentLevelList;
    /**
     * Measured once in the constructor and never reassigned afterwards.
     */
    private int screenWidth;
    /**
     * Starts at 0, so the first level is drawn as selected before any tap.
     */
    private int checkedIndex = 0;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    public AgentLevelAdapter(Context context, List<AgentLevel> agentLevelList) {
        mContext = context;
        mAgentLevelList = agentLevelList;
        screenWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
    }

    @NonNull
    @Override
    public AgentLevelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AgentLevelViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_view_mine_team_agent, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AgentLevelViewHolder holder, final int position) {
        // Uses integer division. On a 1080-pixel screen, 4 levels give 270 pixels each. With 7
        // levels each row gets 154 pixels and 2 pixels stay unused. The list cannot be empty here,
        // because a row is being bound.
        int width = screenWidth / mAgentLevelList.size();
        ViewGroup.LayoutParams layoutParams = holder.mLevelNameTv.getLayoutParams();
        layoutParams.width = width;
        holder.mLevelNameTv.setLayoutParams(layoutParams);

        holder.mLevelNameTv.setText(mAgentLevelList.get(position).getLevelName());
        if (checkedIndex == position) {
            holder.mLevelNameTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mLevelNameTv.setTextColor(mContext.getResources().getColor(R.color.text_color_dark));
        }
    }

    @Override
    public int getItemCount() {
        return mAgentLevelList.size();
    }

    public class AgentLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level_name)
        TextView mLevelNameTv;

        public AgentLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the adapter is being
                    // updated. In that case no row matches when colors are drawn, and the listener
                    // receives -1.
                    checkedIndex = getAdapterPosition();
                    // A full refresh is needed because both the previously checked row and the new
                    // one must change color.
                    notifyDataSetChanged();
                    if (onItemCheckedChangeListener != null) {
                        onItemCheckedChangeListener.onChecked(checkedIndex);
                    }
                }
            });
        }
    }

    public interface OnItemCheckedChangeListener{
        void onChecked(int position);
    }

    /**
     * Passing null stops notifications; the click handler checks for null before calling.
     */
    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }
}
