/*
 * Presenter contract to sign in with WeChat and fetch the WeChat user profile.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ILoginPresenter {
    void loginWithWechat(Map<String, String> params);

    void selectWechatUserinfo(Map<String, String> params);
}
