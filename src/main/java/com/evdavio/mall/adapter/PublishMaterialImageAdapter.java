/*
 * Shows a grid of picked image paths followed by one "add" tile while fewer than the maximum are
 * picked. getItemCount and getItemViewType both compare the list size with mMaxChoose, so the add
 * tile sits at index mList.size() and disappears once the limit is reached. Taps on either kind of
 * tile go to the same OnItemClickListener with the adapter position. A listener can tell the add
 * tile apart by comparing that position with the list size.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.iface.OnItemClickListener;

import java.security.MessageDigest;
import java.util.List;

public class PublishMaterialImageAdapter extends RecyclerView.Adapter<PublishMaterialImageAdapter.FeedbackImageViewHolder> {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;
    private Context mContext;

    private List<String> mList;

    private int mMaxChoose;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PublishMaterialImageAdapter(Context context, List<String> pathList, int maxChoose) {
        mContext = context;
        mList = pathList;
        mMaxChoose = maxChoose;
    }

    @Override
    public int getItemViewType(int position) {
        // With a maximum of 9, three paths give images at positions 0 to 2 and the add tile at
        // position 3. Nine paths give nine images and no add tile.
        if (position == mList.size() && mList.size() < mMaxChoose) {
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public FeedbackImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new FeedbackImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_publish_material_add, parent, false));
        } else {
            return new FeedbackImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_publish_material_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackImageViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            // The signature is built from the current time on each bind. Glide's cache key
            // therefore differs every time, and the image is loaded again rather than reused.
            Glide.with(mContext).load(mList.get(position)).apply(new RequestOptions().placeholder(R.drawable.icon_default_image_square).signature(new Key() {
                @Override
                public void updateDiskCacheKey(MessageDigest digest) {
                    digest.update(String.valueOf(System.currentTimeMillis()).getBytes(CHARSET));
                }
            })).into(holder.imageItem);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() < mMaxChoose ? mList.size() + 1 : mList.size();
    }

    public void setMaxChoose(int max) {
        mMaxChoose = max;
    }

    public class FeedbackImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItem;

        public FeedbackImageViewHolder(View itemView) {
            super(itemView);
            // Both layouts must contain R.id.image_item, because this lookup and the click
            // listener run for the add tile as well as for image tiles.
            imageItem = (ImageView) itemView.findViewById(R.id.image_item);
            imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
