/*
 * Backs an AdapterView list of agent levels to pick from, showing each level's name, the
 * getRepaidPrice value and the bond, both prefixed with a yen sign. Rows reuse convertView and
 * keep their holder in the view tag. Each row's style depends on two pieces of state: the checked
 * index, set through setCheckedIndex, and the user's own level, set through setMineAgentLevel.
 * getChecked returns the item at the checked index, or null.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.AgentItem;

import java.util.List;

public class CanChooseAgentAdapter extends BaseAdapter {
    private Context mContext;
    private List<AgentItem> mCanChooseAgentList;
    /**
     * -1 means nothing is checked; getChecked turns it into null.
     */
    private int checkedIndex = -1;
    /**
     * Stays 0 until setMineAgentLevel is called, so until then every level above 0 is drawn as
     * available.
     */
    private int mineAgentLevel;

    public CanChooseAgentAdapter(Context context, List<AgentItem> canChooseAgentList) {
        mContext = context;
        mCanChooseAgentList = canChooseAgentList;
    }

    @Override
    public int getCount() {
        return mCanChooseAgentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCanChooseAgentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CanChooseAgentViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the tag is reused, which relies on every recycled view having been created by this
        // method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_can_choose_agent, parent, false);
            viewHolder = new CanChooseAgentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CanChooseAgentViewHolder) convertView.getTag();
        }
        AgentItem item = mCanChooseAgentList.get(position);
        viewHolder.mNameTv.setText(item.getLevelName());
        viewHolder.mPriceTv.setText("￥" + item.getRepaidPrice());
        viewHolder.mBondTv.setText("￥" + item.getBond());
        // There are three styles. The checked row gets the checked background. Otherwise, a level
        // above the user's own is available, with red prices. Anything else is disabled and grey.
        // For example, with own level 2, level "3" is available and "2" or "1" is disabled. The
        // checked branch sets only the background, so text colors stay as last set on that view.
        // getLevel must hold a decimal integer, or parseInt throws NumberFormatException.
        if (checkedIndex == position) {
            viewHolder.mContentV.setBackgroundResource(R.drawable.agent_recharge_item_back_checked);
        } else if (mineAgentLevel < Integer.parseInt(item.getLevel())) {
            viewHolder.mContentV.setBackgroundResource(R.drawable.agent_recharge_item_back_normal);
            viewHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_color_dark));
            viewHolder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.price_color_red));
            viewHolder.mBondTv.setTextColor(mContext.getResources().getColor(R.color.price_color_red));
        } else {
            viewHolder.mContentV.setBackgroundResource(R.drawable.agent_recharge_item_back_disable);
            viewHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_999));
            viewHolder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_999));
            viewHolder.mBondTv.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_999));
        }

        return convertView;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        // Redraws every row so the previously checked row loses its checked background.
        notifyDataSetChanged();
    }

    public AgentItem getChecked() {
        // Any exception, such as an index of -1 or one past the end, is caught and yields null. A
        // null list also yields null.
        try {
            if (mCanChooseAgentList != null) {
                return mCanChooseAgentList.get(checkedIndex);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Does not refresh the list. The new level shows only once rows are redrawn, for example after
     * setCheckedIndex.
     */
    public void setMineAgentLevel(int level) {
        mineAgentLevel = level;
    }

    private class CanChooseAgentViewHolder {
        View mContentV;
        TextView mNameTv;
        TextView mPriceTv;
        TextView mBondTv;

        public CanChooseAgentViewHolder(View convertView) {
            mContentV = convertView.findViewById(R.id.content);
            mNameTv = convertView.findViewById(R.id.name);
            mPriceTv = convertView.findViewById(R.id.price);
            mBondTv = convertView.findViewById(R.id.bond);
        }
    }
}
