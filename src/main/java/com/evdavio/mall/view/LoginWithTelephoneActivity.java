/*
 * Phone-number login that switches between password and SMS-code modes on one shared input field.
 * The isPasswordLogin flag chooses which request the login button sends and how that field is set
 * up. Requesting a code asks the presenter for a login-type SMS, and only a successful send starts
 * a 60-second countdown that locks the resend button. A successful login stores the session,
 * registers a push alias and opens the recharge or main screen, chosen by user level. onDestroy
 * cancels the timer so its ticks stop updating views after the activity is gone.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.presenter.ILoginWithTelephonePresenter;
import com.evdavio.mall.presenter.impl.LoginWithTelephonePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ITelephoneLoginView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class LoginWithTelephoneActivity extends BaseActivity implements ITelephoneLoginView {

    private ILoginWithTelephonePresenter mPresenter;
    /**
     * Created in initData and cancelled in onDestroy, so onDestroy relies on initData having run.
     */
    private TimeCount mTime;

    @BindView(R.id.telephone)
    EditText mTelephoneEt;
    @BindView(R.id.get_code)
    TextView mGetCodeTv;
    @BindView(R.id.auth_code)
    EditText mAuthCodeEt;
    /**
     * Shows the other mode, the one a tap switches to.
     */
    @BindView(R.id.login_type)
    TextView mLoginTypeTv;
    @BindView(R.id.pass_title)
    TextView mPassTitleTv;

    /**
     * Starts true, so the first tap on the mode label moves to SMS-code mode.
     */
    private boolean isPasswordLogin = true;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_telephone_login);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // 60000 ms with a 1000 ms interval gives about sixty one-second ticks before onFinish
        // restores the button.
        mTime = new TimeCount(60000, 1000);
        mPresenter = new LoginWithTelephonePresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar
                .Builder(this).setTitle("手机号登录").builder();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown; on a timer that never started, cancel does nothing.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.get_code, R.id.login, R.id.register, R.id.login_type, R.id.forget_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.login:
                // The same field holds the password or the SMS code, and the flag decides which
                // request reads it.
                if (isPasswordLogin) {
                    loginWithPassword();
                } else {
                    loginWithAuthCode();
                }
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_type:
                isPasswordLogin = !isPasswordLogin;
                // Clears the field so that text typed for one mode is not sent as the other after
                // switching.
                mAuthCodeEt.setText(null);
                if (isPasswordLogin) {
                    mLoginTypeTv.setText("验证码登录");
                    mAuthCodeEt.setHint("请输入密码");
                    mPassTitleTv.setText("密码");
                    // Password mode allows up to 32 characters of masked text and hides the
                    // get-code button.
                    InputFilter[] p_filters = {new InputFilter.LengthFilter(32)};
                    mAuthCodeEt.setFilters(p_filters);
                    mAuthCodeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mGetCodeTv.setVisibility(View.GONE);
                } else {
                    mLoginTypeTv.setText("密码登录");
                    mAuthCodeEt.setHint("请输入验证码");
                    mPassTitleTv.setText("验证码");
                    // Code mode allows up to 6 characters on a numeric keyboard and shows the
                    // get-code button.
                    InputFilter[] v_filters = {new InputFilter.LengthFilter(6)};
                    mAuthCodeEt.setFilters(v_filters);
                    mAuthCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mGetCodeTv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.forget_pass:
                startActivity(ForgetPasswordActivity.class);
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
    public void onLoginSuccess(LoginInfo userinfo) {
        SPreferencesUtil.getInstance().setUid(userinfo.getUserId());
        SPreferencesUtil.getInstance().setName(userinfo.getName());
        SPreferencesUtil.getInstance().setToken(userinfo.getToken());
        SPreferencesUtil.getInstance().setTelephone(userinfo.getPhone());
        // As in the WeChat login, the sequence is raised before setAlias so each call uses a fresh
        // value.
        SPreferencesUtil.getInstance().setJSequence(SPreferencesUtil.getInstance().getJSequence() + 1);
        JPushInterface.setAlias(this, SPreferencesUtil.getInstance().getJSequence(), userinfo.getUserId());
        // Level "0" opens recharge. Other levels are parsed as integers and stored as the agent
        // level, so a non-numeric level throws.
        if ("0".equals(userinfo.getLevel())) {
            startActivity(AgentRechargeActivity.class);
        } else {
            SPreferencesUtil.getInstance().setAgent(Integer.parseInt(userinfo.getLevel()));
            startActivity(MainActivity.class);
        }
        ActivityController.finishAll();
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // The countdown starts only after the send succeeds, so a failed send leaves the button
        // usable.
        mTime.start();
    }

    private void getCode() {
        // Only emptiness is checked; the number's format is not validated here.
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mTelephoneEt.getText().toString());
        //发送验证码类型，3：登录
        params.put("type", "3");
        mPresenter.getCode(params);
    }

    private void loginWithAuthCode() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(null, "请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mTelephoneEt.getText().toString());
        params.put("code", mAuthCodeEt.getText().toString());
        // loginType "2" marks a code login; password login sends no loginType.
        params.put("loginType", "2");
        mPresenter.loginWithAuthCode(params);
    }

    private void loginWithPassword() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(null, "请输入登录密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mTelephoneEt.getText().toString());
        params.put("password", mAuthCodeEt.getText().toString());
        mPresenter.loginWithPassword(params);
    }

    /**
     * Drives the get-code button: disabled and gray showing the remaining seconds while running,
     * then re-enabled in the main color when done. Example: 42,300 ms left shows 42 seconds.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button is locked from the first tick on.
            mGetCodeTv.setEnabled(false);
            mGetCodeTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
            mGetCodeTv.setTextColor(getResources().getColor(R.color.text_color_gray_666));
        }

        @Override
        public void onFinish() {
            mGetCodeTv.setText("获取验证码");
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(getResources().getColor(R.color.colorMain));
        }

    }

}
