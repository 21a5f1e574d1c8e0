/*
 * Shows one points-mall exchange order. The order id arrives in the launching intent's extras,
 * packed by setBundle. initData checks the id and asks the presenter for the detail, and the
 * presenter calls back into onGetIntegralOrderDetailSuccess, which fills the bound views. For
 * states 3, 5 and 6 that callback sends a second request for tracking data, whose result lands in
 * onGetLogisticsSuccess; for the other states it hides the loading dialog itself. Both requests
 * read orderId, so it must be set before either request is built.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.IntegralOrderCommodity;
import com.evdavio.mall.bean.IntegralOrderDetail;
import com.evdavio.mall.bean.Logistics;
import com.evdavio.mall.bean.LogisticsInfo;
import com.evdavio.mall.presenter.IIntegralOrderDetailPresenter;
import com.evdavio.mall.presenter.impl.IntegralOrderDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.view.iview.IIntegralOrderDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 积分商城 - 兑换记录 - 积分订单详情页
 */
public class IntegralOrderDetailActivity extends BaseActivity implements IIntegralOrderDetailView {

	/**
	 * Key under which setBundle stores the order id and initData reads it back; both sides must
	 * use this same constant.
	 */
	private static final String EXTRA_ORDER_ID = "extra_order_id";
	/**
	 * Set once in initData from the extras; it stays null when the extras are missing, and the
	 * screen then closes before any request.
	 */
	private String orderId;

	@BindView(R.id.order_status_icon) ImageView mOrderStatusIconIv;
	@BindView(R.id.order_status_text) TextView mOrderStatusTv;
	@BindView(R.id.order_status_desc) TextView mOrderStatusDescTv;
	@BindView(R.id.logistics_view) View mLogisticsV;
	@BindView(R.id.logistics_msg) TextView mLogisticsMsgTv;
	@BindView(R.id.logistics_time) TextView mLogisticsTimeTv;
	@BindView(R.id.name_phone) TextView mNameAndPhoneTv;
	@BindView(R.id.address) TextView mAddressDetailTv;
	@BindView(R.id.commodity_image) ImageView mCommodityImageIv;
	@BindView(R.id.good_name) TextView mGoodNameTv;
	@BindView(R.id.detail) TextView mDetailTv;
	@BindView(R.id.price) TextView mPriceTv;
	@BindView(R.id.number) TextView mNumberTv;
	@BindView(R.id.order_desc) TextView mOrderDescTv;
	@BindView(R.id.remark) TextView mRemarkTv;
	@BindView(R.id.remark_length) TextView mRemarkLengthTv;
	@BindView(R.id.order_number) TextView mOrderNumberTv;
	@BindView(R.id.create_time) TextView mCreateTimeTv;
	@BindView(R.id.order_price) TextView mOrderPriceTv;

	/**
	 * Created in initData only after a non-empty order id is found, so the two select helpers must
	 * not run before that.
	 */
	private IIntegralOrderDetailPresenter mPresenter;

	/**
	 * Builds the extras for starting this screen; for example, setBundle("123") yields a bundle
	 * whose EXTRA_ORDER_ID entry is "123", which callers attach to the launching intent.
	 */
	public static final Bundle setBundle(String orderId) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ORDER_ID, orderId);
		return bundle;
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		StatusbarColorUtils.setStatusBarDarkIcon(this, true);
		setContentView(R.layout.activity_integral_exchange_record_detail);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString(EXTRA_ORDER_ID);
		}
		// TextUtils.isEmpty covers both a missing bundle (orderId still null) and an empty string;
		// finishing and returning keeps the presenter from being created and stops any request
		// without an id.
		if (TextUtils.isEmpty(orderId)) {
			showError(null, "参数为传递");
			finish();
			return;
		}

		// The presenter gets this activity as its view, so its callbacks come back to the methods
		// below.
		mPresenter = new IntegralOrderDetailPresenterImpl(this);
		selectIntegralOrderDetail();

	}

	@Override
	protected void initTitle() {
		new NavigationBar.Builder(this)
				.setTitle("订单详情")
				.setNavigationIcon(R.drawable.icon_arrow_back_black)
				.setTitleColor(getResources().getColor(R.color.text_color_dark))
				.setNavigationBackColor(getResources().getColor(R.color.white))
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
	public void showError(String errorCode, String msg) {
		LoadingDialogUtil.showToast(this, errorCode, msg);
	}

	@Override
	public void onGetIntegralOrderDetailSuccess(IntegralOrderDetail data) {
		// A null payload is reported and the screen closed, since every view below is filled from
		// it.
		if (data == null) {
			showError(null, "数据错误");
			finish();
			return;
		}

		// data.getOrderDetails() must hold at least one item, because only the first is read and
		// no size check comes before it.
		IntegralOrderCommodity commodity = data.getOrderDetails().get(0);

		mNameAndPhoneTv.setText(data.getName() + " " + data.getPhone());
		mAddressDetailTv.setText(data.getAddress());
		Glide.with(this)
				.load(commodity.getSkuImg())
				.apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
				.into(mCommodityImageIv);
		mGoodNameTv.setText(commodity.getSkuName());
		mDetailTv.setText(commodity.getDetail());
		mPriceTv.setText(commodity.getSkuUnitPrice());
		// The quantity gets a multiplication sign in front, so a count of 2 shows "×2".
		mNumberTv.setText("×" + commodity.getSkuNum());
		// For a count of 2 and a total of 300 this shows "共计2件商品，总价：300积分".
		mOrderDescTv.setText("共计" + commodity.getSkuNum() + "件商品，总价：" + commodity.getTotalPrice() + "积分");
		// The counter shows the remark length out of 100; a 12-character remark shows "12/100". A
		// null or empty remark leaves the remark text as laid out and shows "0/100".
		if (!TextUtils.isEmpty(data.getRemark())) {
			mRemarkTv.setText(data.getRemark());
			mRemarkLengthTv.setText(data.getRemark().length() + "/100");
		} else {
			mRemarkLengthTv.setText("0/100");
		}

		mOrderNumberTv.setText(data.getId());
		mCreateTimeTv.setText(data.getCreateTime());
		mOrderPriceTv.setText(data.getOrderTotalPrice() + "积分");

		// 积分订单status:0=待接单,1=待付款,2=待发货3=待收货5=已完成6=售后7=取消
		switch (data.getState()) {
			// Each matched case sets the icon, the status title and whether the tracking panel is
			// visible; the panel is shown only for "3", "5" and "6". A state with no case, such as
			// "4", changes none of these views.
			case "0":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
				mOrderStatusTv.setText("待接单");
				mLogisticsV.setVisibility(View.GONE);
				break;
			case "1":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
				mOrderStatusTv.setText("待付款");
				mLogisticsV.setVisibility(View.GONE);
				break;
			case "2":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
				mOrderStatusTv.setText("待发货");
				mLogisticsV.setVisibility(View.GONE);
				break;
			case "3":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
				mOrderStatusTv.setText("待收货");
				mLogisticsV.setVisibility(View.VISIBLE);
				break;
			case "5":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_success);
				mOrderStatusTv.setText("已完成");
				mLogisticsV.setVisibility(View.VISIBLE);
				break;
			case "6":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
				mOrderStatusTv.setText("售后中");
				mLogisticsV.setVisibility(View.VISIBLE);
				break;
			case "7":
				mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
				mOrderStatusTv.setText("已取消");
				mLogisticsV.setVisibility(View.GONE);
				break;
		}

		// The states that show the tracking panel are the same ones that trigger the tracking
		// request, so the panel is filled only when it is visible. Otherwise the loading dialog is
		// closed here, because no further request follows.
		if (data.getState().equals("3") || data.getState().equals("5") || data.getState().equals("6")) {
			// 待收货、已完成、售后中时查询物流信息
			selectLogisticsMessage();
		} else {
			hiddenDialog();
		}

	}

	@Override
	public void onGetLogisticsSuccess(LogisticsInfo data) {
		// Shows the first entry of the tracking list when the list has any; a null or empty list
		// shows a fixed shipped notice and hides the time view.
		if (data.getLogisticsList() != null
				&& data.getLogisticsList() != null
				&& data.getLogisticsList().size() > 0) {
			Logistics logistics = data.getLogisticsList().get(0);
			mLogisticsMsgTv.setText(logistics.getAcceptStation());
			mLogisticsTimeTv.setText(logistics.getAcceptTime());
			mLogisticsTimeTv.setVisibility(View.VISIBLE);
		} else {
			mLogisticsMsgTv.setText("您的订单已发货，请关注物流信息");
			mLogisticsTimeTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the stored login token and the order id under key "id"; the answer arrives in
	 * onGetIntegralOrderDetailSuccess.
	 */
	private void selectIntegralOrderDetail() {
		Map<String, String> cmd = new HashMap<>();
		cmd.put("token", SPreferencesUtil.getInstance().getToken());
		cmd.put("id", orderId);
		mPresenter.selectIntegralOrderDetail(cmd);
	}

	/**
	 * Sends the same token, but the order id goes under key "orderId"; the answer arrives in
	 * onGetLogisticsSuccess.
	 */
	private void selectLogisticsMessage() {
		Map<String, String> cmd = new HashMap<>();
		cmd.put("token", SPreferencesUtil.getInstance().getToken());
		cmd.put("orderId", orderId);
		mPresenter.selectLogisticsMessage(cmd);
	}
}
