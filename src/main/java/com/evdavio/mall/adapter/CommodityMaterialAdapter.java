/*
 * Shows material posts, each with the author's avatar and name, the text, a grid of images, share
 * and save counts, and an operate button that only the post's author sees. The images field is a
 * comma-separated string; each bind splits it into a list and hands that list to a new
 * ImageAdapter for the row's grid. The share count, save button, operate button and grid cells
 * report clicks through two listener interfaces. They pass the post's adapter position and, for
 * images, the index of the tapped cell. Listeners are looked up when the click happens, and a null
 * listener makes the click do nothing.
 */
package com.evdavio.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.CommodityMaterial;
import com.evdavio.mall.spreference.SPreferencesUtil;

import java.util.Arrays;
import java.util.List;

public class CommodityMaterialAdapter extends RecyclerView.Adapter<CommodityMaterialAdapter.CommodityMaterialViewHolder> {

    private Context mContext;
    private List<CommodityMaterial> mMaterialList;
    private OnOperateClickListener onOperateClickListener;
    private OnImageClickListener onImageClickListener;

    public CommodityMaterialAdapter(Context mContext, List<CommodityMaterial> mMaterialList) {
        this.mContext = mContext;
        this.mMaterialList = mMaterialList;
    }

    @Override
    public CommodityMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityMaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_commodity_material, parent, false));
    }

    @Override
    public void onBindViewHolder(CommodityMaterialViewHolder holder, int position) {
        CommodityMaterial material = mMaterialList.get(position);
        // Official material uses its own default avatar
        if("官方素材".equals(material.getName())){
            Glide.with(mContext).load(material.getHead()).apply(RequestOptions.placeholderOf(R.drawable.icon_material_official_head)).into(holder.mUserAvatarIv);

        }else {
            Glide.with(mContext).load(material.getHead()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_header)).into(holder.mUserAvatarIv);
        }
        // The name falls back to the phone number when it is null or ""; for example, an empty
        // name with a stored phone number shows the phone number.
        if (!TextUtils.isEmpty(material.getName())) {
            holder.mUserNameTv.setText(material.getName());
        } else {
            holder.mUserNameTv.setText(material.getPhone());
        }
        holder.mMaterialDescTv.setText(material.getDetail());



        // For example, "a.jpg,b.jpg" splits into two entries and gives a two-cell grid, while a
        // null images field hides the grid.
        if (material.getImages() != null && material.getImages().split(",").length > 0) {
            // Arrays.asList returns a fixed-size list backed by the split array.
            List<String> imageList = Arrays.asList(material.getImages().split(","));
            // A new grid adapter is built on each bind, so a recycled row does not keep the
            // previous post's images.
            ImageAdapter adapter = new ImageAdapter(mContext, imageList);
            holder.mImageGv.setAdapter(adapter);
            holder.mImageGv.setVisibility(View.VISIBLE);
        } else {
            holder.mImageGv.setVisibility(View.GONE);
        }
        // Only the author of the material gets the operate button
        if (TextUtils.equals(SPreferencesUtil.getInstance().getUid(), material.getUserId())) {
            holder.mOperateIv.setVisibility(View.VISIBLE);
        } else {
            holder.mOperateIv.setVisibility(View.GONE);
        }
        // Both counts are appended to fixed text labels, and these same views carry the share and
        // save click handlers set in the holder.
        holder.mShareNumTv.setText("分享"+material.getShareNum());
        holder.mSavePictureTv.setText("保存图文"+material.getPreservationNum());
    }

    @Override
    public int getItemCount() {
        return mMaterialList.size();
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnOperateClickListener {
        void onShareClick(int position, View view);

        void onSavePictureClick(int position, View view);

        void onOperateClick(int position, View view);
    }

    /**
     * imagePosition is the cell index that the GridView reports for the tapped image.
     */
    public interface OnImageClickListener {
        void onImageClick(int position, int imagePosition);
    }

    public class CommodityMaterialViewHolder extends RecyclerView.ViewHolder {

        ImageView mUserAvatarIv;
        TextView mUserNameTv;
        TextView mMaterialDescTv;
        GridView mImageGv;
        TextView mShareNumTv;
        TextView mSavePictureTv;
        ImageView mOperateIv;

        public CommodityMaterialViewHolder(View itemView) {
            super(itemView);
            mUserAvatarIv = itemView.findViewById(R.id.user_avatar);
            mUserNameTv = itemView.findViewById(R.id.user_name);
            mMaterialDescTv = itemView.findViewById(R.id.material_desc);
            mImageGv = itemView.findViewById(R.id.image_grid_view);
            mShareNumTv = itemView.findViewById(R.id.share_num);
            mSavePictureTv = itemView.findViewById(R.id.save_picture);
            mOperateIv = itemView.findViewById(R.id.operate);

            mShareNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onShareClick(getAdapterPosition(), v);
                    }
                }
            });
            // This is the same view as mSavePictureTv, looked up again by id.
            itemView.findViewById(R.id.save_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onSavePictureClick(getAdapterPosition(), v);
                    }
                }
            });
            mOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperateClickListener != null) {
                        onOperateClickListener.onOperateClick(getAdapterPosition(), v);
                    }
                }
            });
            // Two positions are passed: the post row from getAdapterPosition and the grid cell
            // from the callback's own position argument.
            mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(getAdapterPosition(), position);
                    }
                }
            });
        }
    }
}
