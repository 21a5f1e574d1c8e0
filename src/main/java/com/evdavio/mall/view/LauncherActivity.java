/*
 * Picks the first real screen at launch and closes itself: a non-empty stored uid and token count
 * as logged in, sending agent level 0 to AgentRechargeActivity and any other level to
 * MainActivity, while everyone else goes to LoginActivity.
 */
package com.evdavio.mall.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdavio.mall.spreference.SPreferencesUtil;

/**
 * 启动页：已登录的用户进入首页（代理等级为0时进入代理充值），否则进入登录界面
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPreferencesUtil sp = SPreferencesUtil.getInstance();
        Class<?> target = LoginActivity.class;
        // Both values must be non-empty, so a uid without a token still lands on login.
        if (!TextUtils.isEmpty(sp.getUid()) && !TextUtils.isEmpty(sp.getToken())) {
            target = sp.getAgent() == 0 ? AgentRechargeActivity.class : MainActivity.class;
        }
        startActivity(new Intent(this, target));
        finish();
    }
}
