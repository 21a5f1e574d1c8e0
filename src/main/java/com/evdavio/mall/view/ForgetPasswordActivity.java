/*
 * Resets a forgotten password in two steps. First the user asks the presenter to text a code to
 * the entered phone. Then confirm validates the form and submits phone, code and new password.
 * onSendSmsCodeSuccess starts a 60-second countdown that locks the code button, and
 * onUpdatePasswordSuccess toasts and closes the screen. Fields marked with BindView are filled by
 * ForgetPasswordActivity_ViewBinding, which also routes both buttons to onClick.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.presenter.IForgetPasswordPresenter;
import com.evdavio.mall.presenter.impl.ForgetPasswordPresenterImpl;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IForgetPasswordView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView {

    /**
     * Left package-private so the binding class in the same package can assign these fields.
     */
    @BindView(R.id.telephone)
    EditText mTelephoneEt;
    @BindView(R.id.auth_code)
    EditText mAuthCodeEt;
    @BindView(R.id.get_code)
    TextView mGetCodeTv;
    @BindView(R.id.password)
    EditText mPasswordEt;
    @BindView(R.id.password_repeat)
    EditText mPasswordRepeatEt;

    private IForgetPasswordPresenter mPresenter;
    /**
     * Countdown for the code button; created in initData and cancelled in onDestroy.
     */
    private TimeCount mTime;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down over about 60
        // ticks.
        mTime = new TimeCount(60000, 1000);
        mPresenter = new ForgetPasswordPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("忘记密码")
                .builder();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from touching mGetCodeTv after the activity is gone; relies on initData
        // having created mTime.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.get_code, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.confirm:
                updatePassword();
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
    public void showError(String title, String msg) {
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onSendSmsCodeSuccess() {
        mTime.start();
    }

    @Override
    public void onUpdatePasswordSuccess() {
        showError(null, "找回密码成功");
        finish();
    }

    private void getCode() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            // The field's hint text is reused as the message for an empty field.
            showError(null, mTelephoneEt.getHint().toString());
            return;
        }
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("phone", mTelephoneEt.getText().toString());
        codeMap.put("type", "2");
        mPresenter.getCode(codeMap);
    }

    private void updatePassword() {
        // Checks run in form order and stop at the first failure, so only one message shows.
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, mTelephoneEt.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(null, mAuthCodeEt.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mPasswordEt.getText())) {
            showError(null, mPasswordEt.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mPasswordRepeatEt.getText())) {
            showError(null, mPasswordRepeatEt.getHint().toString());
            return;
        }
        // Compares the contents of both password fields; a mismatch stops before any request.
        if (!TextUtils.equals(mPasswordEt.getText(), mPasswordRepeatEt.getText())) {
            showError(null, "两次密码输入不一致");
            return;
        }

        // The repeated password is used only for the check above and is not sent.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", mTelephoneEt.getText().toString());
        requestMap.put("code", mAuthCodeEt.getText().toString());
        requestMap.put("password", mPasswordEt.getText().toString());
        mPresenter.updatePassword(requestMap);
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Disabling on every tick blocks repeat sends during the countdown; l = 45300 shows 45
            // because integer division drops the remainder.
            mGetCodeTv.setEnabled(false);
            mGetCodeTv.setText("剩余" + l / 1000 + "秒");
            mGetCodeTv.setTextColor(getResources().getColor(R.color.text_color_gray_666));
        }

        @Override
        public void onFinish() {
            // Restores the label, enables the button again and sets the main color back once time
            // runs out.
            mGetCodeTv.setText("获取验证码");
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(getResources().getColor(R.color.colorMain));
        }
    }
}
