/*
 * Dialog built only through its nested Builder, which collects a content view, size, cancel
 * behaviour, position and dismiss listener, then creates and shows the dialog in a single show
 * call. show sets content, cancel flags and listener first, then displays the dialog, and only
 * afterwards writes width, height and gravity into its window attributes.
 */
package com.evdavio.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗，通过Builder创建并显示
 */
public class ApplicationDialog extends Dialog {

    /**
     * Private, so callers cannot skip the Builder's settings.
     */
    private ApplicationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private int mThemeResId;
        private View mContentView;
        /**
         * Both sizes default to WRAP_CONTENT; setWidthAndHeight may pass pixel sizes or
         * MATCH_PARENT instead.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelAble = true;
        private boolean mFromBottom;
        private DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * Holds the dialog from the latest show; each call builds a new one and replaces this
         * reference.
         */
        private ApplicationDialog mDialog;

        public Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        //设置显示的视图
        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        //设置宽高（px 或 ViewGroup.LayoutParams 的常量）
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        //点击返回键和外部是否可关闭
        public Builder setCancelAble(boolean cancelAble) {
            mCancelAble = cancelAble;
            return this;
        }

        //是否从底部弹出
        public Builder fromBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        //关闭监听
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public ApplicationDialog show() {
            mDialog = new ApplicationDialog(mContext, mThemeResId);
            // Call setContentView on the Builder before show, since the view is handed over as is;
            // a View can have only one parent, so showing again with the same view while the first
            // dialog still holds it fails when the view is added.
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelAble);
            // One flag drives both back-key and outside-touch cancelling, so they cannot be set
            // apart.
            mDialog.setCanceledOnTouchOutside(mCancelAble);
            if (mOnDismissListener != null) {
                mDialog.setOnDismissListener(mOnDismissListener);
            }
            mDialog.show();
            // getWindow can return null, so size and position are applied only when a window
            // exists.
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                // fromBottom(true) anchors the window to the bottom edge; otherwise it is centred.
                params.gravity = mFromBottom ? Gravity.BOTTOM : Gravity.CENTER;
                window.setAttributes(params);
            }
            return mDialog;
        }
    }
}
