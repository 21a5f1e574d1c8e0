/*
 * Shows first-level categories as a single-choice list. The row at checkedIndex gets the main
 * colour, a visible line and a white background, and every other row gets the plain look. A row
 * click stores its position as the new checked index, rebinds all rows through
 * notifyDataSetChanged, and then passes that index to the item listener. The selection starts at
 * the first row and changes only through clicks, because its setter is private.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.bean.FirstClassifyItem;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class ClassifyParentAdapter extends RecyclerView.Adapter<ClassifyParentAdapter.ClassifyParentViewHolder> {

    private Context mContext;
    private List<FirstClassifyItem> mClassifyParentList;
    /**
     * Position of the highlighted row; it is not range-checked, so a value outside the list leaves
     * no row highlighted.
     */
    private int checkedIndex = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyParentAdapter(Context mContext, List<FirstClassifyItem> mClassifyParentList) {
        this.mContext = mContext;
        this.mClassifyParentList = mClassifyParentList;
    }

    @Override
    public ClassifyParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyParentViewHolder holder = new ClassifyParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_classify_parent, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ClassifyParentViewHolder holder, int position) {
        // Highlight the selected category
        if (position == checkedIndex) {
            holder.mClassifyNameTv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
            holder.mLineV.setVisibility(View.VISIBLE);
            holder.mContentRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mClassifyNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
            // INVISIBLE, unlike GONE, keeps the line's space in the layout, so the row keeps the
            // same size whether or not it is selected.
            holder.mLineV.setVisibility(View.INVISIBLE);
            holder.mContentRl.setBackgroundColor(mContext.getResources().getColor(R.color.activity_back_color));
        }
        FirstClassifyItem firstClassifyItem = mClassifyParentList.get(position);
        holder.mClassifyNameTv.setText(firstClassifyItem.getName());
    }

    @Override
    public int getItemCount() {
        return mClassifyParentList.size();
    }

    private void setCheckedIndex(int index) {
        checkedIndex = index;
        // The whole list is rebound because both the previously highlighted row and the new one
        // must be redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ClassifyParentViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mContentRl;
        View mLineV;
        TextView mClassifyNameTv;

        public ClassifyParentViewHolder(View itemView) {
            super(itemView);
            mContentRl = itemView.findViewById(R.id.content);
            mLineV = itemView.findViewById(R.id.line);
            mClassifyNameTv = itemView.findViewById(R.id.classify_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the callback runs, so the listener receives the
                    // clicked position as checkedIndex.
                    setCheckedIndex(getAdapterPosition());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(checkedIndex, v);
                    }
                }
            });
        }
    }
}
