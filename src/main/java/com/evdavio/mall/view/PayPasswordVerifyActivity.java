/*
 * Verifies the user by SMS before a payment password can be set. The phone number is shown masked.
 * get_code asks the presenter to send a code and, only on success, starts a 60-second TimeCount
 * that locks the button. next sends the stored user id, token, phone and typed code; on success
 * the code goes to PayPasswordSetActivity, started for a result, and a RESULT_OK from it makes
 * this screen finish with RESULT_OK too.
 */
package com.evdavio.mall.view;

import android.content.Intent;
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
import com.evdavio.mall.presenter.IPayPasswordVerifyPresenter;
import com.evdavio.mall.presenter.impl.PayPasswordVerifyPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IPayPasswordVerifyView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：短信验证
 */
public class PayPasswordVerifyActivity extends BaseActivity implements IPayPasswordVerifyView {

    @BindView(R.id.telephone)
    TextView mTelephoneTv;

    @BindView(R.id.auth_code)
    EditText mAuthCodeEt;

    @BindView(R.id.get_code)
    TextView mGetCodeTv;

    private TimeCount mTime;
    private IPayPasswordVerifyPresenter mPresenter;

    /**
     * Matched in onActivityResult to recognise the reply from PayPasswordSetActivity.
     */
    private static final int REQUEST_CODE_PAYPASS_SET = 0x11;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_password_verify);
    }



    @Override
    protected void initView() {
        // Masks the middle of an 11-digit number, so "12345678901" becomes "123****8901"; a string
        // that does not match the pattern is shown unchanged.
        mTelephoneTv.setText(SPreferencesUtil.getInstance().getTelephone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
    }

    @Override
    protected void initData() {
        // 60 000 ms in total, with a tick every 1 000 ms.
        mTime = new TimeCount(60 * 1000, 1000);
        mPresenter = new PayPasswordVerifyPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("支付密码").builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a set screen closed without RESULT_OK, leave this screen open.
        if(requestCode == REQUEST_CODE_PAYPASS_SET && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.next,R.id.get_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.get_code:
                getCode();
                break;
            case R.id.next:
                if(TextUtils.isEmpty(mAuthCodeEt.getText())){
                    // The field's hint doubles as the prompt, so this relies on the layout giving
                    // auth_code a hint.
                    showError(null,mAuthCodeEt.getHint().toString());
                    break;
                }
                payPasswordVerify();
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
    public void showError(String status, String msg) {
        LoadingDialogUtil.showToast(this, status, msg);
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // The countdown starts only after the presenter confirms sending, so a failed request
        // leaves get_code enabled.
        mTime.start();
    }

    @Override
    public void onPaypassVerifySuccess() {
        // The typed code travels as the auth code that PayPasswordSetActivity requires before it
        // stays open.
        startActivity(PayPasswordSetActivity.class, PayPasswordSetActivity.setBundle(mAuthCodeEt.getText().toString()), REQUEST_CODE_PAYPASS_SET);
    }


    private void payPasswordVerify(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("phone", SPreferencesUtil.getInstance().getTelephone());
        map.put("code", mAuthCodeEt.getText().toString());
        mPresenter.payPasswordVerify(map);
    }

    private void getCode(){
        Map<String, String> map = new HashMap<>();
        map.put("phone", SPreferencesUtil.getInstance().getTelephone());
        map.put("type", "4");
        mPresenter.getCode(map);
    }


    /**
     * Drives the get_code button: it is disabled and grey while counting, then enabled and in the
     * main colour again when time runs out.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeTv.setEnabled(false);
            // Integer division drops the fraction, so 42 800 ms left shows "剩余42秒".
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
