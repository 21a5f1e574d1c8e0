/*
 * Shows the detail of one order, whose id comes from the launching Intent, and lets the user ship
 * or cancel it. initData validates the id, creates the presenter and requests the detail. The
 * presenter answers through onGetOrderDetailSuccess, which refills the goods adapter, fills the
 * text views and uses the order's state code to choose which panels and buttons appear. Shipping
 * needs a logistics company returned through onActivityResult and a typed tracking number, and
 * cancelling goes through a confirm dialog. After a ship or cancel succeeds, a refresh string is
 * posted on the default EventBus and the detail is fetched again, so the screen redraws from the
 * new response.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SnatchMineOrderCommodityAdapter;
import com.evdavio.mall.bean.LogisticsCompany;
import com.evdavio.mall.bean.OrderDetail;
import com.evdavio.mall.bean.OrderDetailInfo;
import com.evdavio.mall.bean.OrderGood;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.ISnatchMineOrderDetailPresenter;
import com.evdavio.mall.presenter.impl.SnatchMineOrderDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.view.iview.ISnatchMineOrderDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SnatchMineOrderDetailActivity extends BaseActivity implements ISnatchMineOrderDetailView {

    /**
     * Key shared by setBundle and initData; the id only arrives if both use this same key.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Request code given to LogisticsCompanyActivity, and onActivityResult takes a result only
     * when it carries this code.
     */
    private static final int REQUEST_CODE_LOGISTICS_COMPANY = 0x11;
    @BindView(R.id.order_status_icon)
    ImageView mOrderStatusIconIv;
    @BindView(R.id.order_status_text)
    TextView mOrderStatusTv;
    @BindView(R.id.order_status_desc)
    TextView mOrderStatusDescTv;
    @BindView(R.id.logistics_view)
    View mLogisticsV;
    @BindView(R.id.logistics_number)
    EditText mLogisticsNumberEt;
    @BindView(R.id.logistics_name)
    TextView mLogisticsCompanyTv;
    @BindView(R.id.name_phone)
    TextView mNameAndPhoneTv;
    @BindView(R.id.address)
    TextView mAddressDetailTv;
    @BindView(R.id.good_list_view)
    ListView mGoodLv;
    @BindView(R.id.order_desc)
    TextView mOrderDescTv;
    @BindView(R.id.remark)
    TextView mRemarkTv;
    @BindView(R.id.remark_length)
    TextView mRemarkLengthTv;
    @BindView(R.id.order_number)
    TextView mOrderNumberTv;
    @BindView(R.id.create_time)
    TextView mCreateTimeTv;
    @BindView(R.id.order_price)
    TextView mOrderPriceTv;
    @BindView(R.id.freight_text)
    TextView mFreightTv;
    @BindView(R.id.freight_number)
    TextView mFreightNumTv;
    @BindView(R.id.real_pay)
    TextView mRealPayTv;
    @BindView(R.id.operate_view)
    View mOperateV;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.send_good)
    TextView mSendGoodTv;
    /**
     * Set once in initData and sent with every detail, ship and cancel request.
     */
    private String orderId;
    private ISnatchMineOrderDetailPresenter mPresenter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<OrderGood> mGoodList;
    private SnatchMineOrderCommodityAdapter mCommodityAdapter;
    /**
     * Null until the first detail response arrives; onClick reads its state to decide what
     * send_good does.
     */
    private OrderDetail mOrder;
    private ApplicationDialog mCancelOrderDialog;
    /**
     * Set only by onActivityResult; sendSnatchOrderGood will not build a request while it is null.
     */
    private LogisticsCompany mLogisticsCompany;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snatch_mine_order_detail);
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void initView() {
        // The list must exist before the adapter is built, because the adapter is handed this
        // instance.
        mGoodList = new ArrayList<>();
        mCommodityAdapter = new SnatchMineOrderCommodityAdapter(this, mGoodList);
        mGoodLv.setAdapter(mCommodityAdapter);
    }

    @Override
    protected void initData() {
        // getExtras is null when the Intent has no extras, leaving orderId null, and the empty
        // check below catches both that case and an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
        }
        // With no id there is nothing to load, so the screen shows a toast and closes, and the
        // return keeps the presenter from being created.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "参数为传递");
            finish();
            return;
        }
        mPresenter = new SnatchMineOrderDetailPresenterImpl(this);
        selectOrderDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setNavigationBackColor(getResources().getColor(R.color.white))
                .setNavigationIcon(R.drawable.icon_arrow_back_black)
                .setTitleColor(getResources().getColor(R.color.text_color_dark))
                .setTitle("订单详情").builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is taken, so a cancelled pick keeps the earlier
        // company and label.
        if (requestCode == REQUEST_CODE_LOGISTICS_COMPANY && resultCode == RESULT_OK && data != null) {
            // The cast expects the extra to hold a LogisticsCompany; its name is shown, and the
            // object is kept for the ship request.
            mLogisticsCompany = (LogisticsCompany) data.getSerializableExtra("extra_logistic_company");
            mLogisticsCompanyTv.setText(mLogisticsCompany.getName());
        }
    }

    /**
     * One handler serves three views. For send_good, state "2" ships the order, "3" or "5" opens
     * the logistics screen for this order id, and any other state does nothing.
     */
    @OnClick({R.id.send_good, R.id.cancel, R.id.logistics_name_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_good:
                if (TextUtils.equals("2", mOrder.getState())) {
                    sendSnatchOrderGood();
                } else if (TextUtils.equals("3", mOrder.getState()) || TextUtils.equals("5", mOrder.getState())) {
                    startActivity(ViewLogisticsActivity.class, ViewLogisticsActivity.setBundle(mOrder.getId(), 1));
                }
                break;
            case R.id.cancel:
                buildCancelOrderDialog();
                break;
            case R.id.logistics_name_view:
                startActivity(LogisticsCompanyActivity.class, REQUEST_CODE_LOGISTICS_COMPANY);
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
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetail data) {
        // A null response leaves nothing to show, so the screen reports an error and closes.
        if (data == null) {
            showError(null, "数据错误");
            finish();
            return;
        }
        // Clearing first keeps a reload after ship or cancel from duplicating goods; a null goods
        // list leaves the list empty.
        mGoodList.clear();
        mOrder = data;
        OrderDetailInfo order = mOrder.getOrder();
        mNameAndPhoneTv.setText(mOrder.getName() + " " + mOrder.getPhone());
        mAddressDetailTv.setText(mOrder.getAddress());
        if (data.getOrderDetails() != null) mGoodList.addAll(data.getOrderDetails());
        mCommodityAdapter.notifyDataSetChanged();
        // Sums the skuNum strings, so two goods with "2" and "3" give 5; a skuNum that is not an
        // integer makes parseInt throw NumberFormatException.
        int goodCount = 0;
        for (int i = 0; i < mGoodList.size(); i++) {
            goodCount += Integer.parseInt(mGoodList.get(i).getSkuNum());
        }
        // Order type "2" labels the charge as a service fee and any other type as postage. Both
        // summaries show the same order total and the freight taken from the nested order info.
        if (TextUtils.equals("2", order.getType())) {
            mFreightTv.setText("服务费");
            mOrderDescTv.setText("共计" + goodCount + "件商品，总计：¥" + mOrder.getOrderTotalPrice() + "（订服务费费：¥" + order.getFreight() + "元）");
        } else {
            mFreightTv.setText("邮费");
            mOrderDescTv.setText("共计" + goodCount + "件商品，总计：¥" + mOrder.getOrderTotalPrice() + "（订单运费：¥" + order.getFreight() + "元）");
        }

        // The counter shows the remark's char count, so a 12-character remark shows "12/100". An
        // empty or null remark shows "0/100" and leaves mRemarkTv unchanged.
        if (!TextUtils.isEmpty(mOrder.getRemark())) {
            mRemarkTv.setText(mOrder.getRemark());
            mRemarkLengthTv.setText(mOrder.getRemark().length() + "/100");
        } else {
            mRemarkLengthTv.setText("0/100");
        }
        mOrderNumberTv.setText(mOrder.getId());
        mCreateTimeTv.setText(mOrder.getCreateTime());
        mOrderPriceTv.setText("￥" + mOrder.getGoodsTotalMemberPrice());
        // This freight value comes from mOrder itself, while the summary above uses the freight on
        // the nested OrderDetailInfo.
        mFreightNumTv.setText("￥" + mOrder.getFreight());
        mRealPayTv.setText(mOrder.getOrderTotalPrice());
        // order state: 2 awaiting shipment, 3 awaiting receipt, 5 completed, 6 after-sale, 7 cancelled
        switch (mOrder.getState()) {
            // Switching on a String throws NullPointerException if the state is null. A state not
            // listed here leaves every view as it was before.
            case "2":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待发货");
                mLogisticsV.setVisibility(View.VISIBLE);
                mOperateV.setVisibility(View.VISIBLE);
                mCancelTv.setVisibility(View.VISIBLE);
                mSendGoodTv.setVisibility(View.VISIBLE);
                mSendGoodTv.setText("发货");
                break;
            // States 3 and 5 relabel send_good as a logistics link, which matches the branch in
            // onClick that opens ViewLogisticsActivity.
            case "3":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待收货");
                mLogisticsV.setVisibility(View.VISIBLE);
                mLogisticsV.setVisibility(View.GONE);
                mOperateV.setVisibility(View.VISIBLE);
                mSendGoodTv.setText("查看物流");
                mCancelTv.setVisibility(View.GONE);
                mSendGoodTv.setVisibility(View.VISIBLE);
                break;
            case "5":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_success);
                mOrderStatusTv.setText("已完成");
                mLogisticsV.setVisibility(View.VISIBLE);
                mLogisticsV.setVisibility(View.GONE);
                mOperateV.setVisibility(View.VISIBLE);
                mSendGoodTv.setVisibility(View.VISIBLE);
                mSendGoodTv.setText("查看物流");
                mCancelTv.setVisibility(View.GONE);
                mSendGoodTv.setVisibility(View.VISIBLE);
                break;
            // After-sale hides the whole operate bar, so neither action is offered.
            case "6":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("售后中");
                mLogisticsV.setVisibility(View.VISIBLE);
                mLogisticsV.setVisibility(View.GONE);
                mSendGoodTv.setVisibility(View.GONE);
                mOperateV.setVisibility(View.GONE);
                break;
            // Only the cancelled state fills the status description, and only when the order has a
            // non-empty cancel reason.
            case "7":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("已取消");
                mLogisticsV.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(order.getCancelReason())) {
                    mOrderStatusDescTv.setVisibility(View.VISIBLE);
                    mOrderStatusDescTv.setText(order.getCancelReason());
                } else {
                    mOrderStatusDescTv.setVisibility(View.GONE);
                }
                mLogisticsV.setVisibility(View.GONE);
                mOperateV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSendSnatchOrderGoodSuccess() {
        // Subscribers elsewhere receive the String event to refresh; the reload here then redraws
        // this screen in the new state.
        EventBus.getDefault().post("refresh_snatch_mine_order");
        selectOrderDetail();
    }

    @Override
    public void onCancelSnatchMineOrderSuccess() {
        EventBus.getDefault().post("refresh_snatch_mine_order");
        selectOrderDetail();
    }


    /**
     * The response comes back through onGetOrderDetailSuccess, and the same call is used for the
     * first load and for every reload.
     */
    private void selectOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.selectOrderDetail(params);
    }

    private void sendSnatchOrderGood() {
        // Both the shown label and the picked object must be present. An empty tracking number
        // also stops the request with a toast.
        if (TextUtils.isEmpty(mLogisticsCompanyTv.getText()) || mLogisticsCompany == null) {
            showError(null, "请选择物流公司");
            return;
        }

        if (TextUtils.isEmpty(mLogisticsNumberEt.getText())) {
            showError(null, "请输入物流单号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // The company's name and code both come from the object picked in
        // LogisticsCompanyActivity, and the tracking number comes from the text field.
        params.put("logistics", mLogisticsCompany.getName());
        params.put("logisticsCode", mLogisticsCompany.getCode());
        params.put("logisticsNumber", mLogisticsNumberEt.getText().toString());
        mPresenter.sendSnatchOrderGood(params);
    }

    private void cancelSnatchMineOrder() {
        Map<String, String> params = new HashMap<>();
        // Unlike the detail and ship requests, cancel also sends the user id.
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.cancelSnatchMineOrder(params);
    }

    /**
     * Builds a new dialog on each tap and replaces the mCancelOrderDialog reference. The ignore
     * button only dismisses the dialog, while confirm dismisses it and then sends the cancel
     * request.
     */
    private void buildCancelOrderDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipTextTV = (TextView) dialogView.findViewById(R.id.tip_text);
        TextView ignore = (TextView) dialogView.findViewById(R.id.ignore);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        tipTextTV.setText("确认取消订单？");
        ignore.setText("取消");
        confirm.setText("确定");
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing()) {
                    mCancelOrderDialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing()) {
                    mCancelOrderDialog.dismiss();
                }
                cancelSnatchMineOrder();
            }
        });
        mCancelOrderDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Callers pass this bundle when starting the activity; its key is the one initData reads.
     */
    public static final Bundle setBundle(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        return bundle;
    }
}
