/*
 * Shows the user's two balances and links to recharge, withdraw, the record lists and the bank
 * cards. initData creates the presenter and calls selectWalletInfo, which sends userId and token;
 * the result arrives in onGetWalletInfoSuccess. Recharge and withdraw are launched with request
 * codes, so onActivityResult can query the wallet again when they return. The activity sets
 * RESULT_OK for its caller in two cases: when a withdrawal reports success, or when a new query
 * returns balances that differ from the ones last shown.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.WalletInfo;
import com.evdavio.mall.presenter.IWalletPresenter;
import com.evdavio.mall.presenter.impl.WalletPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWalletView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包：余额，充值、提现及各项记录、银行卡的入口
 * 余额有变化（提现、充值）时返回RESULT_OK，我的页面据此刷新
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, IWalletView {

    /**
     * Distinct codes let onActivityResult tell the recharge screen from the withdraw screen. The
     * record and bank card screens are started without a code and trigger no reload.
     */
    private static final int REQUEST_CODE_RECHARGE = 0x21;
    private static final int REQUEST_CODE_WITHDRAW = 0x22;

    private TextView mRepaidBalanceTv;
    private TextView mWalletBalanceTv;

    private IWalletPresenter mPresenter;
    /**
     * The last wallet data shown. It is null until the first successful query and is used only to
     * detect a balance change.
     */
    private WalletInfo mWalletInfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void initView() {
        mRepaidBalanceTv = (TextView) viewById(R.id.repaid_balance);
        mWalletBalanceTv = (TextView) viewById(R.id.wallet_balance);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
        findViewById(R.id.recharge_record).setOnClickListener(this);
        findViewById(R.id.withdraw_record).setOnClickListener(this);
        findViewById(R.id.refund_record).setOnClickListener(this);
        findViewById(R.id.good_pay_record).setOnClickListener(this);
        findViewById(R.id.bank_card).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new WalletPresenterImpl(this);
        selectWalletInfo();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的钱包")
                .builder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                startActivity(RechargeActivity.class, REQUEST_CODE_RECHARGE);
                break;
            case R.id.withdraw:
                startActivity(WithdrawActivity.class, REQUEST_CODE_WITHDRAW);
                break;
            case R.id.recharge_record:
                startActivity(RechargeRecordActivity.class);
                break;
            case R.id.withdraw_record:
                startActivity(WithdrawRecordActivity.class);
                break;
            case R.id.refund_record:
                startActivity(RefundRecordActivity.class);
                break;
            case R.id.good_pay_record:
                startActivity(GoodPayRecordActivity.class);
                break;
            case R.id.bank_card:
                startActivity(BankcardMineActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WITHDRAW && resultCode == RESULT_OK) {
            // 提现成功
            setResult(RESULT_OK);
            // Queried again so the shown balances follow the withdrawal.
            selectWalletInfo();
        } else if (requestCode == REQUEST_CODE_RECHARGE) {
            // 充值页面不返回结果，回来后重新查询，余额变化时返回RESULT_OK
            selectWalletInfo();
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
    public void onGetWalletInfoSuccess(WalletInfo walletInfo) {
        // TextUtils.equals compares the balance strings. For example, a wallet balance going from
        // "100.00" to "80.00" sets RESULT_OK, while the first load, with no earlier data, never
        // does.
        if (mWalletInfo != null && (!TextUtils.equals(mWalletInfo.getRepaidBalance(), walletInfo.getRepaidBalance())
                || !TextUtils.equals(mWalletInfo.getWalletBalance(), walletInfo.getWalletBalance()))) {
            setResult(RESULT_OK);
        }
        // Stored after the comparison, so the next query is compared against these values.
        mWalletInfo = walletInfo;
        mRepaidBalanceTv.setText("￥" + walletInfo.getRepaidBalance());
        mWalletBalanceTv.setText("￥" + walletInfo.getWalletBalance());
    }

    private void selectWalletInfo() {
        Map<String, String> params = new HashMap<>();
        // Both values are read from saved preferences on every call, so each reload uses the
        // current login.
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectWalletInfo(params);
    }
}
