/*
 * Shows the details of one order, whose id comes in through the Intent extras that setBundle
 * builds, and lets the user act on it. initData reads the id, creates the presenter and asks it
 * for the order. The presenter reports back through the IOrderDetailView callbacks:
 * onGetOrderDetailSuccess fills the screen, and the order's state string picks which action views
 * are visible. The state also decides whether logistics are fetched. After a cancel or
 * confirm-receive succeeds, the held order's state is changed locally and the same render method
 * runs again. initView must run before any detail callback, because it creates the goods list and
 * the adapter that the render fills.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.OrderCommodityAdapter;
import com.evdavio.mall.bean.Logistics;
import com.evdavio.mall.bean.LogisticsInfo;
import com.evdavio.mall.bean.OrderDetail;
import com.evdavio.mall.bean.OrderDetailInfo;
import com.evdavio.mall.bean.OrderGood;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IOrderDetailPresenter;
import com.evdavio.mall.presenter.impl.OrderDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.view.iview.IOrderDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements IOrderDetailView {

    @BindView(R.id.name_phone)
    TextView mNameAndPhoneTv;
    @BindView(R.id.address)
    TextView mAddressDetailTv;
    @BindView(R.id.good_list_view)
    ListView mGoodLv;
    @BindView(R.id.freight_text)
    TextView mFreightTv;
    @BindView(R.id.order_desc)
    TextView mOrderDescTv;
    @BindView(R.id.remark_length)
    TextView mRemarkLengthTv;
    @BindView(R.id.remark)
    TextView mRemarkTv;
    @BindView(R.id.order_number)
    TextView mOrderNumberTv;
    @BindView(R.id.create_time)
    TextView mCreateTimeTv;
    @BindView(R.id.integral_number)
    TextView mIntegralNumTv;
    @BindView(R.id.payment_method)
    TextView mPaymentMethodTv;
    @BindView(R.id.order_price)
    TextView mOrderPriceTv;
    @BindView(R.id.discount_price)
    TextView mDiscountPriceTv;
    @BindView(R.id.freight_number)
    TextView mFreightNumTv;
    @BindView(R.id.real_pay)
    TextView mRealPayTv;
    @BindView(R.id.real_pay_price)
    TextView mRealPayPrice;
    @BindView(R.id.order_status_icon)
    ImageView mOrderStatusIconIv;
    @BindView(R.id.order_status_text)
    TextView mOrderStatusTv;
    @BindView(R.id.order_status_desc)
    TextView mOrderStatusDescTv;
    @BindView(R.id.wait_pay_view)
    View mWaitPayV;
    @BindView(R.id.remind_ship)
    TextView mRemindShipTv;
    @BindView(R.id.wait_receive_view)
    View mWaitReceiveV;
    @BindView(R.id.delete_order)
    TextView mDeleteOrderTv;
    @BindView(R.id.cancel_order)
    TextView mCancelOrderTv;
    @BindView(R.id.logistics_view)
    View mLogisticsV;
    @BindView(R.id.logistics_msg)
    TextView mLogisticsMsgTv;
    @BindView(R.id.logistics_time)
    TextView mLogisticsTimeTv;
    @BindView(R.id.integral_view)
    View mIntegralV;

    /**
     * Set as the activity result after a delete succeeds, so a caller that started this screen for
     * a result can tell the order was removed.
     */
    public static final int RESULT_CODE_EDIT = 1;

    /**
     * Extra key shared by setBundle, which writes the order id, and initData, which reads it back.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    private IOrderDetailPresenter mPresenter;
    /**
     * Backing list handed to the adapter in initView. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private List<OrderGood> mGoodList;
    private OrderCommodityAdapter mCommodityAdapter;

    /**
     * Each confirmation dialog is kept in a field so its own button listeners can dismiss it.
     * Building the dialog again overwrites the field with the new instance.
     */
    private ApplicationDialog mDeleteOrderDialog;
    private ApplicationDialog mConfirmReceiveDialog;
    private ApplicationDialog mChooseReasonDialog;

    /**
     * Set once in initData. Every request and every bundle passed to the after-sale, payment and
     * logistics screens reuses it.
     */
    private String orderId;

    /**
     * Last order rendered, null until the first detail callback. The cancel and confirm callbacks
     * change its state and render it again.
     */
    private OrderDetail mOrder;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Dark status-bar icons are set before the layout is inflated.
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);

        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        mGoodList = new ArrayList<>();
        mCommodityAdapter = new OrderCommodityAdapter(this, mGoodList);
        mCommodityAdapter.setOnApplyAfterSaleClickListener(new OrderCommodityAdapter.OnApplyAfterSaleClickListener() {
            @Override
            public void onApplyAfterSale(int position) {
                // Opens after-sale with the order id and the tapped good, then finishes this
                // screen, so going back from after-sale does not return here.
                startActivity(ApplyAfterSaleActivity.class, ApplyAfterSaleActivity.setBundle(orderId, mGoodList.get(position)));
                finish();
            }
        });
        mGoodLv.setAdapter(mCommodityAdapter);
    }

    @Override
    protected void initData() {
        // Without extras, orderId stays null and the empty check below ends the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
        }

        // A null or empty id shows a toast and finishes the screen. The return keeps the presenter
        // from being created and stops any request from being sent without an id.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "参数为传递");
            finish();
            return;
        }

        // The presenter is created only after the id has been checked, since selectOrderDetail
        // needs both.
        mPresenter = new OrderDetailPresenterImpl(this);
        selectOrderDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("订单详情")
                .setNavigationBackColor(getResources().getColor(R.color.white))
                .setTitleColor(getResources().getColor(R.color.text_color_dark))
                .setNavigationIcon(R.drawable.icon_arrow_back_black)
                .builder();
    }

    @OnClick({R.id.remind_ship, R.id.delete_order, R.id.cancel_order, R.id.cancel, R.id.pay_now, R.id.confirm_receive,
            R.id.view_logistics, R.id.logistics_view})
    public void onClick(View view) {
        // Two pairs of ids share a branch: cancel and cancel_order both open the reason picker,
        // and view_logistics and logistics_view both open the logistics screen with a second
        // argument of 1.
        switch (view.getId()) {
            case R.id.remind_ship:
                // Only a toast is shown; no request is sent for this button.
                showError(null, "提醒成功，商家已收到通知");
                break;
            case R.id.pay_now:
                // Goes to the confirmation screen with this order id and false as the second
                // argument.
                startActivity(OrderConfirmActivity.class, OrderConfirmActivity.setBundle(orderId, false));
                break;
            case R.id.delete_order:
                buildDeleteOrderDialog();
                break;
            case R.id.cancel:
            case R.id.cancel_order:
                buildChooseReasonDialog();
                break;
            case R.id.confirm_receive:
                buildConfirmReceiveDialog();
                break;
            case R.id.view_logistics:
            case R.id.logistics_view:
                startActivity(ViewLogisticsActivity.class, ViewLogisticsActivity.setBundle(orderId, 1));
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
    public void showError(String code, String msg) {
        // The code is passed through to LoadingDialogUtil; every call in this class passes null.
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetail data) {
        // A null result shows a toast and closes the screen without touching the views.
        if (data == null) {
            showError(null, "数据错误");
            finish();
            return;
        }
        // Clearing first matters when the method runs again after a cancel or confirm; otherwise
        // the goods would appear twice.
        mGoodList.clear();

        mOrder = data;

        // Two levels of data are read. The nested info supplies type, freight, coupon money, gift
        // points and cancel reason. The outer object supplies contact details, totals, pay type
        // and state.
        OrderDetailInfo order = mOrder.getOrder();

        mNameAndPhoneTv.setText(mOrder.getName() + " " + mOrder.getPhone());

        mAddressDetailTv.setText(mOrder.getAddress());

        // If the goods list is null, the list stays empty, but the adapter is still notified so
        // old rows disappear.
        if (data.getOrderDetails() != null) {
            mGoodList.addAll(data.getOrderDetails());
        }
        mCommodityAdapter.notifyDataSetChanged();

        // Total item count is the sum of each good's skuNum parsed as an int, so each skuNum must
        // be an integer string. Example: goods with "2" and "3" give 5.
        int number = 0;
        for (int i = 0; i < mGoodList.size(); i++) {
            number += Integer.parseInt(mGoodList.get(i).getSkuNum());
        }

        // Order type "2" relabels the freight row as a service fee and uses service-fee wording in
        // the summary. Any other type uses postage wording. Both summaries use the same total and
        // freight values.
        if (TextUtils.equals("2", order.getType())) {
            mFreightTv.setText("服务费");
            mOrderDescTv.setText("共计" + number + "件商品，总计：" + "\u00a5" + mOrder.getOrderTotalPrice() + "（订服务费费：\u00a5" + order.getFreight() + "元）");
        } else {
            mFreightTv.setText("邮费");
            mOrderDescTv.setText("共计" + number + "件商品，总计：" + "\u00a5" + mOrder.getOrderTotalPrice() + "（订单运费：\u00a5" + order.getFreight() + "元）");
        }

        // Counter shows the remark length out of 100; for example, a 12-character remark shows
        // "12/100". An empty remark shows "0/100" and leaves the remark view's text as it was.
        if (!TextUtils.isEmpty(mOrder.getRemark())) {
            mRemarkTv.setText(mOrder.getRemark());
            mRemarkLengthTv.setText(mOrder.getRemark().length() + "/100");
        } else {
            mRemarkLengthTv.setText("0/100");
        }

        mOrderNumberTv.setText(mOrder.getId());
        mCreateTimeTv.setText(mOrder.getCreateTime());
        // Gift points get the points suffix; an empty value shows "0积分".
        if (!TextUtils.isEmpty(order.getGiftIntegral())) {
            mIntegralNumTv.setText(order.getGiftIntegral() + "积分");
        } else {
            mIntegralNumTv.setText("0积分");
        }

        // Pay types "1", "2" and "3" map to Alipay, WeChat and balance. Any other value leaves the
        // text unchanged.
        switch (mOrder.getPayType()) {
            case "1":
                mPaymentMethodTv.setText("支付宝支付");
                break;
            case "2":
                mPaymentMethodTv.setText("微信支付");
                break;
            case "3":
                mPaymentMethodTv.setText("余额支付");
                break;
        }

        // These three amounts use the full-width yen sign, while the summary above uses the
        // regular one. The real-pay text has no sign at all.
        mOrderPriceTv.setText("\uffe5" + mOrder.getGoodsTotalMemberPrice());
        mDiscountPriceTv.setText("\uffe5" + order.getCouponMoney());
        mFreightNumTv.setText("\uffe5" + mOrder.getFreight());
        mRealPayTv.setText(mOrder.getOrderTotalPrice());
        // State sets the icon, the label and six action views. Every case sets all six, so running
        // the method again after a state change leaves no visibility from the earlier state. A
        // state with no case, such as "4", leaves all of them as they were.
        switch (mOrder.getState()) {
            case "0":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                // In state "0", the label depends on order type: "2" gets the grab-order wording,
                // other types the accept-order wording.
                if (TextUtils.equals("2", order.getType())) {
                    mOrderStatusTv.setText("待抢单");
                } else {
                    mOrderStatusTv.setText("待接单");
                }
                mLogisticsV.setVisibility(View.GONE);
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.GONE);
                mCancelOrderTv.setVisibility(View.VISIBLE);
                break;
            case "1":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待付款");
                mLogisticsV.setVisibility(View.GONE);
                // Only the awaiting-payment state fills the real-pay price inside the pay bar.
                mRealPayPrice.setText(mOrder.getOrderTotalPrice());
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.GONE);
                // In state "1", type "2" hides the pay bar and offers cancel instead. Other types
                // show the pay bar and hide cancel.
                if (TextUtils.equals("2", order.getType())) {
                    mWaitPayV.setVisibility(View.GONE);
                    mCancelOrderTv.setVisibility(View.VISIBLE);
                } else {
                    mWaitPayV.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setVisibility(View.GONE);
                }
                break;
            case "2":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待发货");
                mLogisticsV.setVisibility(View.GONE);
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.VISIBLE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.GONE);
                mCancelOrderTv.setVisibility(View.GONE);
                break;
            case "3":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待收货");
                mLogisticsV.setVisibility(View.VISIBLE);
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.VISIBLE);
                mDeleteOrderTv.setVisibility(View.GONE);
                mCancelOrderTv.setVisibility(View.GONE);
                break;
            case "5":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_success);
                mOrderStatusTv.setText("已完成");
                mLogisticsV.setVisibility(View.VISIBLE);
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.VISIBLE);
                mCancelOrderTv.setVisibility(View.GONE);
                break;
            case "6":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("售后中");
                mLogisticsV.setVisibility(View.VISIBLE);
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.GONE);
                mCancelOrderTv.setVisibility(View.GONE);
                break;
            case "7":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("已取消");
                mLogisticsV.setVisibility(View.GONE);
                // The status description appears only when the order has a non-empty cancel
                // reason; otherwise it is hidden.
                if (!TextUtils.isEmpty(order.getCancelReason())) {
                    mOrderStatusDescTv.setVisibility(View.VISIBLE);
                    mOrderStatusDescTv.setText(order.getCancelReason());
                } else {
                    mOrderStatusDescTv.setVisibility(View.GONE);
                }
                mWaitPayV.setVisibility(View.GONE);
                mRemindShipTv.setVisibility(View.GONE);
                mWaitReceiveV.setVisibility(View.GONE);
                mDeleteOrderTv.setVisibility(View.VISIBLE);
                mCancelOrderTv.setVisibility(View.GONE);
                break;
        }

        // Logistics are fetched only for states "3", "5" and "6", the cases that show the
        // logistics row. In every other state the loading dialog is hidden here. Example: after
        // confirm-receive sets "5", the render requests logistics again.
        if (mOrder.getState().equals("3") || mOrder.getState().equals("5") || mOrder.getState().equals("6")) {
            selectLogisticsMessage();
        } else {
            hiddenDialog();
        }
    }

    @Override
    public void onGetLogisticsSuccess(LogisticsInfo data) {
        // When the list has entries, only its first entry is shown, with its station text and
        // time. A null or empty list shows a fixed shipped message and hides the time.
        if (data.getLogisticsList() != null && data.getLogisticsList() != null && data.getLogisticsList().size() > 0) {
            Logistics logistics = data.getLogisticsList().get(0);
            mLogisticsMsgTv.setText(logistics.getAcceptStation());
            mLogisticsTimeTv.setText(logistics.getAcceptTime());
            mLogisticsTimeTv.setVisibility(View.VISIBLE);
        } else {
            mLogisticsMsgTv.setText("您的订单已发货，请关注物流信息");
            mLogisticsTimeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteOrderSuccess() {
        showError(null, "删除成功");
        // The result is set before finish so the caller receives it when this screen closes.
        setResult(RESULT_CODE_EDIT);
        finish();
    }

    @Override
    public void onCancelOrderSuccess() {
        // A plain string event is posted so list screens subscribed on the default bus can reload.
        // The detail itself is not fetched again. The state is set to "7" and the held order is
        // rendered, so the cancel-reason view shows whatever reason mOrder already held.
        EventBus.getDefault().post("refresh_order_list");
        showError(null, "取消成功");
        mOrder.setState("7");
        onGetOrderDetailSuccess(mOrder);
    }

    @Override
    public void onConfirmReceiveSuccess() {
        // Same pattern as cancel: notify list screens, then render the held order locally with
        // state "5".
        EventBus.getDefault().post("refresh_order_list");
        showError(null, "收货成功");
        mOrder.setState("5");
        onGetOrderDetailSuccess(mOrder);
    }

    /**
     * Each request map carries the stored token and the order id. Results come back through the
     * IOrderDetailView callbacks above.
     */
    private void selectOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.selectOrderDetail(params);
    }

    private void selectLogisticsMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.selectLogisticsMessage(params);
    }

    private void deleteOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.deleteOrder(params);
    }

    /**
     * The reason is the label text of the radio button the user picked in the reason dialog.
     */
    private void cancelOrder(String cancelReason) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("cancelReason", cancelReason);
        mPresenter.cancelOrder(params);
    }

    private void confirmReceive() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.confirmReceive(params);
    }

    /**
     * The dialog cannot be cancelled from outside, so only its two buttons close it. Confirm
     * dismisses the dialog before sending the delete request.
     */
    private void buildDeleteOrderDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_delete_order, null);
        view.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard skips dismiss when the field is unset or the dialog is already closed.
                if (mDeleteOrderDialog != null && mDeleteOrderDialog.isShowing()) {
                    mDeleteOrderDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteOrderDialog != null && mDeleteOrderDialog.isShowing()) {
                    mDeleteOrderDialog.dismiss();
                }

                deleteOrder();
            }
        });

        mDeleteOrderDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Reason picker slides up from the bottom and can be cancelled from outside. The confirm
     * button sends nothing until a reason is chosen.
     */
    private void buildChooseReasonDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order_choose_reason, null);

        final RadioGroup mCancelReasonRg = dialogView.findViewById(R.id.cancel_reason);

        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button is checked. In that case a
                // toast appears and the dialog stays open.
                if (mCancelReasonRg.getCheckedRadioButtonId() == -1) {
                    showError(null, "请选择一个取消原因");
                    return;
                }

                if (mChooseReasonDialog != null && mChooseReasonDialog.isShowing()) {
                    mChooseReasonDialog.dismiss();
                }


                // The checked id is looked up inside the dialog's own view, because the radio
                // buttons live there and not in the activity layout.
                RadioButton mRadioButton = (RadioButton) dialogView.findViewById(mCancelReasonRg.getCheckedRadioButtonId());


                cancelOrder(mRadioButton.getText().toString());
            }
        });

        mChooseReasonDialog = new ApplicationDialog.Builder(this, R.style.dialog_from_bottom_anim)
                .setContentView(dialogView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    /**
     * Same layout rules as the delete dialog: not cancellable from outside, 260dp wide, and
     * confirm dismisses before sending the request.
     */
    private void buildConfirmReceiveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_confirm_receive, null);
        view.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmReceiveDialog != null && mConfirmReceiveDialog.isShowing()) {
                    mConfirmReceiveDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmReceiveDialog != null && mConfirmReceiveDialog.isShowing()) {
                    mConfirmReceiveDialog.dismiss();
                }

                confirmReceive();
            }
        });

        mConfirmReceiveDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Builds the extras this activity expects. The id is stored with putSerializable, and initData
     * reads it back with getString, which returns it because the stored object is a String.
     */
    public static Bundle setBundle(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_ID, orderId);
        return bundle;
    }
}
