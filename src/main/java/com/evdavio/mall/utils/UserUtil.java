/*
 * Holds two user actions. Signing out clears the locally saved user data through the
 * shared-preferences singleton. The other action opens the customer-service conversation screen
 * from the chat SDK.
 */
package com.evdavio.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * 用户相关操作
 */
public class UserUtil {

    /**
     * 注销帐号：清除本地保存的用户信息（去登录由调用处的弹窗完成）
     */
    public static void signOut(Context context) {
        SPreferencesUtil.getInstance().logout();
    }

    /**
     * 打开客服会话
     */
    public static void startCustomer(Context context) {
        Intent intent = new Intent(context, MQConversationActivity.class);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added before startActivity is called.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
