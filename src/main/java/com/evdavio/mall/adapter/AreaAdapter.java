/*
 * Lists area names in a RecyclerView and passes row taps to a shared OnItemClickListener. Each
 * holder finds its text view and installs its click handler once, when it is created. As a result,
 * onBindViewHolder only writes the name for the current position.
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
import com.evdavio.mall.bean.Area;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<Area> mList;

    public AreaAdapter(Context context, List<Area> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AreaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_area, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        Area area = mList.get(position);
        holder.mAreaNameTv.setText(area.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView mAreaNameTv;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            mAreaNameTv = itemView.findViewById(R.id.area_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after holders
                    // exist still receives clicks; with none set, taps do nothing. The position
                    // also comes from getAdapterPosition at tap time, so it follows the row even
                    // if it has moved since binding.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
