/*
 * Screen for changing the login password with an SMS code. It shows the stored phone number with
 * its middle digits masked, asks the presenter to send a code, and then sends the phone, the code
 * and the new password to the presenter. The presenter answers through the view callbacks. A sent
 * code starts a 60-second countdown that disables the get-code button. A successful change signs
 * the user out and shows a dialog whose only button leads to the login screen. The timer and
 * presenter are created in initData, and the timer is cancelled in onDestroy.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IUpdateLoginPasswordPresenter;
import com.evdavio.mall.presenter.impl.UpdateLoginPasswordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.view.iview.IUpdateLoginPasswordView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class UpdateLoginPasswordActivity extends BaseActivity implements IUpdateLoginPasswordView {

    @BindView(R.id.telephone)
    TextView mTelephoneTv;

    @BindView(R.id.auth_code)
    EditText mAuthCodeEt;

    @BindView(R.id.get_code)
    TextView mGetCodeTv;

    @BindView(R.id.password)
    EditText mPasswordEt;

    private IUpdateLoginPasswordPresenter mPresenter;
    private TimeCount mTime;
    /**
     * Kept so the to-login button can dismiss the success dialog before it navigates away.
     */
    private ApplicationDialog mUpdatePasswordSuccessDialog;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_login_password);
    }

    @Override
    protected void initView() {
        // Masks the middle four digits of a run of eleven, so 12345678901 becomes 123****8901; a
        // value with no such run is shown unchanged.
        mTelephoneTv.setText(SPreferencesUtil.getInstance().getTelephone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
    }

    @Override
    protected void initData() {
        // 60,000 ms counted in 1,000 ms steps, so the button stays locked for one minute and its
        // label changes about once a second.
        mTime = new TimeCount(60000, 1000);
        mPresenter = new UpdateLoginPasswordPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("登录密码")
                .builder();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown, so onTick and onFinish no longer update the button
        // afterwards.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.confirm, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                updatePassword();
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
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(this, title, message);
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // The countdown starts only once the presenter reports that the SMS was sent, so a failed
        // request leaves the button usable.
        mTime.start();
    }

    @Override
    public void onUpdatePasswordSuccess() {
        // Signs out first; the dialog that follows cannot be cancelled, and its only button leads
        // to login.
        UserUtil.signOut(this);

        buildUpdatePasswordSuccessDialog();
    }

    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", SPreferencesUtil.getInstance().getTelephone());
        params.put("type", "2");
        mPresenter.getCode(params);
    }

    private void updatePassword() {
        // The code is checked before the password. Each empty field stops the request and shows
        // that field's hint text as the toast message.
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(null, mAuthCodeEt.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(mPasswordEt.getText())) {
            showError(null, mPasswordEt.getHint().toString());
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", SPreferencesUtil.getInstance().getTelephone());
        params.put("code", mAuthCodeEt.getText().toString());
        params.put("password", mPasswordEt.getText().toString());
        mPresenter.updatePassword(params);
    }

    /**
     * 密码修改成功弹框
     */
    private void buildUpdatePasswordSuccessDialog() {
        // Reuses the registration tip layout and replaces its title and description text.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_register_tip, null);

        TextView tipText = view.findViewById(R.id.tip_text);
        TextView desc = view.findViewById(R.id.desc);
        tipText.setText("密码修改成功");
        desc.setText("修改密码后请重新登录！");
        View toLogin = view.findViewById(R.id.to_login);
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before navigating, so it is not left showing on an activity
                // that is about to finish.
                if (mUpdatePasswordSuccessDialog != null && mUpdatePasswordSuccessDialog.isShowing()) {
                    mUpdatePasswordSuccessDialog.dismiss();
                }
                startActivity(LoginActivity.class);
                ActivityController.finishAll();
            }
        });
        // Not cancellable, so back presses and outside taps cannot close it and the to-login
        // button is the only way out. The width is 260 dp converted to pixels.
        mUpdatePasswordSuccessDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Drives the get-code button. While the countdown runs, the button is disabled, grey and shows
     * the seconds left. When it ends, the button is re-enabled with its original label and main
     * colour.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeTv.setEnabled(false);
            // Integer division truncates, so 42,700 ms left shows as 42 seconds.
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
