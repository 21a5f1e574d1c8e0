/*
 * Collects a new payment password and submits it through PayPasswordSetPresenterImpl. The screen
 * stays open only if its extras, built by setBundle, carry a non-empty auth code; otherwise it
 * toasts and closes. On confirm it sends the user id, phone and entered password. When the
 * presenter reports success it marks the password as set in preferences and returns RESULT_OK to
 * its caller.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.presenter.IPayPasswordSetPresenter;
import com.evdavio.mall.presenter.impl.PayPasswordSetPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IPayPasswordSetView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.paypassinput.PasswordInput;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：支付密码设置
 */
public class PayPasswordSetActivity extends BaseActivity implements IPayPasswordSetView{

    private IPayPasswordSetPresenter mPresenter;

    /**
     * Key shared by setBundle and initData; both must use it for the code to arrive.
     */
    private static final String EXTRA_AUTH_CODE = "extra_auth_code";

    @BindView(R.id.paypass)
    PasswordInput mPaypassPi;

    private String authCode;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_password_set);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            authCode = bundle.getString(EXTRA_AUTH_CODE);
        }
        // A missing bundle and an empty string both end here, and return skips creating the
        // presenter, so mPresenter stays null on this path.
        if(TextUtils.isEmpty(authCode)){
            showError(null,"参数错误");
            finish();
            return;
        }
        mPresenter = new PayPasswordSetPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("支付密码设置").builder();
    }


    @OnClick({R.id.confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.confirm:
                // An empty input only shows a toast; nothing is sent.
                if(TextUtils.isEmpty(mPaypassPi.getText())){
                    showError(null, "请输入支付密码");
                    break;
                }
                setPaypass();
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
    public void onSetPaypassSuccess() {
        showError(null, "设置成功");
        // "1" is the value this screen stores as the paypass flag after success.
        SPreferencesUtil.getInstance().setPaypass("1");
        // RESULT_OK lets PayPasswordVerifyActivity, which starts this screen for a result, close
        // itself as well.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * userId and phone are read from SPreferencesUtil at the moment of sending, not cached on this
     * screen.
     */
    private void setPaypass(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("phone", SPreferencesUtil.getInstance().getTelephone());
        map.put("payPassword", mPaypassPi.getText().toString());
        mPresenter.setPaypass(map);
    }


    /**
     * Callers must pass this bundle as the activity extras for initData to find the code.
     */
    public static Bundle setBundle(String authCode){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_AUTH_CODE,authCode);
        return bundle;
    }
}
