/*
 * Static helpers for user feedback: one loading dialog around network requests, custom toasts for
 * messages, and a forced sign-out dialog for two specific error codes. build and hidden share the
 * static requestDialog, so one hidden closes it however many builds ran while it was showing. For
 * the sign-out codes showToast signs the user out at once, and the dialog's confirm button opens
 * the login screen and then calls ActivityController.finishAll.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavio.mall.R;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.view.LoginActivity;

/**
 * 弹窗提示工具
 */
public class LoadingDialogUtil {

    /**
     * Static so hidden, called from anywhere, can dismiss the dialog that build opened.
     */
    private static ApplicationDialog requestDialog;
    private static ApplicationDialog forceSignOutDialog;

    /**
     * 网络请求前初始化加载框
     */
    public static void build(Context context) {
        // While a loading dialog is showing, later builds return without creating another, so
        // dialogs never stack.
        if (requestDialog != null && requestDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_view_loading, null);
        requestDialog = new ApplicationDialog.Builder(context, R.style.LoadingDialogStyle)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * 请求隐藏
     */
    public static void hidden() {
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     *
     * @param context 当前界面context
     * @param code    错误码
     * @param message 文本信息
     */
    public static void showToast(final Context context, String code, String message) {
        // Switching on a null String throws NullPointerException, so null becomes "", which falls
        // to the default toast.
        if (code == null) {
            code = "";
        }
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.toast_view_text, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.toast_content);
        switch (code) {
            // Either code opens the sign-out dialog instead of a toast, and message is not shown.
            case "0000005":
            case "2222222":
                //需要强制退出登录的错误码
                buildForceSignOutDialog(context);
                break;
            default:
                titleView.setText(message);
                //提示信息
                new ToastUtil.Builder(context)
                        .setContentView(contentView)
                        .setGravity(Gravity.CENTER)
                        .setTimeLength(0)
                        .show();
        }
    }

    /**
     * 提示：强制退出登录
     */
    private static void buildForceSignOutDialog(final Context context) {
        //注销帐号
        UserUtil.signOut(context);
        // The sign-out call above runs before this dialog exists, so it takes effect whether or
        // not confirm is ever tapped.
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_view_force_sign_out, null);
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换登录
                if (forceSignOutDialog != null && forceSignOutDialog.isShowing()) {
                    forceSignOutDialog.dismiss();
                }
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ActivityController.finishAll();
            }
        });
        // Each call builds a new dialog and replaces the static field; the confirm listener reads
        // that field when clicked, so it dismisses the latest one.
        forceSignOutDialog = new ApplicationDialog.Builder(context, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight(((int) DisplayUtil.dp2px(260)), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
