/*
 * Stand-in for OkGo's BitmapCallback: the answer's body decoded as an image (null when it is none).
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        // Full size; OkGo scales large images down.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
