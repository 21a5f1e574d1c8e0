/*
 * Lazily creates one WeChat API object on first use, registers it under the app id, and returns
 * that cached object to later calls such as the installed check.
 */
package com.evdavio.mall.utils;

import com.evdavio.mall.MallApplication;
import com.evdavio.mall.constant.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信SDK入口
 */
public class WechatUtils {

    private static IWXAPI mWechatApi;

    /**
     * 获取已注册到微信的api
     */
    public static IWXAPI getWechatApi() {
        // Creation and registration happen together, once; every later call skips this block and
        // reuses the stored instance.
        if (mWechatApi == null) {
            mWechatApi = WXAPIFactory.createWXAPI(MallApplication.getInstance(), Constant.WECHAT_APP_ID, true);
            mWechatApi.registerApp(Constant.WECHAT_APP_ID);
        }
        return mWechatApi;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeiXinAppInstall() {
        return getWechatApi().isWXAppInstalled();
    }
}
