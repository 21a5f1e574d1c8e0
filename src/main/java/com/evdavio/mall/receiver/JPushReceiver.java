/*
 * Relays each JPush custom message's text, read from the intent's EXTRA_MESSAGE extra, to EventBus
 * subscribers as a plain String event, so any open screen can react.
 */
package com.evdavio.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息：消息内容（如代理审核通过 "agent_apply_pass"）作为事件通知已打开的界面（界面打开时自己加载最新数据）
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
    }
}
