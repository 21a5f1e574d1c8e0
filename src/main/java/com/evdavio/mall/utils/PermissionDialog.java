/*
 * Builds and shows a dialog explaining why a permission is needed, with an optional left button
 * and a right button. The Builder's setters only record text and listeners in an AlertParams
 * object, the int overloads resolving string resources through the activity; show then inflates
 * the layout, applies what was set and returns the dialog. With no right-button listener, the
 * right button closes the dialog and opens this app's system settings page for result under
 * requestCode.
 */
package com.evdavio.mall.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavio.mall.R;
import com.evdavio.mall.dialog.ApplicationDialog;

/**
 * 权限弹窗提示
 */
public class PermissionDialog {

    public static class Builder {
        /**
         * One params object per builder, also read by the default right-button action when it is
         * clicked.
         */
        private AlertParams params;

        public Builder(Activity context) {
            params = new AlertParams(context);
        }

        public Builder setRequestCode(int requestCode) {
            // Read only by the default right-button action; stays 0 if never set.
            params.requestCode = requestCode;
            return this;
        }

        //设置正文内容
        public Builder setContent(int contentResId) {
            // getString runs now, so an unknown id throws Resources.NotFoundException here, and
            // the text is fixed before show.
            return setContent(params.context.getResources().getString(contentResId));
        }

        //设置正文内容
        public Builder setContent(String content) {
            params.contentStr = content;
            return this;
        }

        //设置右侧按钮和监听
        public Builder setPositiveButton(int positiveResId) {
            return setPositiveButton(params.context.getResources().getString(positiveResId));
        }

        //设置右侧按钮和监听
        public Builder setPositiveButton(String positiveStr) {
            // A null listener makes show fall back to the settings-page action.
            return setPositiveButton(positiveStr, null);
        }

        //设置右侧按钮和监听
        public Builder setPositiveButton(int positiveResId, View.OnClickListener positiveButtonListener) {
            return setPositiveButton(params.context.getResources().getString(positiveResId), positiveButtonListener);
        }

        /**
         * 设置右侧按钮和监听
         *
         * @param positiveStr           设置文本
         * @param positiveButtonListener 如果是空为默认跳转至权限设置界面
         * @return builder
         */
        public Builder setPositiveButton(String positiveStr, View.OnClickListener positiveButtonListener) {
            params.positiveStr = positiveStr;
            params.positiveButtonListener = positiveButtonListener;
            return this;
        }

        //设置左侧按钮和监听
        public Builder setNegativeButton(int negativeResId, View.OnClickListener negativeButtonListener) {
            return setNegativeButton(params.context.getResources().getString(negativeResId), negativeButtonListener);
        }

        //设置左侧按钮和监听
        public Builder setNegativeButton(String negativeStr, View.OnClickListener negativeButtonListener) {
            params.negativeStr = negativeStr;
            // A null listener leaves the left button without a click handler from show.
            params.negativeButtonListener = negativeButtonListener;
            return this;
        }

        public ApplicationDialog show() {
            final View contentView = LayoutInflater.from(params.context)
                    .inflate(R.layout.dialog_view_request_permission, null);
            TextView content = contentView.findViewById(R.id.content);
            TextView cancelButton = contentView.findViewById(R.id.cancel_button);
            TextView confirmButton = contentView.findViewById(R.id.confirm_button);
            // Null or empty text keeps whatever the layout defines for the content and the right
            // button.
            if (!TextUtils.isEmpty(params.contentStr)) {
                content.setText(params.contentStr);
            }
            if (!TextUtils.isEmpty(params.positiveStr)) {
                confirmButton.setText(params.positiveStr);
            }
            // The left button is visible only when negative text is set; a listener given without
            // text sits on a hidden button.
            if (!TextUtils.isEmpty(params.negativeStr)) {
                cancelButton.setText(params.negativeStr);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            if (null != params.negativeButtonListener) {
                cancelButton.setOnClickListener(params.negativeButtonListener);
            }
            // The default is stored back into params, so calling show again on this builder reuses
            // it.
            if (null == params.positiveButtonListener) {
                params.positiveButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //去权限设置
                        if (params.dialog != null && params.dialog.isShowing()) {
                            params.dialog.dismiss();
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's package name points the settings screen at
                        // this app's details page.
                        Uri uri = Uri.fromParts("package", params.context.getPackageName(), null);
                        intent.setData(uri);
                        // Started for result, so the activity's onActivityResult receives
                        // requestCode when the user returns from settings.
                        params.context.startActivityForResult(intent, params.requestCode);
                    }
                };
            }
            confirmButton.setOnClickListener(params.positiveButtonListener);
            params.dialog = new ApplicationDialog.Builder(params.context, R.style.UnbundledAccountTipDialog)
                    .setContentView(contentView)
                    .setWidthAndHeight(((int) DisplayUtil.dp2px(260)), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelAble(false)
                    .setOnDismissListener(params.onDismissListener)
                    .show();
            // Each show builds a new dialog and replaces params.dialog, so the default listener
            // dismisses the most recent one.
            return params.dialog;
        }


        public static class AlertParams {
            /**
             * The private fields stay readable by the enclosing Builder, as Java allows within one
             * top-level class.
             */
            public Activity context;
            //请求码
            public int requestCode;
            //显示内容
            private String contentStr;
            //右侧主要按钮文本
            private String positiveStr;
            //右侧主要按钮监听
            private View.OnClickListener positiveButtonListener;
            //左侧次要按钮文本
            private String negativeStr;
            //左侧次要按钮监听
            private View.OnClickListener negativeButtonListener;
            //关闭监听
            public DialogInterface.OnDismissListener onDismissListener;
            //创建dialog
            private ApplicationDialog dialog;

            public AlertParams(Activity context) {
                this.context = context;
            }
        }
    }
}
