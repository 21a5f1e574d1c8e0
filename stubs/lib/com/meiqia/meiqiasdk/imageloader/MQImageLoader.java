/*
 * Stand-in for the Meiqia customer-service SDK's MQImageLoader (com.meiqia.meiqiasdk), which is not
 * served by any registry this project reaches. Only what the app's MQGlideImageLoader4 uses: the two
 * abstract loading methods, their listener interfaces and getPath.
 */
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public abstract class MQImageLoader {

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId,
                                      int failResId, int width, int height, MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener);

    /**
     * A local file path becomes a file:// address; network and content addresses are kept.
     */
    protected String getPath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("http") || path.startsWith("file://") || path.startsWith("content://")) {
            return path;
        }
        return "file://" + path;
    }

    public interface MQDisplayImageListener {
        void onSuccess(View view, String path);
    }

    public interface MQDownloadImageListener {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
