/*
 * Image loader for the PictureSelector library that routes every load through Glide. Single and
 * preview images load the url straight into the ImageView; folder covers reuse the grid style,
 * which centre-crops and shows a placeholder.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器（PictureSelector）用Glide加载图片：选择器打开相册前须设置imageEngine
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so it is cancelled
        // when an activity context is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图，长图也按普通图片显示
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadGridImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the cell by cropping the edges; with no error drawable set, the
        // placeholder shows while loading and stays if loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_default_image_square)).into(imageView);
    }
}
