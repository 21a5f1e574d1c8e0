/*
 * Login screen offering WeChat sign-in or a switch to phone login. A WeChat tap sends an
 * authorization request, and the reply arrives out of band in the static WXEntryActivity.resp.
 * onResume checks that field on return, exchanges its code for user info, then logs in by openid
 * through the presenter. A login result either saves the session and opens the next screen, or,
 * when the account lacks a user id or phone, asks the user to bind one.
 */
package com.evdavio.mall.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.bean.WechatLoginInfo;
import com.evdavio.mall.presenter.ILoginPresenter;
import com.evdavio.mall.presenter.impl.LoginPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.iview.ILoginView;
import com.evdavio.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    private ILoginPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.telephone_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resp is cleared only when user info arrives, so every resume before that repeats the
        // exchange with the same code.
        if (WXEntryActivity.resp != null) {
            // 1: 授权登录的返回
            if (WXEntryActivity.resp.getType() == 1) {
                selectWechatUserinfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_login:
                wechatSendReq();
                break;
            case R.id.telephone_login:
                startActivity(LoginWithTelephoneActivity.class);
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetWechatInfoSuccess(WechatLoginInfo info) {
        // Clearing the static reply here keeps later resumes from repeating the exchange.
        WXEntryActivity.resp = null;
        loginWithWechat(info);
    }

    @Override
    public void onWechatLoginSuccess(LoginInfo info) {
        // An account missing either user id or phone is treated as unbound: only the token is
        // saved, and the bind dialog decides the next step.
        if (TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getPhone())) {
            SPreferencesUtil.getInstance().setToken(info.getToken());
            buildChooseBindDialog(info);
        } else {
            SPreferencesUtil.getInstance().setUid(info.getUserId());
            SPreferencesUtil.getInstance().setName(info.getName());
            SPreferencesUtil.getInstance().setToken(info.getToken());
            SPreferencesUtil.getInstance().setTelephone(info.getPhone());
            // The push alias sequence is increased on every login, so each setAlias call carries a
            // new sequence value.
            SPreferencesUtil.getInstance().setJSequence(SPreferencesUtil.getInstance().getJSequence() + 1);
            JPushInterface.setAlias(this, SPreferencesUtil.getInstance().getJSequence(), info.getUserId());
            // Level "0" opens the recharge screen without storing an agent level. Any other level
            // must be an integer string, or parseInt throws. Example: "2" stores agent 2 and opens
            // the main screen.
            if ("0".equals(info.getLevel())) {
                startActivity(AgentRechargeActivity.class);
            } else {
                SPreferencesUtil.getInstance().setAgent(Integer.parseInt(info.getLevel()));
                startActivity(MainActivity.class);
            }
            // Runs after the next screen has been started, so the new screen is already launched
            // when the tracked activities close.
            ActivityController.finishAll();
        }
    }

    private void wechatSendReq() {
        boolean flag = WechatUtils.isWeiXinAppInstall();
        // Stops before any request is built; the message goes through the same toast path as
        // presenter errors.
        if (!flag) {
            showError(null, "请先安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info access, which the later openid lookup depends on.
        req.scope = "snsapi_userinfo";
        req.state = "1";
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * 获取用户openid 用于获取用户信息
     */
    private void selectWechatUserinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        // Reads the code from the same static reply that onResume checked, so that field must stay
        // set between the two calls.
        params.put("code", WXEntryActivity.resp.code);
        params.put("grant_type", "authorization_code");
        mPresenter.selectWechatUserinfo(params);
    }

    private void loginWithWechat(WechatLoginInfo info) {
        Map<String, String> params = new HashMap<>();
        // Only the openid is sent to log in.
        params.put("openId", info.getOpenid());
        mPresenter.loginWithWechat(params);
    }

    private void buildChooseBindDialog(final LoginInfo userinfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("账号绑定");
        builder.setMessage("是否已有账号，前往绑定？");
        // Not cancelable, so the user must pick one of the two bind paths.
        builder.setCancelable(false);
        builder.setPositiveButton("已有帐号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Mode 1 is passed for binding an existing account and mode 2 for a new one.
                startActivity(TelephoneBindActivity.class, TelephoneBindActivity.setBundle(userinfo, 1));
            }
        });
        builder.setNegativeButton("新帐号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(TelephoneBindActivity.class, TelephoneBindActivity.setBundle(userinfo, 2));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
