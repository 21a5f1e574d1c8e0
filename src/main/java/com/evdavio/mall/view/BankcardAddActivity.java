/*
 * Adds a bank card through two presenter calls made in sequence. The confirm button checks the
 * holder name and card number, then asks which bank issued the card. The bank-info callback shows
 * the bank name and logo and then sends the add request with them. A successful add shows a
 * message, sets RESULT_OK for the calling screen and finishes.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.presenter.IBankcardAddPresenter;
import com.evdavio.mall.presenter.impl.BankcardAddPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IBankcardAddView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡：先校验卡号得到所属银行，再提交，成功后返回RESULT_OK
 */
public class BankcardAddActivity extends BaseActivity implements IBankcardAddView {

    private EditText mOwnerNameEt;
    private EditText mCardNumberEt;
    private View mBankView;
    private ImageView mBankLogoIv;
    private TextView mBankNameTv;

    private IBankcardAddPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankcard_add);
    }

    @Override
    protected void initView() {
        mOwnerNameEt = (EditText) viewById(R.id.owner_name);
        mCardNumberEt = (EditText) viewById(R.id.card_number);
        mBankView = viewById(R.id.bank_view);
        mBankLogoIv = (ImageView) viewById(R.id.bank_logo);
        mBankNameTv = (TextView) viewById(R.id.bank_name);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after trimming, so input made only of spaces counts as
                // empty; the card number is checked with its spaces removed.
                if (TextUtils.isEmpty(mOwnerNameEt.getText().toString().trim())) {
                    showError(null, "请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(getCardNumber())) {
                    showError(null, "请输入银行卡号");
                    return;
                }
                // The add request is not sent here. It waits for onGetBankInfoSuccess, which
                // supplies the bank name and logo URL the request needs.
                selectBankInfo();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new BankcardAddPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("添加银行卡")
                .builder();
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

    /**
     * 卡号校验通过，显示所属银行后提交
     */
    @Override
    public void onGetBankInfoSuccess(String bankName, String bankURL) {
        // The bank row becomes visible only after a lookup succeeds.
        mBankView.setVisibility(View.VISIBLE);
        mBankNameTv.setText(bankName);
        Glide.with(this).load(bankURL).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(mBankLogoIv);
        // The add request follows right after a successful lookup, with no second confirmation
        // from the user.
        addBankcard(bankName, bankURL);
    }

    @Override
    public void onAddBankcardSuccess() {
        showError(null, "添加成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 去掉空格后的卡号
     */
    private String getCardNumber() {
        // Removes every space, so input typed as "1234 5678 9012" is checked and sent as
        // "123456789012".
        return mCardNumberEt.getText().toString().replace(" ", "");
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    /**
     * 支付宝卡号校验，得到所属银行
     */
    private void selectBankInfo() {
        Map<String, String> params = new HashMap<>();
        // The lookup sends only the card number, a charset and a card-BIN check flag; no user id
        // or token is included.
        params.put("_input_charset", "utf-8");
        params.put("cardNo", getCardNumber());
        params.put("cardBinCheck", "true");
        mPresenter.selectBankInfo(params);
    }

    private void addBankcard(String bankName, String bankImg) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // Sends the same trimmed name and space-free number that the confirm checks validated.
        params.put("userName", mOwnerNameEt.getText().toString().trim());
        params.put("cardNum", getCardNumber());
        params.put("bankName", bankName);
        params.put("bankImg", bankImg);
        mPresenter.addBankcard(params);
    }
}
