/*
 * Adapts the MQImageLoader base class to Glide so that images it requests are loaded by Glide.
 * displayImage loads a path into an ImageView with a placeholder, an error image and a size
 * override, and tells the caller's listener only about success; downloadImage loads without a view
 * and reports either a Bitmap or a failure. Both first pass the path through the inherited getPath
 * and report that resolved path back.
 */
package com.evdavio.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String path, int loadingResId, int failResId, int width, int height, final MQDisplayImageListener displayImageListener) {
        // Final so the anonymous listener can capture it and hand back the same string that was
        // loaded.
        final String finalPath = getPath(path);
        // Glide.with(activity) ties the request to the activity's lifecycle, so it is paused or
        // cleared along with that activity.
        Glide.with(activity)
                .load(finalPath)
                .apply(new RequestOptions().placeholder(loadingResId).error(failResId).override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, finalPath);
                        }
                        // Returning false lets Glide go on to set the drawable into the ImageView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failures are not passed to displayImageListener; returning false lets
                        // Glide show failResId.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String path, final MQDownloadImageListener downloadImageListener) {
        final String finalPath = getPath(path);
        // The application context keeps this load independent of any activity's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(finalPath)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (downloadImageListener != null) {
                            // The listener takes a Bitmap, so the drawable is converted first.
                            downloadImageListener.onSuccess(finalPath, MQUtils.drawableToBitmap(resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (downloadImageListener != null) {
                            downloadImageListener.onFailed(finalPath);
                        }
                    }
                });

    }

}
