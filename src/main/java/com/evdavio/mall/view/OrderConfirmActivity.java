/*
 * Shows an existing order looked up by the id in the launch extras, and lets the user set its
 * address and coupon, pick a payment method and pay it. initData reads the extras, registers for
 * EventBus events, creates the presenter and requests the order detail through the endpoint for
 * the order type. The presenter calls back the IOrderConfirmView methods, and
 * onGetOrderDetailSuccess fills the views and stores mSubmitOrderDetail, which the coupon, balance
 * and pay clicks need before they do anything. Balance payment first verifies a six-character
 * password in a dialog; the other methods request prepay data directly. Prepay results go to the
 * success page, a WeChat request or an Alipay background thread whose result returns through
 * mHandler. Address and coupon choices come back through onActivityResult and are sent to the
 * server, and a successful update reloads the order detail.
 */
package com.evdavio.mall.view;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.OrderGoodAdapter;
import com.evdavio.mall.bean.AliPayResult;
import com.evdavio.mall.bean.DeliveryAddress;
import com.evdavio.mall.bean.MineCoupon;
import com.evdavio.mall.bean.PayOrderResult;
import com.evdavio.mall.bean.SubmitOrderDetail;
import com.evdavio.mall.bean.SubmitOrderDetailGood;
import com.evdavio.mall.bean.WechatPayResult;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IOrderConfirmPresenter;
import com.evdavio.mall.presenter.impl.OrderConfirmPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.InputManagerUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.iview.IOrderConfirmView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.paypassinput.PasswordInput;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter drives this screen through the IOrderConfirmView callbacks; the loading dialog and
 * toasts it triggers are shown by the overrides below.
 */
public class OrderConfirmActivity extends BaseActivity implements IOrderConfirmView {

    @BindView(R.id.add_address) View mAddAddressV;
    @BindView(R.id.address_view) View mAddressV;
    @BindView(R.id.name) TextView mNameTv;
    @BindView(R.id.telephone) TextView mTelephoneTv;
    @BindView(R.id.address_detail) TextView mAddressDetailTv;
    @BindView(R.id.coupon_view) View mCouponV;
    @BindView(R.id.coupon_line) View mCouponLineV;
    @BindView(R.id.coupon_number) TextView mCouponNumTv;
    @BindView(R.id.order_good_list_view) ListView mOrderGoodLv;
    @BindView(R.id.order_good_total) TextView mOrderGoodPriceTotalTv;
    @BindView(R.id.integral_view) View mIntegralV;
    @BindView(R.id.integral_number) TextView mIntegralNumberTv;
    @BindView(R.id.service_amount_view) View mServiceAmountV;
    @BindView(R.id.service_amount) TextView mServiceAmountTv;
    @BindView(R.id.postage_view) View mPostageV;
    @BindView(R.id.postage) TextView mPostageTv;
    @BindView(R.id.remark) EditText mRemarkEt;
    @BindView(R.id.input_length) TextView mInputLengthTv;
    @BindView(R.id.order_real_pay_number) TextView mOrderRealPayTotalTv;
    @BindView(R.id.order_total) TextView mOrderPriceTotalTv;
    @BindView(R.id.balance) TextView mBalanceTv;
    @BindView(R.id.balance_pay) ImageView mBalancePayIv;
    @BindView(R.id.wechat_pay) ImageView mWechatPayIv;
    @BindView(R.id.ali_pay) ImageView mAliPayIv;

    /**
     * The adapter keeps a reference to mOrderShopGoodList, so the list is refilled in place and
     * never replaced, and the adapter is then notified.
     */
    private OrderGoodAdapter mOrderShopGoodAdapter;

    private List<SubmitOrderDetailGood> mOrderShopGoodList;

    private ApplicationDialog mCancelOrderDialog;
    private ApplicationDialog mPayPasswordInputDialog;
    /**
     * Points at the error label of the most recently built password dialog; it stays null until
     * the first balance payment attempt, so callers check for null.
     */
    private TextView mPaypassErrorTv;

    private ApplicationDialog mAgentUpgradeDialog;

    /**
     * Required: initData closes the screen when this is empty.
     */
    private String orderId;
    /**
     * The default true is overwritten whenever extras exist, and Bundle.getBoolean gives false for
     * a missing key.
     */
    private boolean isCanChooseCoupon = true;

    /**
     * Set from the order total just before each prepay request so the success page can show the
     * amount paid.
     */
    public String payNum; // 支付金额，支付完成之后使用
    /**
     * 0 means no method chosen yet; payNormalOrder and paySnatchOrder refuse to send a request
     * while it is 0.
     */
    public int payWay = 0; // 1支付宝2微信支付3余额支付

    /**
     * Any value other than the two constants below makes initData request no detail at all.
     */
    public int orderType = 1; // 订单类型：1 普通订单 2抢购订单
    public static final int ORDER_TYPE_NORMAL = 1;
    public static final int ORDER_TYPE_SNATCH = 2;

    private SubmitOrderDetail mSubmitOrderDetail;

    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_CAN_CHOOSE_COUPON = "extra_can_choose_coupon";
    private static final String EXTRA_ORDER_TYPE = "extra_order_type";

    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 0x11;
    private static final int REQUEST_CODE_CHOOSE_COUPON = 0x22;

    private IOrderConfirmPresenter mPresenter;

    /**
     * Message codes for mHandler: the Alipay result and the delayed keyboard open and close.
     */
    private static final int HANDLER_ALI_PAY = 1;
    private static final int HANDLER_INPUT_OPEN = 2;
    private static final int HANDLER_INPUT_CLOSE = 3;
    private InputMethodManager inputManager;

    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity, the main
     * thread, and can touch views when the Alipay thread posts its result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_ALI_PAY:
                    //支付宝
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success page gets the amount, method and order type, and finish
                        // removes this screen from the back stack.
                        startActivity(PaySuccessTipActivity.class, PaySuccessTipActivity.setBundle(payNum, payWay, orderType));
                        finish();
                    } else {
                        // Any status other than the success code only shows a toast, and the
                        // screen stays open so the user can pay again.
                        showError(null, "支付失败");
                    }
                    break;

                case HANDLER_INPUT_OPEN:
                    // Opens the keyboard for the PasswordInput that buildPayPasswordInputDialog
                    // focused 200 ms earlier.
                    inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
                    break;

                case HANDLER_INPUT_CLOSE:
                    // toggleSoftInput opens a hidden keyboard, so the toggle runs only while the
                    // keyboard is showing and therefore only closes it.
                    if (InputManagerUtils.isSoftShowing(OrderConfirmActivity.this))
                        inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
                    break;
            }
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceBundle) {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    protected void initView() {
        // Created here, before initData, so the list and adapter exist when the first detail
        // callback arrives.
        mOrderShopGoodList = new ArrayList<>();
        mOrderShopGoodAdapter = new OrderGoodAdapter(this, mOrderShopGoodList);
        mOrderGoodLv.setAdapter(mOrderShopGoodAdapter);


        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only displays the count, e.g. 12 typed characters show "12/100"; this watcher
                // does not enforce the limit.
                mInputLengthTv.setText(editable.length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        // Extras are written by the setBundle helpers at the bottom of this class.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
            isCanChooseCoupon = bundle.getBoolean(EXTRA_CAN_CHOOSE_COUPON);
            // A missing type key falls back to a normal order.
            orderType = bundle.getInt(EXTRA_ORDER_TYPE, ORDER_TYPE_NORMAL);
        }

        // A missing or empty id shows a toast and closes the screen before any request or
        // registration is made.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "获取订单失败");
            finish();
            return;
        }

        // Registration makes this screen receive the string events handled in event(), including
        // sticky ones posted earlier.
        EventBus.getDefault().register(this);

        mPresenter = new OrderConfirmPresenterImpl(this);

        // Kept in a field because mHandler uses it to open and close the keyboard.
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The order type picks the detail endpoint; the same branch is repeated after an address
        // update.
        if (orderType == ORDER_TYPE_NORMAL) {
            selectNormalOrderDetail();
        } else if (orderType == ORDER_TYPE_SNATCH) {
            selectSnatchOrderDetail();
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("支付")
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildCancelOrderDialog();
                    }
                }).builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The address picker returns the chosen address only with RESULT_OK and data; the update
        // is sent to the server, and onUpdateOrderAddressSuccess then reloads the detail.
        if (requestCode == REQUEST_CODE_CHOOSE_ADDRESS && resultCode == RESULT_OK && data != null) {
            DeliveryAddress address = (DeliveryAddress) data.getSerializableExtra("extra_choose_address");
            updateOrderAddress(address);
        } else if (requestCode == REQUEST_CODE_CHOOSE_COUPON && resultCode == RESULT_OK && data != null) {
            MineCoupon coupon = (MineCoupon) data.getSerializableExtra("extra_coupon");
            // The discount text is shown before the server confirms the coupon;
            // onCouponUseSuccess(false) clears it again.
            mCouponNumTv.setText("已优惠" + coupon.getAmount() + "元");
            orderSetCoupon(coupon);
        }
    }

    @OnClick({R.id.add_address, R.id.address_view, R.id.coupon_view, R.id.wechat_view, R.id.ali_view, R.id.balance_view, R.id.pay_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address:
            case R.id.address_view:
                // Both the empty-address prompt and the filled address row open the address list
                // in pick mode and wait for a result.
                startActivity(DeliveryAddressActivity.class, DeliveryAddressActivity.setBundle(true), REQUEST_CODE_CHOOSE_ADDRESS);
                break;

            case R.id.coupon_view:
                // mSubmitOrderDetail is set only in onGetOrderDetailSuccess. This click, and the
                // balance and pay actions, do nothing until the detail has loaded.
                if (mSubmitOrderDetail == null)
                    break;
                // The coupon screen receives the goods total of the loaded order.
                startActivity(CouponAvailableActivity.class, CouponAvailableActivity.setBundle(mSubmitOrderDetail.getGoodsTotalMoney()), REQUEST_CODE_CHOOSE_COUPON);
                break;

            case R.id.balance_view:
                if (mSubmitOrderDetail == null)
                    break;
                // Both values are server strings parsed as doubles; a null or non-numeric value
                // makes parseDouble throw. For example balance "50.00" and total "88.00" give 50 <
                // 88, so a toast shows and payWay keeps its previous value.
                double orderTotalMoney = Double.parseDouble(mSubmitOrderDetail.getOrderTotalMoney());
                double balance = Double.parseDouble(mSubmitOrderDetail.getBalance());

                if (balance < orderTotalMoney) {
                    showError("", "余额不足");
                    return;
                }

                // Each method case sets payWay and marks exactly one of the three icons checked,
                // so only one method ever appears selected.
                payWay = 3;
                mBalancePayIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                mWechatPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mAliPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                break;

            case R.id.wechat_view:
                payWay = 2;
                mBalancePayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mWechatPayIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                mAliPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                break;

            case R.id.ali_view:
                payWay = 1;
                mBalancePayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mWechatPayIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                mAliPayIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                break;

            case R.id.pay_now:
                if (mSubmitOrderDetail == null)
                    break;
                // 分三种支付方式：支付宝、微信、余额
                if (payWay == 3) {
                    // Any stored value other than "1" sends the user to set a payment password
                    // instead of paying.
                    if (!"1".equals(SPreferencesUtil.getInstance().getPaypass())) {
                        showError(null, "请设置支付密码");
                        startActivity(PayPasswordVerifyActivity.class);
                        return;
                    }

                    // Balance payment pays only after onGetPaypassVerifyResultSuccess receives a
                    // positive result.
                    buildPayPasswordInputDialog();
                } else {
                    // Alipay and WeChat go straight to the prepay request; the called method
                    // rejects payWay 0 with a toast.
                    if (orderType == ORDER_TYPE_NORMAL)
                        payNormalOrder();
                    else if (orderType == ORDER_TYPE_SNATCH)
                        paySnatchOrder();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the confirm button in the cancel dialog does.
        buildCancelOrderDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the registration made in initData.
        EventBus.getDefault().unregister(this);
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
    public void showError(String val, String error) {
        LoadingDialogUtil.showToast(this, val, error);
    }

    @Override
    public void onGetOrderDetailSuccess(SubmitOrderDetail submitOrderDetail) {
        // A null detail closes the screen, so every later use of mSubmitOrderDetail sees a loaded
        // order.
        if (submitOrderDetail == null) {
            finish();
            return;
        }

        mSubmitOrderDetail = submitOrderDetail;

        // If any one of name, phone or address is empty, the add-address prompt replaces the
        // address row.
        if (TextUtils.isEmpty(mSubmitOrderDetail.getName()) || TextUtils.isEmpty(mSubmitOrderDetail.getPhone()) || TextUtils.isEmpty(mSubmitOrderDetail.getShoppingAddress())) {
            mAddAddressV.setVisibility(View.VISIBLE);
            mAddressV.setVisibility(View.GONE);
        } else {
            mAddAddressV.setVisibility(View.GONE);
            mAddressV.setVisibility(View.VISIBLE);

            mNameTv.setText(mSubmitOrderDetail.getName());
            mTelephoneTv.setText(mSubmitOrderDetail.getPhone());
            mAddressDetailTv.setText(mSubmitOrderDetail.getShoppingAddress());
        }


        // The list is refilled in place so the adapter, which holds the same list, shows the new
        // goods after notifyDataSetChanged.
        mOrderShopGoodList.clear();
        mOrderShopGoodList.addAll(mSubmitOrderDetail.getList());
        mOrderShopGoodAdapter.notifyDataSetChanged();

        // 1返回普通订单保税仓  2返回代购订单除运费外其他都为0
        if ("1".equals(mSubmitOrderDetail.getType())) {
            // 保税仓订单 支持优惠券、赠送积分、服费为0
            if (isCanChooseCoupon) {
                mCouponLineV.setVisibility(View.VISIBLE);
                mCouponV.setVisibility(View.VISIBLE);
            } else {
                mCouponV.setVisibility(View.GONE);
                mCouponLineV.setVisibility(View.GONE);
            }

            mIntegralV.setVisibility(View.VISIBLE);
            // An empty gift value leaves whatever the label showed before.
            if (!TextUtils.isEmpty(mSubmitOrderDetail.getGiftIntegral())) {
                mIntegralNumberTv.setText(mSubmitOrderDetail.getGiftIntegral());
            }

            mServiceAmountV.setVisibility(View.GONE);

            mPostageV.setVisibility(View.VISIBLE);
            mPostageTv.setText("￥" + mSubmitOrderDetail.getFreight());
        } else if ("2".equals(mSubmitOrderDetail.getType())) {
            // 代购订单 除运费外其他都为0
            mIntegralV.setVisibility(View.GONE);

            mServiceAmountV.setVisibility(View.VISIBLE);

            mPostageV.setVisibility(View.GONE);

            // For this type the service-amount row shows the freight value, and the postage row is
            // hidden.
            mServiceAmountTv.setText("￥" + mSubmitOrderDetail.getFreight());

            mCouponV.setVisibility(View.GONE);
            mCouponLineV.setVisibility(View.GONE);
        }

        // When the server has no remark, the EditText keeps whatever the user already typed.
        if (!TextUtils.isEmpty(mSubmitOrderDetail.getRemark())) {
            mRemarkEt.setText(mSubmitOrderDetail.getRemark());
        }

        mOrderGoodPriceTotalTv.setText("￥" + mSubmitOrderDetail.getGoodsTotalMemberPrice());

        mOrderPriceTotalTv.setText("￥" + mSubmitOrderDetail.getOrderTotalMoney());
        // Both totals show the server's order total, so a coupon discount appears here only after
        // the detail reloads.
        mOrderRealPayTotalTv.setText("￥" + mSubmitOrderDetail.getOrderTotalMoney());

        mBalanceTv.setText("可用余额：￥" + mSubmitOrderDetail.getBalance());
    }

    @Override
    public void onUpdateOrderAddressSuccess() {
        // After an address change the whole detail is fetched again, as freight and totals come
        // from the server.
        if (orderType == ORDER_TYPE_NORMAL) {
            selectNormalOrderDetail();
        } else if (orderType == ORDER_TYPE_SNATCH) {
            selectSnatchOrderDetail();
        }
    }

    @Override
    public void onGetPrePayDetailSuccess(PayOrderResult payResult) {

        // For balance payment the server result itself completes the payment, so the screen goes
        // straight to the success page and the result object is not read.
        if (payWay == 3) {
            startActivity(PaySuccessTipActivity.class, PaySuccessTipActivity.setBundle(payNum, payWay, orderType));
            finish();
        } else if (payWay == 2) {
            // WeChat reports its outcome later through the "wechat_pay_success" event handled in
            // event().
            wechatPay(payResult.getWxpay());
        } else if (payWay == 1) {
            alipay(payResult.getAlipay());
        }
    }

    @Override
    public void onCancelOrderSuccess() {
        finish();
    }

    @Override
    public void onCouponUseSuccess(boolean isSuccess) {
        // A coupon that was applied triggers a reload through the normal-order detail endpoint,
        // which updates the totals.
        if (isSuccess) {
            selectNormalOrderDetail();
        } else {
            // No reload follows on failure, so the loading dialog is hidden here and the
            // optimistic discount text is cleared.
            hiddenDialog();

            mCouponNumTv.setText(null);
        }
    }

    @Override
    public void onGetPaypassVerifyResultSuccess(String result) {
        // "1" means the password matched: the error label is hidden and the dialog dismissed,
        // which schedules the keyboard close, and then payment starts.
        if ("1".equals(result)) {
            if (mPaypassErrorTv != null)
                mPaypassErrorTv.setVisibility(View.INVISIBLE);

            if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing())
                mPayPasswordInputDialog.dismiss();

            if (orderType == ORDER_TYPE_NORMAL) {
                payNormalOrder();
            } else if (orderType == ORDER_TYPE_SNATCH) {
                paySnatchOrder();
            }
        } else {
            // On a mismatch the dialog stays open with the error shown; verification runs again
            // only when the input changes back to six characters.
            hiddenDialog();

            if (mPaypassErrorTv != null)
                mPaypassErrorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取普通订单详情
     */
    private void selectNormalOrderDetail() {
        // Detail requests send the order id plus the user id and token stored in preferences.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());

        mPresenter.selectNormalOrderDetail(map);
    }

    /**
     * 获取抢购订单详情
     */
    private void selectSnatchOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());

        mPresenter.selectSnatchOrderDetail(map);
    }

    /**
     * 取消普通订单
     */
    private void cancelOrder() {
        // Called only from the agent-upgrade dialog; the cancel dialog just finishes the screen
        // for normal orders.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("orderId", orderId);
        // Each cancellation from this screen sends the same fixed reason text.
        map.put("cancelReason", "下单页面取消");

        mPresenter.cancelOrder(map);
    }

    /**
     * 取消抢购订单
     */
    private void deleteSnatchOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("orderId", orderId);

        // Used for snatch orders from both the cancel dialog and the agent-upgrade dialog.
        mPresenter.deleteSnatchOrder(map);
    }

    /**
     * 订单使用优惠券
     */
    private void orderSetCoupon(MineCoupon coupon) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("orderId", orderId);
        // Only the coupon id is sent; the discount itself is applied on the server and shown after
        // the reload.
        map.put("couponId", coupon.getId());

        mPresenter.orderSetCoupon(map);
    }

    /**
     * 更新订单地址
     */
    private void updateOrderAddress(DeliveryAddress address) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // Sends the picked address fields together with the picker's receiving-address id.
        map.put("shoppingAddress", address.getAllAddress());
        map.put("region", address.getRegion());
        map.put("name", address.getName());
        map.put("phone", address.getPhone());
        map.put("receivingId", address.getId());

        mPresenter.updateOrderAddress(map);
    }

    /**
     * 获取普通订单预支付详情
     */
    private void payNormalOrder() {
        // Shared guard with paySnatchOrder: no request is made until a method is chosen.
        if (payWay == 0) {
            showError(null, "请选择支付方式");
            return;
        }

        // Stored before the request so the success page, reached from any of the three result
        // paths, shows this amount.
        payNum = mSubmitOrderDetail.getOrderTotalMoney();

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // The amount is the server-provided total string, sent unchanged.
        map.put("money", mSubmitOrderDetail.getOrderTotalMoney());
        // The normal endpoint takes the method as "payType", whereas paySnatchOrder sends it as
        // "type" together with the user id.
        map.put("payType", String.valueOf(payWay));
        // The remark is included only when the user typed something.
        if (!TextUtils.isEmpty(mRemarkEt.getText()))
            map.put("remark", mRemarkEt.getText().toString());

        mPresenter.payNormalOrder(map);
    }

    /**
     * 获取抢购订单预支付详情
     */
    private void paySnatchOrder() {
        if (payWay == 0) {
            showError(null, "请选择支付方式");
            return;
        }

        payNum = mSubmitOrderDetail.getOrderTotalMoney();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("money", mSubmitOrderDetail.getOrderTotalMoney());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("type", String.valueOf(payWay));
        // Same optional remark rule as payNormalOrder.
        if (!TextUtils.isEmpty(mRemarkEt.getText()))
            map.put("remark", mRemarkEt.getText().toString());

        mPresenter.paySnatchOrder(map);
    }

    /**
     * 支付密码验证
     */
    private void paypassVerification(final String payPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // The typed six characters are sent as entered; the result comes back in
        // onGetPaypassVerifyResultSuccess.
        map.put("payPassword", payPassword);

        mPresenter.paypassVerification(map);
    }

    /**
     * 微信支付
     */
    private void wechatPay(WechatPayResult wechatPayResult) {
        // Partner, prepay id, nonce, timestamp and sign all come from the server prepay result,
        // and the request is handed to the WeChat app through the shared API.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wechatPayResult.getPartnerid();
        request.prepayId = wechatPayResult.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wechatPayResult.getNoncestr();
        request.timeStamp= wechatPayResult.getTimestamp();
        request.sign= wechatPayResult.getSign();
        WechatUtils.getWechatApi().sendReq(request);
    }

    /**
     * 支付宝
     * @param aliInfo
     */
    private void alipay(final String aliInfo) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and the result
        // map is posted to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                Map<String, String> result = alipay.payV2(aliInfo, true);
                Message msg = new Message();
                msg.what = HANDLER_ALI_PAY;
                msg.obj = result;
                // sendMessage moves the result back to the main thread, where mHandler reads
                // resultStatus.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 取消支付对话框
     */
    private void buildCancelOrderDialog() {
        // Each call inflates a new dialog and replaces mCancelOrderDialog, so the listeners always
        // refer to the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_pay, null);
        contentView.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing())
                    mCancelOrderDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing())
                    mCancelOrderDialog.dismiss();

                // A normal order is left as it is and the screen closes; a snatch order is deleted
                // through the presenter instead.
                if (orderType == ORDER_TYPE_NORMAL) {
                    finish();
                } else {
                    deleteSnatchOrder();
                }
            }
        });

        // Not cancelable by touch or back key, so only the two buttons close it; width 260 dp.
        mCancelOrderDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Builds the balance-payment password dialog: it shows the order total, verifies the input
     * once it reaches six characters, and opens the keyboard after a short delay, closing it again
     * when the dialog is dismissed.
     */
    private void buildPayPasswordInputDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_integral_pay, null);

        TextView payNumberTv = (TextView) contentView.findViewById(R.id.pay_number);
        final PasswordInput mPasswordInput = (PasswordInput) contentView.findViewById(R.id.password_input);
        // Stored in a field so the verification callback can show or hide the error in this
        // dialog.
        mPaypassErrorTv = (TextView) contentView.findViewById(R.id.paypass_error);

        payNumberTv.setText("￥" + mSubmitOrderDetail.getOrderTotalMoney());

        mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Verification fires each time the text becomes exactly six characters long;
                // typing a seventh character does not call it.
                if (editable.length() == 6) {
                    paypassVerification(mPasswordInput.getText().toString());
                }
            }
        });
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing())
                    mPayPasswordInputDialog.dismiss();
            }
        });

        mPayPasswordInputDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every dismissal, whether by the close button or after a successful
                        // verification, schedules the keyboard close 200 ms later.
                        mHandler.sendEmptyMessageDelayed(HANDLER_INPUT_CLOSE, 200);
                    }
                })
                .show();

        // Focus must be on the input before HANDLER_INPUT_OPEN toggles the keyboard 200 ms later.
        mPasswordInput.requestFocus();
        mHandler.sendEmptyMessageDelayed(HANDLER_INPUT_OPEN, 200);
    }

    /**
     * 代理等级变动对话框
     */
    private void buildAgentUpgradeDialog() {
        // Reuses the cancel-order layout and replaces its tip and button texts below.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);

        TextView tipTv = (TextView) contentView.findViewById(R.id.tip_text);
        TextView ignoreTv = (TextView) contentView.findViewById(R.id.ignore);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.confirm);

        tipTv.setText("您的代理等级发生了变化，商品的价格也会随之调整，为了避免您的损失，请重新下单。");
        ignoreTv.setText("继续结算");
        confirmTv.setText("重新下单");

        // "Continue checkout" only dismisses the dialog, and the order keeps its current prices.
        contentView.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAgentUpgradeDialog != null && mAgentUpgradeDialog.isShowing())
                    mAgentUpgradeDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAgentUpgradeDialog != null && mAgentUpgradeDialog.isShowing())
                    mAgentUpgradeDialog.dismiss();

                // "Order again" cancels a normal order or deletes a snatch order through the
                // presenter; onCancelOrderSuccess closes the screen when cancellation succeeds.
                if (orderType == ORDER_TYPE_NORMAL) {
                    cancelOrder();
                } else {
                    deleteSnatchOrder();
                }
            }
        });

        mAgentUpgradeDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Sticky delivery on the main thread means an event posted before registration in initData is
     * still delivered, and handlers may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(String str) {
        switch (str) {
            // Uses the payNum and payWay stored when the prepay request was sent.
            case "wechat_pay_success":
                // 微信支付结果
                startActivity(PaySuccessTipActivity.class, PaySuccessTipActivity.setBundle(payNum, payWay, orderType));
                finish();
                break;

            case "agent_apply_pass":
                // 代理等级变动
                buildAgentUpgradeDialog();
                break;
        }
    }

    /**
     * Shortcut for a normal order with coupon choice allowed.
     */
    public static Bundle setBundle(String orderId) {
        return setBundle(orderId, true);
    }

    public static Bundle setBundle(String orderId, boolean isCanChooseCoupon) {
        return setBundle(orderId, isCanChooseCoupon, ORDER_TYPE_NORMAL);
    }

    /**
     * isCanChooseCoupon 是否可以选择优惠券
     *
     * orderType 1普通订单 2抢购订单
     */
    public static Bundle setBundle(String orderId, boolean isCanChooseCoupon, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putBoolean(EXTRA_CAN_CHOOSE_COUPON, isCanChooseCoupon);
        bundle.putInt(EXTRA_ORDER_TYPE, orderType);
        return bundle;
    }
}
