/*
 * Receives callbacks from the WeChat SDK. Each incoming intent is handed to the SDK, which calls
 * onReq or onResp on this activity, and the activity finishes straight after, so it never stays on
 * screen. A successful authorization response is kept in the static resp field for another screen
 * to pick up.
 */
package com.evdavio.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdavio.mall.utils.WechatUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调界面：授权登录的结果保存在resp中，由登录界面在onResume读取
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and shared; this class sets it only on success and never clears it, so it holds the
     * latest successful response.
     */
    public static SendAuth.Resp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent return the new one rather than the intent the
        // activity was created with.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 不是微信发来的数据时直接关闭
        if (!WechatUtils.getWechatApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from the SDK are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只保存授权成功的结果（取消、拒绝时没有code）
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            resp = (SendAuth.Resp) baseResp;
        }
        finish();
    }
}
