/*
 * Runs the account settings page. It loads the user's settings through the presenter, masks the
 * phone number, shows the WeChat binding state and sends each row to its page or action. WeChat
 * binding is a chain of steps: wechatSendReq asks the WeChat app for authorization, and onResume
 * picks up the reply that WXEntryActivity keeps in its static resp. selectWechatUserinfo then
 * exchanges the code for the openid, and bindWechat sends that openid, after which the settings
 * are reloaded. mSettingInfo holds the last loaded settings and decides whether the WeChat row
 * starts a new binding.
 */
package com.evdavio.mall.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.NoticeUpdate;
import com.evdavio.mall.bean.SettingInfo;
import com.evdavio.mall.bean.WechatLoginInfo;
import com.evdavio.mall.presenter.ISettingsPresenter;
import com.evdavio.mall.presenter.impl.SettingsPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.iview.ISettingsView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置：个人资料、密码管理、手机号、微信绑定、检查更新、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, ISettingsView {

    private TextView mTelephoneTv;
    private TextView mWechatStatusTv;

    private ISettingsPresenter mPresenter;
    /**
     * Null until the first successful settings load; while it is null, tapping the WeChat row
     * always starts authorization.
     */
    private SettingInfo mSettingInfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initView() {
        mTelephoneTv = (TextView) viewById(R.id.telephone);
        mWechatStatusTv = (TextView) viewById(R.id.wechat_status);
        findViewById(R.id.userinfo_view).setOnClickListener(this);
        findViewById(R.id.password_view).setOnClickListener(this);
        findViewById(R.id.telephone_view).setOnClickListener(this);
        findViewById(R.id.wechat_view).setOnClickListener(this);
        findViewById(R.id.version_view).setOnClickListener(this);
        findViewById(R.id.sign_out).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must exist before selectSettings, which hands the request straight to it.
        mPresenter = new SettingsPresenterImpl(this);
        selectSettings();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("设置")
                .builder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信授权的结果保存在WXEntryActivity.resp中，回到本页面时读取
        if (WXEntryActivity.resp != null) {
            // 1: 授权的返回
            if (WXEntryActivity.resp.getType() == 1) {
                selectWechatUserinfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 检查更新的粘性事件只对当前页面有效
        EventBus.getDefault().removeStickyEvent(NoticeUpdate.class);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_view:
                startActivity(UserinfoActivity.class);
                break;
            case R.id.password_view:
                startActivity(PasswordManagementActivity.class);
                break;
            case R.id.telephone_view:
                startActivity(TelephoneUpdateActivity.class);
                break;
            case R.id.wechat_view:
                // Only the string "1" counts as bound; any other value, or settings not yet
                // loaded, lets a new authorization start.
                if (mSettingInfo != null && "1".equals(mSettingInfo.getIsBindWechat())) {
                    showError(null, "已绑定微信");
                    return;
                }
                wechatSendReq();
                break;
            case R.id.version_view:
                // 由首页检查版本，结果提示在本页面
                NoticeUpdate noticeUpdate = new NoticeUpdate();
                noticeUpdate.setActivity(this);
                // Posted sticky so EventBus keeps it and also delivers it to subscribers that
                // register after this call.
                EventBus.getDefault().postSticky(noticeUpdate);
                break;
            case R.id.sign_out:
                buildSignOutDialog();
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
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    @Override
    public void onGetSettingsInfoSuccess(SettingInfo settingInfo) {
        if (settingInfo == null) {
            return;
        }
        mSettingInfo = settingInfo;
        if (!TextUtils.isEmpty(settingInfo.getPhone())) {
            // Keeps the first three and last four digits of the first run of eleven digits and
            // masks the middle four, e.g. 12345678901 becomes 123****8901; a value without eleven
            // digits in a row is shown unchanged.
            mTelephoneTv.setText(settingInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        mWechatStatusTv.setText("1".equals(settingInfo.getIsBindWechat()) ? "已绑定" : "未绑定");
    }

    @Override
    public void onGetWechatInfoSuccess(WechatLoginInfo wechatLoginInfo) {
        // 授权结果使用后清空，避免再次回到页面时重复使用
        WXEntryActivity.resp = null;
        bindWechat(wechatLoginInfo.getOpenid());
    }

    @Override
    public void onBindWechatSuccess() {
        showError(null, "绑定成功");
        // Reloads settings so the WeChat row shows the new state and later taps report it as
        // already bound.
        selectSettings();
    }

    private void wechatSendReq() {
        // Without the WeChat app installed no request is sent, so nothing will reach onResume.
        boolean flag = WechatUtils.isWeiXinAppInstall();
        if (!flag) {
            showError(null, "请先安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "1";
        // The reply does not come back here; it arrives through WXEntryActivity and this page
        // reads it in onResume.
        WechatUtils.getWechatApi().sendReq(req);
    }

    private void buildSignOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("确定要退出当前帐号吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Signs out locally, opens the login page, then calls
                // ActivityController.finishAll, in that order.
                dialog.dismiss();
                UserUtil.signOut(SettingsActivity.this);
                startActivity(LoginActivity.class);
                ActivityController.finishAll();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectSettings() {
        Map<String, String> params = new HashMap<>();
        // Identifies the user with the uid and token kept in SPreferencesUtil; bindWechat sends
        // the same pair.
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectSettings(params);
    }

    /**
     * 获取用户openid
     */
    private void selectWechatUserinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        // Uses the authorization code WeChat returned; onResume only calls this after checking
        // that resp is not null.
        params.put("code", WXEntryActivity.resp.code);
        // The authorization_code grant exchanges this one-time code for the user's data including
        // the openid, which onGetWechatInfoSuccess then binds.
        params.put("grant_type", "authorization_code");
        mPresenter.selectWechatUserinfo(params);
    }

    private void bindWechat(String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("openId", openId);
        mPresenter.bindWechat(params);
    }
}
