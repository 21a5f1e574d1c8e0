/*
 * Handles payment callbacks from the WeChat SDK. Each intent is passed to the SDK, which calls
 * onReq or onResp, and the activity closes after each one. Only a successful pay response is
 * broadcast, as a plain String event on the default EventBus; failures and cancellations post
 * nothing.
 */
package com.evdavio.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdavio.mall.utils.WechatUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调界面：支付成功时通知等待结果的界面（订单确认、充值、代理充值）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A true result means the SDK dispatched the intent to onReq or onResp, and those close the
     * activity themselves.
     */
    private void handleIntent(Intent intent) {
        // 不是微信发来的数据时直接关闭
        if (!WechatUtils.getWechatApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只通知支付成功（取消、失败时订单仍待支付）
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The event is a plain String, so subscribers receive it through a String parameter
            // and have to compare its value.
            EventBus.getDefault().post("wechat_pay_success");
        }
        finish();
    }
}
