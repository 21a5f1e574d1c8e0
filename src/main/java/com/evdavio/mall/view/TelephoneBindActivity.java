/*
 * Binds a phone number to the login info passed in the intent, in one of two modes: type 1 only
 * binds, and type 2 also registers, so it asks for a login password twice. initData closes the
 * screen if either extra is missing; otherwise it creates the SMS countdown and the presenter.
 * Taps go through one onClick: getCode requests an SMS code, and its success starts a 60-second
 * countdown on the button. bindTelephone checks the form and sends it. When binding succeeds, the
 * session is saved to preferences, a push alias is set, and the tracked activities are finished
 * after the next screen opens.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.presenter.IBindTelephonePresenter;
import com.evdavio.mall.presenter.impl.BindTelephonePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IBindTelephoneView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class TelephoneBindActivity extends BaseActivity implements View.OnClickListener, IBindTelephoneView {

    /**
     * 跳转的时候,传递登录信息的intent key
     */
    private static final String EXTRA_LOGIN_INFO = "extra_login_info";
    /**
     * 类型(1 绑定 2注册且绑定手机端注册)
     */
    private static final String EXTRA_TYPE = "extra_type";
    private LoginInfo loginInfo;
    private TimeCount mTime;
    /**
     * Set to 1 or 2 from the intent. 0 means the extra was absent, and the screen then closes.
     */
    private int type;

    /**
     * Starts as true, so the agreement counts as accepted until the user taps the checkbox.
     */
    private boolean isAgreeAgreement = true;

    @BindView(R.id.agreement_checkbox)
    ImageView mAgreementCheckboxIv;
    @BindView(R.id.password)
    EditText mPasswordEt;
    @BindView(R.id.password_line1)
    View mPasswordLine1V;
    @BindView(R.id.password_line2)
    View mPasswordLine2V;
    @BindView(R.id.password_repeat)
    EditText mPasswordRepeatEt;
    @BindView(R.id.recommender)
    EditText mRecommenderEt;

    private EditText mTelephoneEt;
    private EditText mAuthCodeEt;
    private TextView mGetCodeTv;


    private IBindTelephonePresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_telephone_bind);
    }

    @Override
    protected void initView() {

        mTelephoneEt = viewById(R.id.telephone);
        mAuthCodeEt = findViewById(R.id.auth_code);
        mGetCodeTv = findViewById(R.id.get_code);
        mGetCodeTv.setOnClickListener(this);
        findViewById(R.id.banding).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginInfo = (LoginInfo) bundle.getSerializable(EXTRA_LOGIN_INFO);
            // getInt returns 0 when the key is absent, and the check below treats 0 as missing.
            type = bundle.getInt(EXTRA_TYPE);
        }
        // If either value is missing, mTime and mPresenter stay null and the activity finishes
        // after the toast.
        if (loginInfo == null || type == 0) {
            showError(null, "参数未传递");
            finish();
        } else {
            // An inviter phone that the login info already carries is filled in and locked, so it
            // is sent unchanged as wxBindingPhone.
            if (!TextUtils.isEmpty(loginInfo.getInviterPhone())) {
                mRecommenderEt.setText(loginInfo.getInviterPhone());
                mRecommenderEt.setEnabled(false);
            }
            // Bind-only mode needs no password, so both password fields and their divider lines
            // are hidden. bindTelephone also skips the password checks unless type is 2.
            if (type == 1) {
                mPasswordEt.setVisibility(View.GONE);
                mPasswordRepeatEt.setVisibility(View.GONE);
                mPasswordLine1V.setVisibility(View.GONE);
                mPasswordLine2V.setVisibility(View.GONE);
            }
            // Runs for 60000 ms and ticks every 1000 ms, so the button counts down one second at a
            // time until onFinish restores it.
            mTime = new TimeCount(60000, 1000);
            mPresenter = new BindTelephonePresenterImpl(this);
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("绑定手机号").builder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTime is null when initData stopped early. Cancelling keeps the tick and finish
        // callbacks from touching the button after the activity is gone.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    @OnClick({R.id.agreement_checkbox, R.id.agreement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_checkbox:
                // Flips the flag and swaps the checkbox image to match. bindTelephone refuses to
                // send while the flag is false.
                isAgreeAgreement = !isAgreeAgreement;
                if (isAgreeAgreement) {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_checked);
                } else {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_normal);
                }
                break;
            case R.id.agreement:
                startActivity(WebViewActivity.class,
                        WebViewActivity.setBundle("注册隐私协议", "https://www.mall.example/static/build/index.html#/reg"));
                break;
            case R.id.get_code:
                getCode();
                break;
            case R.id.banding:
                bindTelephone();
                break;
            default:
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
    public void onBindTelephoneSuccess(LoginInfo loginInfo) {
        SPreferencesUtil.getInstance().setUid(loginInfo.getUserId());
        SPreferencesUtil.getInstance().setName(loginInfo.getName());
        SPreferencesUtil.getInstance().setToken(loginInfo.getToken());
        SPreferencesUtil.getInstance().setTelephone(mTelephoneEt.getText().toString());
        // The alias call takes a sequence number, so the stored counter is raised first and the
        // new value is passed along.
        SPreferencesUtil.getInstance().setJSequence(SPreferencesUtil.getInstance().getJSequence()+1); //jiguang sequence
        JPushInterface.setAlias(this, SPreferencesUtil.getInstance().getJSequence(), loginInfo.getUserId());
        // A level of "0" opens the agent recharge screen without storing an agent level. Any other
        // level is parsed as an int, stored, and leads to the main screen.
        if ("0".equals(loginInfo.getLevel())) {
            startActivity(AgentRechargeActivity.class);
        } else {
            SPreferencesUtil.getInstance().setAgent(Integer.parseInt(loginInfo.getLevel()));
            startActivity(MainActivity.class);
        }
        // Runs after the next screen has been started, so the tracked activities close once the
        // new one is already launching.
        ActivityController.finishAll();
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // The countdown starts only after the presenter reports that the SMS was sent, so a failed
        // request leaves the button usable.
        mTime.start();
    }

    private void getCode() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", mTelephoneEt.getText().toString());
        params.put("type", "5");
        mPresenter.getCode(params);
    }

    private void bindTelephone() {
        // The checks run in this order and stop at the first failure with a toast: agreement,
        // phone, code, then for type 2 the password, the repeat, and whether they match.
        if (!isAgreeAgreement) {
            showError(null, "是否同意用户注册隐私协议？");
            return;
        }

        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(null, "请输入验证码");
            return;
        }
        if (type == 2) {
            if (TextUtils.isEmpty(mPasswordEt.getText())) {
                showError(null, "请设置输入登录密码");
                return;
            }
            if (TextUtils.isEmpty(mPasswordRepeatEt.getText())) {
                showError(null, "请重复输入登录密码");
                return;
            }
            // TextUtils.equals compares the two texts by content, so any difference shows the
            // mismatch toast.
            if (!TextUtils.equals(mPasswordEt.getText(), mPasswordRepeatEt.getText())) {
                showError(null, "两次密码输入不一致");
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", mTelephoneEt.getText().toString());
        params.put("code", mAuthCodeEt.getText().toString());
        // The open id comes from the LoginInfo passed in the intent, and the token comes from
        // preferences.
        params.put("openId", loginInfo.getAppOpenId());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        if (type == 2) {
            params.put("password", mPasswordEt.getText().toString());
        }
        // The recommender text is always sent, empty if the field was left blank. The password is
        // added only for type 2.
        params.put("wxBindingPhone", mRecommenderEt.getText().toString());
        params.put("type", String.valueOf(type));
        mPresenter.bindTelephone(params);
    }

    /**
     * Builds the extras that initData reads. Callers pass the LoginInfo and the mode, 1 or 2; a
     * null LoginInfo or a type of 0 makes the screen close at once.
     */
    public static Bundle setBundle(LoginInfo loginInfo, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LOGIN_INFO, loginInfo);
        bundle.putInt(EXTRA_TYPE, type);
        return bundle;
    }

    /**
     * Drives the get-code button. Each tick disables it and shows the remaining seconds in grey,
     * and onFinish re-enables it with its original label and the main colour.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mGetCodeTv.setText("获取验证码");
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(getResources().getColor(R.color.colorMain));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCodeTv.setEnabled(false);
            // Integer division drops the fraction, so 45800 ms left shows as 45 seconds.
            mGetCodeTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
            mGetCodeTv.setTextColor(getResources().getColor(R.color.text_color_gray_666));
        }
    }
}
