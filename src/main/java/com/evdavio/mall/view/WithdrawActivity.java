/*
 * Withdraws wallet money through one of three payout types after checking the amount and a
 * six-character pay password. initData asks the presenter for the user's withdrawal info, which
 * arrives in onGetWithdrawInfoSuccess and is kept in mWithdrawInfo for the later checks. onClick
 * records the chosen type in withdrawType and, on confirm, validates and opens either an
 * account-entry dialog or the password dialog directly, and the account entered travels into the
 * password dialog's listener. A full password goes to the presenter, whose answer in
 * onGetPaypassVerifyResultSuccess starts applyWithdraw, and onWithdrawSuccess closes the screen
 * with RESULT_OK. mHandler toggles the soft keyboard shortly after the password dialog opens or
 * closes.
 */
package com.evdavio.mall.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.WithdrawInfo;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IWithdrawPresenter;
import com.evdavio.mall.presenter.impl.WithdrawPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.InputManagerUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWithdrawView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.paypassinput.PasswordInput;

import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity implements IWithdrawView {
    /**
     * Message codes for mHandler: OPEN toggles the keyboard unconditionally, CLOSE toggles it only
     * when InputManagerUtils reports it showing.
     */
    private static final int HANDLER_INPUT_OPEN = 2;
    private static final int HANDLER_INPUT_CLOSE = 3;

    /**
     * Created in initData; every server request in this screen goes through it, and its results
     * come back through the IWithdrawView callbacks below.
     */
    private IWithdrawPresenter mPresenter;

    /**
     * Null until onGetWithdrawInfoSuccess runs; the wechat_view, withdraw_all and confirm handlers
     * return silently while it is null.
     */
    private WithdrawInfo mWithdrawInfo;
    /**
     * 0 means nothing chosen yet and confirm refuses it, 1 is balance_view, 2 is alipay_view, 3 is
     * wechat_view; the same number is sent as the "address" parameter in applyWithdraw.
     */
    private int withdrawType;

    //余额显示
    @BindView(R.id.balance_one)
    TextView mBalanceTv;
    //余额选择标识
    @BindView(R.id.balance_check)
    ImageView mBalanceCheckIv;
    //微信选择标识
    @BindView(R.id.wechat_check)
    ImageView mWechatCheckIv;
    //支付宝选择标识
    @BindView(R.id.alipay_check)
    ImageView mAlipayCheckIv;
    //提现金额输入框
    @BindView(R.id.withdraw_num)
    EditText mWithdrawNumEt;
    //提现余额显示
    @BindView(R.id.withdraw_balance)
    TextView mWithdrawBalanceTv;


    /**
     * Each build call replaces the reference with a new dialog; the close and confirm buttons
     * dismiss whichever dialog the field holds at click time.
     */
    private ApplicationDialog mAliAccountInputDialog;
    private ApplicationDialog mPayPasswordInputDialog;
    /**
     * Points to the error label of the newest password dialog; onGetPaypassVerifyResultSuccess
     * shows it on a wrong password and hides it on a right one.
     */
    private TextView mPaypassErrorTv;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Must be set before mHandler runs, since both message cases call inputManager.
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mPresenter = new WithdrawPresenterImpl(this);
        // Starts the info request that fills mWithdrawInfo; until it answers, most branches of
        // onClick do nothing.
        selectWithdrawInfo();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("提现")
                .builder();
    }

    private InputMethodManager inputManager;

    /**
     * 用于定时开启键盘（获取焦点后不会弹出键盘）
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // toggleSoftInput flips the keyboard between shown and hidden, so CLOSE first checks
            // that it is showing; without that check a dismiss with the keyboard already hidden
            // would open it.
            switch (msg.what) {
                case HANDLER_INPUT_OPEN:
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case HANDLER_INPUT_CLOSE:
                    if (InputManagerUtils.isSoftShowing(WithdrawActivity.this)) {
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.balance_view, R.id.wechat_view, R.id.alipay_view, R.id.withdraw_all, R.id.confirm})
    public void onClick(View view) {
        // Choosing a type only updates withdrawType and the three check icons; nothing is sent
        // until confirm.
        switch (view.getId()) {
            case R.id.balance_view:
                //余额提现
                withdrawType = 1;
                mBalanceCheckIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                mWechatCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mAlipayCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                break;
            case R.id.wechat_view:
                //微信提现
                if (mWithdrawInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(mWithdrawInfo.getOpenId())) {
                    showError(null, "您还未绑定微信，请去设置中绑定");
                    return;
                }

                withdrawType = 3;
                mBalanceCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mWechatCheckIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                mAlipayCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);

                break;
            case R.id.alipay_view:
                //支付宝提现
                withdrawType = 2;
                mBalanceCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mWechatCheckIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mAlipayCheckIv.setImageResource(R.drawable.icon_payment_checkbox_checked);

                break;
            case R.id.withdraw_all:
                //全部提现
                if (mWithdrawInfo == null) {
                    return;
                }
                // Fills the amount with the wallet balance string as received, the same value the
                // confirm check compares against.
                mWithdrawNumEt.setText(mWithdrawInfo.getWalletBalance());
                break;
            case R.id.confirm:
                //确认提现
                if (withdrawType == 0) {
                    showError(null, "请输入提现方式");
                    return;
                }

                if (TextUtils.isEmpty(mWithdrawNumEt.getText())) {
                    showError(null, "请输入提现金额");
                    return;
                }

                if (mWithdrawInfo == null) {
                    return;
                }

                // Compared as floats; text that does not parse as a number is refused. Equal
                // amounts pass; only a larger amount is refused.
                float withdrawNum;
                try {
                    withdrawNum = Float.parseFloat(mWithdrawNumEt.getText().toString());
                } catch (NumberFormatException e) {
                    showError(null, "请输入提现金额");
                    return;
                }
                // With a balance of "100.00", entering 100 passes and 100.5 is refused.
                if (withdrawNum > Float.parseFloat(mWithdrawInfo.getWalletBalance())) {
                    showError(null, "提现金额不能大于可提现金额");
                    return;
                }

                // The stored pay-password flag must be exactly "1"; any other value, including
                // null, sends the user to PayPasswordVerifyActivity instead.
                if (!TextUtils.equals("1", SPreferencesUtil.getInstance().getPaypass())) {
                    showError(null, "请设置支付密码");
                    startActivity(PayPasswordVerifyActivity.class);
                    return;
                }

                // Type 1 needs no account and goes straight to the password dialog with null
                // account and name; types 2 and 3 reuse the account stored in mWithdrawInfo when
                // present and otherwise ask for it first.
                switch (withdrawType) {
                    case 1:
                        buildPayPasswordInputDialog(null, null);
                        break;
                    case 2:
                        // Both the account and the real name must be stored; if either is empty
                        // the dialog asks for both again.
                        if (TextUtils.isEmpty(mWithdrawInfo.getAlipay()) || TextUtils.isEmpty(mWithdrawInfo.getRealName())) {
                            buildAliAccountInputDialog();
                        } else {
                            buildPayPasswordInputDialog(mWithdrawInfo.getAlipay(), mWithdrawInfo.getRealName());
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(mWithdrawInfo.getWechat())) {
                            buildAliAccountInputDialog();
                        } else {
                            buildPayPasswordInputDialog(mWithdrawInfo.getWechat(), null);
                        }
                        break;
                }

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

    /**
     * Also used for every local validation toast, always with a null code.
     */
    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }


    @Override
    public void onGetWithdrawInfoSuccess(WithdrawInfo result) {
        // A null result is treated as a server error and the screen closes, since nothing here
        // works without mWithdrawInfo.
        if (result == null) {
            showError(null, "服务器错误");
            finish();
            return;
        }

        mWithdrawInfo = result;
        //赋值余额
        mBalanceTv.setText("可用余额：¥" + result.getRepaidBalance());
        mWithdrawBalanceTv.setText("可提现余额：¥" + result.getWalletBalance());
    }

    @Override
    public void onWithdrawSuccess() {
        // Type 1 reports the money as arrived; types 2 and 3 report only that the request was
        // accepted.
        if (withdrawType != 1) {
            showError(null, "提现申请成功");
        } else {
            showError(null, "提现已到账");
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetPaypassVerifyResultSuccess(String result, String account, String name) {
        //支付密码验证成功
        if (TextUtils.equals("1", result)) {
            // "1" means the password matched; account and name are handed on to applyWithdraw for
            // the type 2 and 3 parameters.
            if (mPaypassErrorTv != null)
                mPaypassErrorTv.setVisibility(View.INVISIBLE);
            if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing()) {
                mPayPasswordInputDialog.dismiss();
            }
            applyWithdraw(account, name);
        } else {
            // On a wrong password the dialog stays open with the error label shown, so the user
            // can type again.
            hiddenDialog();
            if (mPaypassErrorTv != null)
                mPaypassErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the stored user id and token are sent.
     */
    private void selectWithdrawInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());

        mPresenter.selectWithdrawInfo(params);
    }

    private void applyWithdraw(String account, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // The amount is sent as typed in the field, not as the float parsed during the confirm
        // check.
        params.put("money", mWithdrawNumEt.getText().toString());
        params.put("address", String.valueOf(withdrawType));
        // Type 1 sends no account fields; type 2 sends name and account, type 3 only the account.
        if (withdrawType == 2) {
            params.put("alipayName", name);
            params.put("alipayAccount", account);
        } else if (withdrawType == 3) {
            params.put("wechatAccount", account);
        }
        mPresenter.applyWithdraw(params);
    }


    private void paypassVerification(String password, String account, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("payPassword", password);

        // Only the password goes into the request; account and name travel beside it for the later
        // withdrawal call.
        mPresenter.paypassVerification(params, account, name);
    }

    /**
     * 构建支付宝和微信账号输入对话框
     */
    private void buildAliAccountInputDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_alipay_account_input, null);
        final EditText aliAccount = contentView.findViewById(R.id.ali_account);
        final EditText realName = contentView.findViewById(R.id.real_name);
        // Type 3 reuses this layout with one field: the hint changes and the name field is hidden,
        // so only the account is required on confirm.
        if (withdrawType == 3) {
            aliAccount.setHint("请输入微信号");
            realName.setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAliAccountInputDialog != null && mAliAccountInputDialog.isShowing()) {
                    mAliAccountInputDialog.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(aliAccount.getText())) {
                    showError(null, "请输入支付宝账号");
                    return;
                }
                // Real name is demanded only for type 2; for type 3 whatever the hidden field
                // holds is still passed on as name and then left out by applyWithdraw.
                if (withdrawType == 2 && TextUtils.isEmpty(realName.getText())) {
                    showError(null, "请输入真实姓名");
                    return;
                }

                // The account dialog closes before the password dialog opens, so only one of them
                // is up at a time.
                if (mAliAccountInputDialog != null && mAliAccountInputDialog.isShowing()) {
                    mAliAccountInputDialog.dismiss();
                }

                buildPayPasswordInputDialog(aliAccount.getText().toString(), realName.getText().toString());
            }
        });

        // Built and shown in one chain; the field then holds the dialog that the listeners above
        // dismiss.
        mAliAccountInputDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }

    /**
     * 构建支付密码输入对话框
     */
    private void buildPayPasswordInputDialog(final String account, final String name) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_integral_pay, null);
        TextView payNumber = contentView.findViewById(R.id.pay_number);
        final PasswordInput passwordInput = contentView.findViewById(R.id.password_input);
        // Overwrites the shared label so the verification callback toggles the label of this
        // dialog, not an earlier one.
        mPaypassErrorTv = contentView.findViewById(R.id.paypass_error);

        // Shows the amount as typed, so it matches the "money" value sent later.
        payNumber.setText("￥" + mWithdrawNumEt.getText().toString());

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification fires each time the text reaches six characters; typing 123456
                // triggers it, and deleting one and retyping triggers it again.
                if (s.length() == 6) {
                    paypassVerification(passwordInput.getText().toString(), account, name);
                }
            }
        });

        //关闭按钮
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing()) {
                    mPayPasswordInputDialog.dismiss();
                }
            }
        });

        // Not cancelable, so it closes through the close button or a verified password; every
        // dismissal schedules the keyboard close.
        mPayPasswordInputDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_INPUT_CLOSE, 200);
                    }
                })
                .show();

        // Focus goes to the password field at once, while the keyboard opens 200 ms later through
        // mHandler.
        passwordInput.requestFocus();
        mHandler.sendEmptyMessageDelayed(HANDLER_INPUT_OPEN, 200);
    }

}
