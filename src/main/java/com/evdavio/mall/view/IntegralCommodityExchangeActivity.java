/*
 * Runs the screen for redeeming a commodity with points. It reads the SKU, spec names and quantity
 * that setBundle packed, then shows the item and its points total (unit price times quantity). It
 * asks the presenter for the user's delivery addresses, and the user can swap the address for one
 * picked in DeliveryAddressActivity, which comes back through onActivityResult. Pressing pay runs
 * a chain: address check, stored pay-password flag check, a six-digit password dialog, presenter
 * verification, and on a match the exchange request, whose success closes the screen. The
 * presenter answers through the IIntegralCommodityExchangeView callbacks, and a Handler opens and
 * closes the soft keyboard around the dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.DeliveryAddress;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IIntegralCommodityExchangePresenter;
import com.evdavio.mall.presenter.impl.IntegralCommodityExchangePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.InputManagerUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IIntegralCommodityExchangeView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.paypassinput.PasswordInput;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralCommodityExchangeActivity extends BaseActivity implements IIntegralCommodityExchangeView {

    /**
     * Bundle keys written by setBundle and read back by initData, so both must change together.
     */
    private static final String EXTRA_SKU_INFO = "extra_sku_info";
    private static final String EXTRA_COMMODITY_NAME = "extra_commodity_name";
    private static final String EXTRA_SKU_NAME = "extra_sku_name";
    private static final String EXTRA_BUY_NUM = "extra_buy_num";

    /**
     * Request code for DeliveryAddressActivity; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 0x11;

    /**
     * Message codes for the handler. OPEN toggles the keyboard after the password dialog appears,
     * and CLOSE hides it after the dialog is dismissed.
     */
    private static final int HANDLER_OPEN = 1;
    private static final int HANDLER_CLOSE = 2;

    @BindView(R.id.add_address)
    View mAddAddressV;
    @BindView(R.id.address_view)
    View mAddressV;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.telephone)
    TextView mTelephoneTv;
    @BindView(R.id.address_detail)
    TextView mAddressTv;
    @BindView(R.id.commodity_image)
    ImageView mCommodityImageIv;
    @BindView(R.id.commodity_name)
    TextView mCommodityNameTv;
    @BindView(R.id.sku_name)
    TextView mSkuNameTv;
    @BindView(R.id.buy_num)
    TextView mBuyNumTv;
    @BindView(R.id.integral_number)
    TextView mIntegralNumTv;
    @BindView(R.id.desc)
    TextView mDescTv;
    @BindView(R.id.remark)
    EditText mRemarkEt;
    @BindView(R.id.input_length)
    TextView mInputLengthTv;
    @BindView(R.id.order_good_total)
    TextView mOrderGoodTotalTv;
    @BindView(R.id.order_total)
    TextView mOrderTotalTv;
    @BindView(R.id.total_price)
    TextView mTotalPriceTv;

    /**
     * Set once in initData. Together with buyNum it drives every points total shown and the
     * orderTotalPrice sent by confirmExchange.
     */
    private SpecificationDetailData.SpecificationDetail mSkuInfo;
    /**
     * Quantity kept as the string received and parsed with Integer.parseInt wherever a total is
     * computed, so it must be a decimal integer string, as must the SKU price.
     */
    private String buyNum;
    /**
     * Stays null until a default address loads or the user picks one, and pay_now refuses to go on
     * while it is null.
     */
    private DeliveryAddress mDeliveryAddress;
    private InputMethodManager inputManager;
    /**
     * Rebuilt on each pay_now press. The verification callback uses these to close the dialog or
     * show the error text.
     */
    private ApplicationDialog mPayPasswordInputDialog;
    private PasswordInput mPasswordInput;
    private TextView mPaypassErrorTv;
    private IIntegralCommodityExchangePresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_commodity_exchange);
    }

    @Override
    protected void initView() {
        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against 100, e.g. 12 typed characters show "12/100".
                mInputLengthTv.setText(s.length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the screen reports a parameter error and closes before any field
        // is read.
        if (bundle == null) {
            showError(null, "参数错误");
            finish();
            return;
        }
        mSkuInfo =
                (SpecificationDetailData.SpecificationDetail) bundle.getSerializable(EXTRA_SKU_INFO);
        String commodityName = bundle.getString(EXTRA_COMMODITY_NAME);
        List<String> skuName = (List<String>) bundle.getSerializable(EXTRA_SKU_NAME);
        buyNum = bundle.getString(EXTRA_BUY_NUM);
        // A SKU with a price, at least one spec name and a quantity are required; the commodity
        // name may be null.
        if (mSkuInfo == null || TextUtils.isEmpty(mSkuInfo.getSkuPrice()) || skuName == null ||
                skuName.size() < 1 || TextUtils.isEmpty(buyNum)) {
            showError(null, "参数错误");
            finish();
            return;
        }
        // The placeholder shows until Glide has loaded the SKU image.
        Glide.with(this).load(mSkuInfo.getImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(mCommodityImageIv);
        mCommodityNameTv.setText(commodityName);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < skuName.size(); i++) {
            if (!TextUtils.isEmpty(skuName.get(i))) {
                sb.append(skuName.get(i));
                sb.append(",");
            }
        }
        // Each non-empty name is followed by a comma, so when any name is present the last
        // character is a trailing comma and is cut off here, e.g. ["Red", "", "XL"] gives "Red,XL".
        mSkuNameTv.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        mIntegralNumTv.setText(mSkuInfo.getSkuPrice());
        mBuyNumTv.setText("×" + buyNum);
        // Total points are unit price times quantity, e.g. price "200" and quantity "3" give 600.
        // The same product is computed again for each of the four labels and in confirmExchange.
        mDescTv.setText("共1件商品，兑换积分：" + Integer.parseInt(mSkuInfo.getSkuPrice()) * Integer.parseInt(buyNum));
        mOrderGoodTotalTv.setText(Integer.parseInt(mSkuInfo.getSkuPrice()) * Integer.parseInt(buyNum) + "积分");
        mOrderTotalTv.setText(Integer.parseInt(mSkuInfo.getSkuPrice()) * Integer.parseInt(buyNum) + "积分");
        mTotalPriceTv.setText("兑换积分：" + Integer.parseInt(mSkuInfo.getSkuPrice()) * Integer.parseInt(buyNum));
        // Kept for the handler, which toggles the keyboard around the password dialog.
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The presenter must exist before selectDeliveryAddress, which calls it at once to load
        // the default address.
        mPresenter = new IntegralCommodityExchangePresenterImpl(this);
        selectDeliveryAddress();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("商品兑换").builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so any earlier address stays in
        // place.
        if (requestCode == REQUEST_CODE_CHOOSE_ADDRESS && resultCode == RESULT_OK && data != null) {
            // Replaces the default address and swaps the empty "add address" view for the filled
            // one.
            mDeliveryAddress =
                    (DeliveryAddress) data.getSerializableExtra("extra_choose_address");
            mAddressV.setVisibility(View.VISIBLE);
            mAddAddressV.setVisibility(View.GONE);
            mNameTv.setText(mDeliveryAddress.getName());
            mTelephoneTv.setText(mDeliveryAddress.getPhone());
            mAddressTv.setText(mDeliveryAddress.getAllAddress());
        }
    }

    @OnClick({R.id.add_address, R.id.address_view, R.id.pay_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address:
            // Both address views open the picker in choose mode through setBundle(true) and expect
            // the result in onActivityResult.
            case R.id.address_view:
                startActivity(DeliveryAddressActivity.class,
                        DeliveryAddressActivity.setBundle(true), REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.pay_now:
                // Checks run in order. An address must be set, and then the stored pay-password
                // flag must be "1"; otherwise the user is sent to set a password and no dialog
                // opens.
                if (mDeliveryAddress == null) {
                    showError(null, "请选择收货地址");
                    return;
                }
                if (!"1".equals(SPreferencesUtil.getInstance()
                        .getPaypass())) {
                    showError(null, "请设置支付密码");
                    startActivity(PayPasswordVerifyActivity.class);
                    return;
                }
                buildPayPasswordInputDialog();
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
    public void showError(String title, String msg) {
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onGetDeliveryAddressSuccess(List<DeliveryAddress> result) {
        // A null or empty list leaves the view untouched.
        if (result == null || result.size() < 1) {
            return;
        }
        //查找默认地址
        if ("1".equals(result.get(0).getIsDefault())) {
            mDeliveryAddress = result.get(0);
        }

        // Only the first entry is examined. If it is not flagged "1", any address already chosen
        // stays and the view is not updated.
        if (mDeliveryAddress == null) {
            return;
        }

        mAddressV.setVisibility(View.VISIBLE);
        mAddAddressV.setVisibility(View.GONE);
        mNameTv.setText(mDeliveryAddress.getName());
        mTelephoneTv.setText(mDeliveryAddress.getPhone());
        mAddressTv.setText(mDeliveryAddress.getAllAddress());
    }

    @Override
    public void onGetPaypassVerifyResultSuccess(String result) {
        // On "1" the error text is hidden and the dialog closed, which also hides the keyboard
        // through the dismiss listener, before the exchange is sent. Any other result hides the
        // loading dialog and shows the error text while the password dialog stays open.
        if ("1".equals(result)) {//如果支付密码匹配
            //清除错误提示
            if (mPaypassErrorTv != null) {
                mPaypassErrorTv.setVisibility(View.INVISIBLE);
            }
            //关闭支付密码输入框
            if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing()) {
                mPayPasswordInputDialog.dismiss();
            }

            confirmExchange();
        } else {
            hiddenDialog();
            //显示错误提示
            if (mPaypassErrorTv != null) {
                mPaypassErrorTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onExchangeIntegralCommoditySuccess() {
        // Success is shown as a toast and the screen closes.
        showError(null, "兑换成功");
        finish();
    }

    /**
     * Asks for addresses with limit 30 and offset 1 using the stored user id and token; the
     * presenter answers through onGetDeliveryAddressSuccess.
     */
    private void selectDeliveryAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "30");
        map.put("offset", "1");
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectDeliveryAddress(map);
    }

    /**
     * Sends the typed six characters for checking; the presenter answers through
     * onGetPaypassVerifyResultSuccess.
     */
    private void paypassVerification(String paypass) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("payPassword", paypass);
        mPresenter.paypassVerification(map);
    }

    /**
     * Called only after a password match, once pay_now has checked mDeliveryAddress. The order
     * total is recomputed as price times quantity, and the remark is sent only when it is not
     * empty.
     */
    private void confirmExchange() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("buyId", SPreferencesUtil.getInstance().getUid());
        map.put("shoppingAddress", mDeliveryAddress.getAllAddress());
        map.put("phone", mDeliveryAddress.getPhone());
        map.put("name", mDeliveryAddress.getName());
        map.put("orderTotalPrice",
                String.valueOf(Integer.parseInt(mSkuInfo.getSkuPrice()) * Integer.parseInt(buyNum)));
        map.put("skuId", mSkuInfo.getSkuId());
        map.put("skuNum", buyNum);
        if (!TextUtils.isEmpty(mRemarkEt.getText())) {
            map.put("remark", mRemarkEt.getText().toString());
        }

        mPresenter.confirmExchange(map);
    }

    /**
     * 构建支付密码框
     */
    private void buildPayPasswordInputDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_integral_pay, null);

        TextView payNumberTv = view.findViewById(R.id.pay_number);
        mPaypassErrorTv = view.findViewById(R.id.paypass_error);

        // The amount in the dialog is copied from the order total label, e.g. "600积分".
        payNumberTv.setText(mOrderTotalTv.getText().toString());

        mPasswordInput = view.findViewById(R.id.password_input);

        // Verification fires each time the text reaches six characters, so deleting a digit and
        // typing it again sends another request.
        mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {//输入长度满足6位
                    paypassVerification(mPasswordInput.getText().toString());
                }
            }
        });

        // Close only dismisses the dialog; the dismiss listener then hides the keyboard.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPasswordInputDialog != null && mPayPasswordInputDialog.isShowing()) {
                    mPayPasswordInputDialog.dismiss();
                }
            }
        });
        // The dialog is built as non-cancelable. Both the close button and a password match
        // dismiss it, and each dismiss posts HANDLER_CLOSE.
        mPayPasswordInputDialog =
                new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                        .setContentView(view)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setCancelAble(false)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                handler.sendEmptyMessageDelayed(HANDLER_CLOSE, 200);
                            }
                        }).show();
        // Focus goes to the password field first, and the keyboard is toggled 200 ms later, once
        // the dialog is on screen.
        mPasswordInput.requestFocus();
        handler.sendEmptyMessageDelayed(HANDLER_OPEN, 200);
    }

    /**
     * Builds the extras that initData expects. The spec-name list is cast to Serializable, so
     * callers must pass a serializable List such as ArrayList.
     */
    public static Bundle setBundle(SpecificationDetailData.SpecificationDetail skuInfo,
                                   String commodityName, List<String> skuName, String buyNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SKU_INFO, skuInfo);
        bundle.putString(EXTRA_COMMODITY_NAME, commodityName);
        bundle.putSerializable(EXTRA_SKU_NAME, (Serializable) skuName);
        bundle.putString(EXTRA_BUY_NUM, buyNum);
        return bundle;
    }

    /**
     * HANDLER_OPEN toggles unconditionally, while HANDLER_CLOSE toggles only when the keyboard is
     * showing, because a toggle with the keyboard hidden would open it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_OPEN:
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case HANDLER_CLOSE:
                    if (InputManagerUtils.isSoftShowing(IntegralCommodityExchangeActivity.this)) {
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    };
}
