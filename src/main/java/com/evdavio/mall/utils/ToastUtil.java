/*
 * Builds and shows a toast with a view supplied by the caller. The setters store values and return
 * the builder so calls can be chained, and show() creates a new toast from the stored values each
 * time it is called.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义视图的Toast
 */
public class ToastUtil {

    public static class Builder {
        private Context mContext;
        private View mContentView;
        /**
         * Defaults used when no setter is called: bottom gravity and the short duration.
         */
        private int mGravity = Gravity.BOTTOM;
        private int mTimeLength = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            mContext = context;
        }

        //设置显示的视图
        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        //设置显示位置
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        //设置显示时长：0 短，1 长
        public Builder setTimeLength(int timeLength) {
            mTimeLength = timeLength;
            return this;
        }

        public void show() {
            Toast toast = new Toast(mContext.getApplicationContext());
            toast.setView(mContentView);
            toast.setGravity(mGravity, 0, 0);
            // Any value other than LENGTH_LONG falls back to LENGTH_SHORT, so 1 gives a long toast
            // while 0, 5 or -1 give a short one.
            toast.setDuration(mTimeLength == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
