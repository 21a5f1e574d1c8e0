/*
 * Collects a phone number, an SMS code, the password twice, an optional recommender phone and
 * agreement consent, and registers the user through a presenter. The get-code button sends the
 * phone number to the presenter, and the 60-second TimeCount starts only when onSendSmsCodeSuccess
 * comes back, disabling the button and showing the seconds left. register() checks the inputs in a
 * fixed order and stops at the first problem with a toast, so only one message shows at a time. On
 * success a dialog that cannot be cancelled offers the only way out of the screen, and onDestroy
 * cancels the timer.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IRegisterPresenter;
import com.evdavio.mall.presenter.impl.RegisterPresenterImpl;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IRegisterView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements IRegisterView {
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
    @BindView(R.id.recommender)
    EditText mRecommenderEt;
    @BindView(R.id.agreement_checkbox)
    ImageView mAgreementCheckboxIv;

    private IRegisterPresenter mPresenter;

    private TimeCount mTime;
    /**
     * Consent starts as given; each tap on the checkbox flips it and swaps the icon to match.
     */
    private boolean isAgreeAgreement = true;

    private ApplicationDialog mRegisterSuccessDialog;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 60000 ms in total with a 1000 ms interval gives about 60 ticks; onSendSmsCodeSuccess and
        // onDestroy both use this timer, so initData must run before either of them.
        mTime = new TimeCount(60000, 1000);
        mPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("注册")
                .builder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a running countdown so its callbacks stop updating the button once the screen is
        // destroyed.
        mTime.cancel();
    }

    /**
     * One handler for the four clickable views, which the binding class connects; the view id
     * picks the action.
     */
    @OnClick({R.id.agreement_checkbox, R.id.agreement, R.id.confirm, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_checkbox:
                isAgreeAgreement = !isAgreeAgreement;
                if (isAgreeAgreement) {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_checked);
                } else {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_normal);
                }
                break;
            case R.id.agreement:
                startActivity(WebViewActivity.class, WebViewActivity.setBundle("注册隐私协议", "https://mall.example/static/build/index.html#/reg"));
                break;
            case R.id.confirm:
                register();
                break;
            case R.id.get_code:
                getCode();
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
    public void showError(String status, String message) {
        LoadingDialogUtil.showToast(this, status, message);
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // The countdown starts only after the presenter reports the code as sent, so a failed send
        // leaves the button usable.
        mTime.start();
    }

    @Override
    public void onRegisterSuccess() {
        buildRegisterSuccessDialog();
    }

    /**
     * 发送验证码
     */
    private void getCode() {
        // An empty phone field shows that field's hint text as the message, with no status.
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, mTelephoneEt.getHint().toString());
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", mTelephoneEt.getText().toString());
        map.put("type", "1");
        mPresenter.getCode(map);
    }

    /**
     * 注册
     */
    private void register() {
        // Checks follow the field order and return on the first failure: with the phone filled and
        // the code empty, the code field's hint is shown.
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

        // TextUtils.equals compares the text of both fields, so "abc" against "abd" stops here.
        if (!TextUtils.equals(mPasswordEt.getText(), mPasswordRepeatEt.getText())) {
            showError(null, "两次密码输入不一致");
            return;
        }

        // Even when every field is valid, nothing is sent until the agreement checkbox is on.
        if (!isAgreeAgreement) {
            showError(null, "是否同意用户注册隐私协议？");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", mTelephoneEt.getText().toString());
        map.put("code", mAuthCodeEt.getText().toString());
        map.put("password", mPasswordEt.getText().toString());
        // The recommender field is not checked, so an empty one is sent as an empty string.
        map.put("inviterPhone", mRecommenderEt.getText().toString());
        mPresenter.register(map);
    }

    /**
     * 创建注册成功后提示弹窗
     */
    private void buildRegisterSuccessDialog() {
        // Inflated without a parent; the dialog supplies the layout, 260 dp wide converted to
        // pixels and as tall as its content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_register_tip, null);
        view.findViewById(R.id.to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so its window is not left showing on a
                // finishing activity.
                if (mRegisterSuccessDialog != null && mRegisterSuccessDialog.isShowing()) {
                    mRegisterSuccessDialog.dismiss();
                }
                finish();
            }
        });

        // Not cancelable, so the to-login button is the only way out; the field keeps the dialog
        // so that button can dismiss it.
        mRegisterSuccessDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Countdown for the get-code button: it keeps the button disabled while time remains and
     * restores it when time runs out.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的   时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button and shows whole seconds left: 45300 ms remaining
            // shows 45 through integer division.
            mGetCodeTv.setEnabled(false);
            mGetCodeTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
            mGetCodeTv.setTextColor(getResources().getColor(R.color.text_color_gray_666));

        }

        @Override
        public void onFinish() {
            // When time runs out the label, the enabled state and the main color come back, so a
            // new code can be requested.
            mGetCodeTv.setText("获取验证码");
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(getResources().getColor(R.color.colorMain));
        }
    }
}
