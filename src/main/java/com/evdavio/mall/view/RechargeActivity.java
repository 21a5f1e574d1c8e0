/*
 * Recharges the user's balance: after an amount is entered, a bottom dialog picks WeChat Pay or
 * Alipay, and the presenter fetches the server's payment parameters for that choice. The payWay
 * field carries the choice from the dialog to onGetRechargeParamsSuccess, which hands WeChat
 * parameters to its SDK or runs the Alipay task on a background thread that reports back through a
 * main-thread Handler. WeChat success arrives as an EventBus string event, so the activity stays
 * registered from initData until onDestroy. Either success path toasts and closes the page.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.AliPayResult;
import com.evdavio.mall.bean.PayOrderResult;
import com.evdavio.mall.bean.WechatPayResult;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IRechargePresenter;
import com.evdavio.mall.presenter.impl.RechargePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.iview.IRechargeView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, IRechargeView {
    private EditText mRechargeNumberTv;

    private ApplicationDialog mChoosePayTypeDialog;
    private IRechargePresenter mPresenter;
    /**
     * Chosen payment method: 0 none yet, 1 Alipay, 2 WeChat Pay, set by the dialog rows and tested
     * in onGetRechargeParamsSuccess.
     */
    private int payWay = 0;

    /**
     * The what value that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 0x01;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initView() {
        mRechargeNumberTv = (EditText) viewById(R.id.recharge_number);
        findViewById(R.id.recharge).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Pairs with unregister in onDestroy; without it the WeChat success event would never
        // reach event().
        EventBus.getDefault().register(this);
        mPresenter = new RechargePresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("充值")
                .builder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                // An empty amount is rejected before the dialog opens; any other text is sent as
                // the price unchanged.
                if (TextUtils.isEmpty(mRechargeNumberTv.getText())) {
                    showError(null, "请输入充值金额");
                    return;
                }
                buildChoosePayTypeDialog();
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
    public void showError(String code, String massage) {
        LoadingDialogUtil.showToast(this, code, massage);
    }

    /**
     * payWay still holds the dialog's choice here; with any other value neither branch runs and
     * nothing is paid.
     */
    @Override
    public void onGetRechargeParamsSuccess(PayOrderResult payMap) {
        if (payWay == 2) {
            WechatPayResult paramsBean = payMap.getWxpay();
            wechatPay(paramsBean);
        } else if (payWay == 1) {
            String paramsBean = payMap.getAlipay();
            alipay(paramsBean);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the UI; alipay posts its result here from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        closePage();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showError(null, "支付失败");

                    }
                    break;
                }
            }
        }
    };

    /**
     * Sends the chosen method as type, the entered amount as price, and the stored user id and
     * token; the reply comes back in onGetRechargeParamsSuccess or showError.
     */
    private void selectRechargeParam() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(payWay));
        map.put("price", mRechargeNumberTv.getText().toString());
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectRechargeParam(map);
    }

    /**
     * Copies the prepay fields and signature from the server response into a PayReq and hands it
     * to the WeChat API; nothing waits for the outcome here, and success is handled in event().
     */
    private void wechatPay(WechatPayResult paramsBean) {
        PayReq req = new PayReq();
        //  微信开放平台审核通过的应用APPID
        req.appId = "YOUR_WECHAT_APP_ID";
        //  微信支付分配的商户号
        req.partnerId = paramsBean.getPartnerid();
        //  微信返回的支付交易会话ID
        req.prepayId = paramsBean.getPrepayid();
        req.nonceStr = paramsBean.getNoncestr();
        req.timeStamp = paramsBean.getTimestamp();
        req.sign = paramsBean.getSign();
        req.packageValue = "Sign=WXPay";
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * payV2 returns only when the Alipay flow ends, so it runs on a new thread and its result map
     * is posted to mHandler under SDK_PAY_FLAG.
     */
    private void alipay(String aliInfo) {
        final String orderInfo = aliInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Common end of both payment paths: it toasts that the recharge was submitted and can be
     * checked later, then closes.
     */
    public void closePage() {
        showError(null, "充值成功，请稍后查询结果");
        finish();
    }

    /**
     * Each opening starts with no method selected; the two rows set payWay and swap the checked
     * icons, and pay now refuses 0, dismisses the dialog and requests the payment parameters. The
     * dialog reference is kept so close and pay now can dismiss it.
     */
    public void buildChoosePayTypeDialog() {
        payWay = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_choose_pay_type, null);
        TextView payNumber = view.findViewById(R.id.pay_number);
        payNumber.setText("￥" + mRechargeNumberTv.getText());
        final ImageView mWechatPayIv = view.findViewById(R.id.wechat_pay);
        final ImageView mAliPayIv = view.findViewById(R.id.ali_pay);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChoosePayTypeDialog != null && mChoosePayTypeDialog.isShowing()) {
                    mChoosePayTypeDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.wechat_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 2;
                mWechatPayIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                mAliPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
            }
        });
        view.findViewById(R.id.ali_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 1;
                mWechatPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mAliPayIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
            }
        });
        view.findViewById(R.id.pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payWay == 0) {
                    showError(null, "请选择支付方式");
                    return;
                }
                if (mChoosePayTypeDialog != null && mChoosePayTypeDialog.isShowing()) {
                    mChoosePayTypeDialog.dismiss();
                }
                selectRechargeParam();
            }
        });
        mChoosePayTypeDialog = new ApplicationDialog.Builder(this, R.style.dialog_from_bottom_anim)
                .setContentView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    /**
     * Sticky main-thread subscriber, so a matching sticky event posted before registration is
     * still delivered; only "wechat_pay_success" is acted on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(String event) {
        switch (event) {
            case "wechat_pay_success":
                closePage();
                break;
        }
    }
}
