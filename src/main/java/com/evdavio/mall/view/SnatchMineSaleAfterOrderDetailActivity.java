/*
 * Shows one after-sale request on a grabbed order and lets the seller act on it. initData reads
 * the order id from the extras built by setBundle and requests the detail.
 * onGetSaleAfterOrderDetailSuccess fills every view and uses the state code to choose which
 * buttons and whether the return address are visible. Agree, refuse and confirm-receipt each pass
 * through a confirmation dialog to the presenter: agree and refuse update the state locally and
 * redraw, while confirm-receipt reloads from the server. Any success sets isEdit, which closePage
 * turns into RESULT_CODE_EDIT so the calling list knows to refresh.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ImageAdapter;
import com.evdavio.mall.bean.RefundOrderDetail;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.ISnatchMineSaleAfterOrderDetailPresenter;
import com.evdavio.mall.presenter.impl.SnatchMineSaleAfterOrderDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.view.iview.ISnatchMineSaleAfterOrderDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的抢单-售后详情：卖家审核买家的售后申请（同意/拒绝），买家退货后查看物流、确认收货
 */
public class SnatchMineSaleAfterOrderDetailActivity extends BaseActivity implements ISnatchMineSaleAfterOrderDetailView {

    /**
     * Key shared by setBundle and initData; both must use it for the id to arrive.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * 在本页同意/拒绝/确认收货后返回的结果码，列表据此刷新
     */
    public static final int RESULT_CODE_EDIT = 0x01;

    private ImageView mOrderStatusIconIv;
    private TextView mOrderStatusTv;
    private TextView mOrderStatusDescTv;
    private View mReturnV;
    private TextView mReturnNameTv;
    private TextView mReturnPhoneTv;
    private TextView mReturnAddressTv;
    private ImageView mCommodityImageIv;
    private TextView mGoodNameTv;
    private TextView mDetailTv;
    private TextView mPriceTv;
    private TextView mNumberTv;
    private TextView mOrderDescTv;
    private TextView mOrderRemarkTv;
    private GridView mVoucherImageGv;
    private TextView mOrderNumberTv;
    private TextView mCreateTimeTv;
    private TextView mReturnTotalTv;
    private View mOperateV;
    private View mRefuseV;
    private View mAgreeV;
    private View mViewLogisticsV;
    private View mConfirmReceiveV;

    private ISnatchMineSaleAfterOrderDetailPresenter mPresenter;

    /**
     * Voucher image URLs shown in the grid; the adapter and the preview page read this same list,
     * so it is cleared and refilled in place.
     */
    private ArrayList<String> mVoucherList;
    private ImageAdapter mImageAdapter;
    /**
     * The last detail from the server or as edited locally; agree and refuse change its state and
     * render it again.
     */
    private RefundOrderDetail mOrderDetail;
    private ApplicationDialog mOperateDialog;

    private String orderId;

    /**
     * Set by any successful operation and never cleared, so one change is enough for closePage to
     * report it.
     */
    private boolean isEdit = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Dark status-bar icons go with the white navigation bar set in initTitle.
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        setContentView(R.layout.activity_snatch_mine_sale_after_order_detail);
    }

    @Override
    protected void initView() {
        mOrderStatusIconIv = viewById(R.id.order_status_icon);
        mOrderStatusTv = viewById(R.id.order_status_text);
        mOrderStatusDescTv = viewById(R.id.order_status_desc);
        mReturnV = viewById(R.id.return_view);
        mReturnNameTv = viewById(R.id.return_name);
        mReturnPhoneTv = viewById(R.id.return_phone);
        mReturnAddressTv = viewById(R.id.return_address);
        mCommodityImageIv = viewById(R.id.commodity_image);
        mGoodNameTv = viewById(R.id.good_name);
        mDetailTv = viewById(R.id.detail);
        mPriceTv = viewById(R.id.price);
        mNumberTv = viewById(R.id.number);
        mOrderDescTv = viewById(R.id.order_desc);
        mOrderRemarkTv = viewById(R.id.remark);
        mVoucherImageGv = viewById(R.id.voucher_image_grid_view);
        mOrderNumberTv = viewById(R.id.order_number);
        mCreateTimeTv = viewById(R.id.create_time);
        mReturnTotalTv = viewById(R.id.return_total);
        mOperateV = viewById(R.id.operate_view);
        mRefuseV = viewById(R.id.refuse_sale_after);
        mAgreeV = viewById(R.id.agree_sale_after);
        mViewLogisticsV = viewById(R.id.view_logistics);
        mConfirmReceiveV = viewById(R.id.confirm_receive);

        mVoucherList = new ArrayList<>();
        mImageAdapter = new ImageAdapter(this, mVoucherList);
        mVoucherImageGv.setAdapter(mImageAdapter);
        mVoucherImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview at the tapped image, passing the whole voucher list as URL
                // strings.
                Intent intent = ImagePreviewAndEditActivity.getIntent(SnatchMineSaleAfterOrderDetailActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mVoucherList, position, false);
                startActivity(intent);
            }
        });

        View.OnClickListener operateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.refuse_sale_after:
                        buildOperateDialog(2);
                        break;
                    case R.id.agree_sale_after:
                        buildOperateDialog(1);
                        break;
                    case R.id.view_logistics:
                        // Viewing logistics needs no confirmation, so it opens directly with this
                        // order id.
                        startActivity(ViewLogisticsActivity.class, ViewLogisticsActivity.setBundle(orderId, 2));
                        break;
                    case R.id.confirm_receive:
                        buildOperateDialog(3);
                        break;
                }
            }
        };
        mRefuseV.setOnClickListener(operateClickListener);
        mAgreeV.setOnClickListener(operateClickListener);
        mViewLogisticsV.setOnClickListener(operateClickListener);
        mConfirmReceiveV.setOnClickListener(operateClickListener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
        }
        // A missing or empty id ends the page before the presenter is created, so no request is
        // sent.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "参数未传递");
            finish();
            return;
        }

        mPresenter = new SnatchMineSaleAfterOrderDetailPresenterImpl(this);

        selectRefundOrderDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("售后详情")
                .setNavigationBackColor(getResources().getColor(R.color.white))
                .setNavigationIcon(R.drawable.icon_arrow_back_black) //设置图片
                .setTitleColor(getResources().getColor(R.color.text_color_dark))
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toolbar arrow and the system back key both go through closePage, so
                        // an earlier change always reaches the result.
                        closePage();
                    }
                })
                .builder();
    }

    @Override
    public void onBackPressed() {
        closePage();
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
    public void onGetSaleAfterOrderDetailSuccess(RefundOrderDetail orderDetail) {
        // A null detail closes the page instead of showing empty fields.
        if (orderDetail == null) {
            showError(null, "数据错误");
            finish();
            return;
        }
        // Cleared first because this method runs again after agree or refuse; without it the
        // vouchers would be listed twice.
        mVoucherList.clear();
        this.mOrderDetail = orderDetail;
        mReturnNameTv.setText(mOrderDetail.getReturnName());
        mReturnPhoneTv.setText(mOrderDetail.getReturnPhone());
        mReturnAddressTv.setText(mOrderDetail.getAddress());

        Glide.with(this).load(mOrderDetail.getSkuImg()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(mCommodityImageIv);

        mGoodNameTv.setText(mOrderDetail.getSkuName());
        mDetailTv.setText(mOrderDetail.getSkuSpecs());
        mPriceTv.setText("￥" + mOrderDetail.getGoodsPrice());
        mNumberTv.setText("×" + mOrderDetail.getSkuNum());
        mOrderDescTv.setText("共计" + mOrderDetail.getSkuNum() + "件商品，总价：￥" + mOrderDetail.getGoodsPrice());
        mOrderRemarkTv.setText(mOrderDetail.getProblem());

        if (!TextUtils.isEmpty(mOrderDetail.getImages())) {
            // Images arrive as one comma-separated string, e.g. "a.jpg,b.jpg" gives two grid
            // entries; an empty or null string leaves the grid empty.
            mVoucherList.addAll(Arrays.asList(mOrderDetail.getImages().split(",")));
        }
        mImageAdapter.notifyDataSetChanged();

        mOrderNumberTv.setText(mOrderDetail.getAfterId());
        mCreateTimeTv.setText(mOrderDetail.getCreateTime());
        mReturnTotalTv.setText("￥" + mOrderDetail.getReturnPrice());

        // 状态：1 售后申请 2 拒绝售后 3 已同意，等待买家退货 4 已收到退货 5 售后完成 6 已取消申请 7 等待收货
        mOrderStatusDescTv.setVisibility(View.GONE);
        // Every state-driven view starts hidden, so a move between states, such as 1 to 3 after
        // agreeing, does not leave the previous state's buttons showing.
        mRefuseV.setVisibility(View.GONE);
        mAgreeV.setVisibility(View.GONE);
        mViewLogisticsV.setVisibility(View.GONE);
        mConfirmReceiveV.setVisibility(View.GONE);
        mReturnV.setVisibility(View.GONE);
        // A null state becomes an empty string, which matches no case and shows the unknown-state
        // text with no actions.
        String state = mOrderDetail.getState() == null ? "" : mOrderDetail.getState();
        switch (state) {
            case "1":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("售后申请");
                mRefuseV.setVisibility(View.VISIBLE);
                mAgreeV.setVisibility(View.VISIBLE);
                break;
            case "2":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("拒绝售后");
                // The review remark is shown only for a refused request and only when it is
                // present.
                if (!TextUtils.isEmpty(mOrderDetail.getExamineRemark())) {
                    mOrderStatusDescTv.setVisibility(View.VISIBLE);
                    mOrderStatusDescTv.setText(mOrderDetail.getExamineRemark());
                }
                break;
            case "3":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("已同意，等待买家退货");
                mReturnV.setVisibility(View.VISIBLE);
                break;
            case "4":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("已收到退货");
                mViewLogisticsV.setVisibility(View.VISIBLE);
                mReturnV.setVisibility(View.VISIBLE);
                break;
            case "5":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_success);
                mOrderStatusTv.setText("售后完成");
                mReturnV.setVisibility(View.VISIBLE);
                break;
            case "6":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("已取消申请");
                break;
            case "7":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("等待收货");
                mViewLogisticsV.setVisibility(View.VISIBLE);
                mConfirmReceiveV.setVisibility(View.VISIBLE);
                mReturnV.setVisibility(View.VISIBLE);
                break;
            default:
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("未知状态");
                break;
        }
        // 没有可操作的按钮时隐藏底部操作栏
        boolean hasOperate = mRefuseV.getVisibility() == View.VISIBLE
                || mViewLogisticsV.getVisibility() == View.VISIBLE;
        // Refuse is only shown with agree, and confirm-receipt only with logistics, so checking
        // those two covers states 1, 4 and 7; every other state hides the bar.
        mOperateV.setVisibility(hasOperate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSnatchSaleAfterConfirmReceiveSuccess() {
        isEdit = true;
        showError(null, "确认收货成功");
        // Refetches the detail so the state after receipt comes from the server rather than being
        // set here.
        selectRefundOrderDetail();
    }

    @Override
    public void onAgreeSnatchSaleAfterSuccess() {
        isEdit = true;
        showError(null, "已同意售后");
        // Sets state 3 locally, the same code as examineStatus 3, and redraws from the kept detail
        // without a new request.
        mOrderDetail.setState("3");
        onGetSaleAfterOrderDetailSuccess(mOrderDetail);
    }

    @Override
    public void onRefuseSnatchSaleAfterSuccess() {
        isEdit = true;
        showError(null, "已拒绝售后");
        // Sets state 2 locally and redraws, which hides the operate bar and shows the review
        // remark if the kept detail has one.
        mOrderDetail.setState("2");
        onGetSaleAfterOrderDetailSuccess(mOrderDetail);
    }

    /**
     * type 1 同意售后，2 拒绝售后，3 确认收货
     */
    private void buildOperateDialog(final int type) {
        // Reuses the cancel-order dialog layout and replaces its texts for this action.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = dialogView.findViewById(R.id.tip_text);
        TextView ignoreText = dialogView.findViewById(R.id.ignore);
        TextView confirmText = dialogView.findViewById(R.id.confirm);
        if (1 == type) {
            tipText.setText("确认同意售后申请？");
        } else if (2 == type) {
            tipText.setText("确认拒绝售后申请？");
        } else {
            tipText.setText("确认已收到退货？");
        }
        ignoreText.setText("取消");
        confirmText.setText("确定");
        ignoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateDialog != null && mOperateDialog.isShowing())
                    mOperateDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before dispatching, so the dialog does not stay open during the
                // request.
                if (mOperateDialog != null && mOperateDialog.isShowing())
                    mOperateDialog.dismiss();
                if (1 == type) {
                    agreeSnatchSaleAfterOrder();
                } else if (2 == type) {
                    refuseSnatchSaleAfterOrder();
                } else {
                    snatchMineSaleAfterConfirmReceive();
                }
            }
        });
        // Back and outside touches do not cancel it, so only the two buttons close it; each call
        // replaces the reference that the buttons dismiss.
        mOperateDialog = new ApplicationDialog
                .Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * 关闭页面前带上是否有改动，列表据此刷新
     */
    private void closePage() {
        if (isEdit) {
            // Without a change no result is set, so the caller gets the default result and does
            // not refresh.
            setResult(RESULT_CODE_EDIT);
        }
        finish();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectRefundOrderDetail() {
        Map<String, String> param = new HashMap<>();
        // Fetches by the after-sale id and token alone; unlike the operation requests, the uid is
        // not sent.
        param.put("id", orderId);
        param.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectRefundOrderDetail(param);
    }

    /**
     * 同意和拒绝走同一个审核接口，examineStatus：3 同意 2 拒绝
     */
    private void agreeSnatchSaleAfterOrder() {
        // Sends examineStatus 3, matching the state set locally in onAgreeSnatchSaleAfterSuccess.
        mPresenter.agreeSnatchSaleAfterOrder(buildExamineParams("3"));
    }

    private void refuseSnatchSaleAfterOrder() {
        // A separate presenter method, but its parameters differ from agree only by examineStatus
        // 2.
        mPresenter.refuseSnatchSaleAfterOrder(buildExamineParams("2"));
    }

    /**
     * Builds the shared review request from the user, the token, the after-sale id and the chosen
     * status.
     */
    private Map<String, String> buildExamineParams(String examineStatus) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SPreferencesUtil.getInstance().getUid());
        param.put("token", SPreferencesUtil.getInstance().getToken());
        param.put("id", orderId);
        param.put("examineStatus", examineStatus);
        return param;
    }

    private void snatchMineSaleAfterConfirmReceive() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SPreferencesUtil.getInstance().getUid());
        param.put("token", SPreferencesUtil.getInstance().getToken());
        param.put("id", orderId);
        mPresenter.snatchMineSaleAfterConfirmReceive(param);
    }

    /**
     * @param id 售后订单id（列表中的orderId）
     */
    public static Bundle setBundle(String id) {
        // Callers pass the result as extras, and initData reads it back under EXTRA_ORDER_ID.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, id);
        return bundle;
    }
}
