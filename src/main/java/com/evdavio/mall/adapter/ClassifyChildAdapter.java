/*
 * Shows second-level classify items in a RecyclerView, each as an image with a name, and passes
 * row taps to an OnItemClickListener. Images load through Glide, with a rectangular default image
 * until each load finishes. Each holder finds its two views and installs its click handler once,
 * at creation. Binding therefore only sets the name and starts the image load.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.SecondClassifyItem;
import com.evdavio.mall.iface.OnItemClickListener;

import java.util.List;

public class ClassifyChildAdapter extends RecyclerView.Adapter<ClassifyChildAdapter.ClassifyParentViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<SecondClassifyItem> mClassifyParentList;

    public ClassifyChildAdapter(Context context, List<SecondClassifyItem> classifyParentList) {
        mContext = context;
        mClassifyParentList = classifyParentList;
    }

    @NonNull
    @Override
    public ClassifyParentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ClassifyParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_classify_child, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyParentViewHolder holder, int position) {
        SecondClassifyItem item = mClassifyParentList.get(position);
        holder.mClassifyNameTv.setText(item.getName());
        // The placeholder also covers a recycled row while its new image loads, so the previous
        // item's picture does not show in the meantime.
        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                .into(holder.mClassifyImageIv);
    }

    @Override
    public int getItemCount() {
        return mClassifyParentList.size();
    }

    public class ClassifyParentViewHolder extends RecyclerView.ViewHolder {
        ImageView mClassifyImageIv;
        TextView mClassifyNameTv;

        public ClassifyParentViewHolder(@NonNull View itemView) {
            super(itemView);
            mClassifyImageIv = itemView.findViewById(R.id.classify_image);
            mClassifyNameTv = itemView.findViewById(R.id.classify_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time through getAdapterPosition, which may be
                    // NO_POSITION (-1) during an adapter update. The listener gets that value as
                    // it is.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /**
     * Can be set before or after the list appears, because holders read the field only when a row
     * is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
