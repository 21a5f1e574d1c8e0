/*
 * Static identifiers for customer chat, WeChat and Alipay integrations, read as class fields by
 * other code.
 */
package com.evdavio.mall.constant;

public class Constant {
    /**
     * Left non-final, so it starts null and any code can assign it at runtime.
     */
    public static String MEIQIA_CLIENT_ID;

    public static final String MEIQIA_APP_ID = "YOUR_MEIQIA_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

}
