/*
 * Supplies image URLs to an AdapterView, loading each into an inflated image cell with Glide and a
 * square placeholder. getView reuses recycled cells through a holder stored in the view tag, so
 * findViewById runs only when a cell is first inflated.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImageList;

    public ImageAdapter(Context context, List<String> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the URL when
        // mImageList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialImageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_image, parent,
                    false);
            viewHolder = new MaterialImageViewHolder(convertView);
            // The holder is stored in the tag so that the else branch can recover it from a
            // recycled convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MaterialImageViewHolder) convertView.getTag();
        }
        // Loads on every call, recycled or not, so a reused cell shows its new URL rather than the
        // previous one.
        Glide.with(mContext).load(mImageList.get(position)).apply(RequestOptions.placeholderOf
                (R.drawable.icon_default_image_square)).into(viewHolder.mImage);
        return convertView;
    }

    private class MaterialImageViewHolder {

        ImageView mImage;

        public MaterialImageViewHolder(@NonNull View itemView) {
            mImage = itemView.findViewById(R.id.image);
        }
    }
}
