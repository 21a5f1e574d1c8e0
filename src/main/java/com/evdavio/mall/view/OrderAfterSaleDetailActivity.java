/*
 * Shows one after-sale order, looked up by the id passed in the launch extras, and lets the user
 * cancel it, delete it or submit return shipping details. initData reads the id and creates the
 * presenter, then requests the detail. The presenter calls back onGetSaleAfterOrderDetailSuccess,
 * which fills the views and shows or hides the action buttons according to the state code. When an
 * action succeeds, its callback changes the state on the cached detail and redraws the page
 * without fetching it again, then marks the page as edited. closePage then reports that edit to
 * the caller through RESULT_CODE_EDIT.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ImageAdapter;
import com.evdavio.mall.bean.LogisticsCompany;
import com.evdavio.mall.bean.RefundOrderDetail;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IOrderAfterSaleDetailPresenter;
import com.evdavio.mall.presenter.impl.OrderAfterSaleDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.view.iview.IOrderAfterSaleDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OrderAfterSaleDetailActivity extends BaseActivity implements IOrderAfterSaleDetailView {

    /**
     * Extra key that setBundle writes and initData reads, so callers should build the launch
     * extras with setBundle to keep the two sides matching.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Request code used to open the logistics company picker; onActivityResult accepts a picked
     * company only when this code comes back.
     */
    private static final int REQUEST_CODE_LOGISTICS_COMPANY = 0x11;

    /**
     * Result code that closePage sets when a cancel, delete or logistics submission succeeded
     * here, so the launching screen can tell the order changed.
     */
    public static final int RESULT_CODE_EDIT = 0x01;

    @BindView(R.id.order_status_icon)
    ImageView mOrderStatusIconIv;

    @BindView(R.id.order_status_text)
    TextView mOrderStatusTv;

    @BindView(R.id.cancel_order)
    TextView mCancelTv;

    @BindView(R.id.delete_order)
    TextView mDeleteTv;

    @BindView(R.id.order_status_desc)
    TextView mOrderStatusDescTv;


    @BindView(R.id.return_name)
    TextView mReturnNameTv;

    @BindView(R.id.return_phone)
    TextView mReturnPhoneTv;

    @BindView(R.id.return_address)
    TextView mReturnAddressTv;

    @BindView(R.id.commodity_image)
    ImageView mCommodityImageIv;

    @BindView(R.id.good_name)
    TextView mGoodNameTv;

    @BindView(R.id.detail)
    TextView mDetailTv;

    @BindView(R.id.price)
    TextView mPriceTv;

    @BindView(R.id.number)
    TextView mNumberTv;

    @BindView(R.id.remark_length)
    TextView mRemarkLengthTv;

    @BindView(R.id.order_desc)
    TextView mOrderDescTv;

    @BindView(R.id.remark)
    TextView mOrderRemarkTv;

    @BindView(R.id.voucher_image_grid_view)
    GridView mVoucherImageGv;

    @BindView(R.id.order_number)

    TextView mOrderNumberTv;
    @BindView(R.id.create_time)
    TextView mCreateTimeTv;

    @BindView(R.id.return_total)
    TextView mReturnTotalTv;


    @BindView(R.id.view_logistics)
    TextView mViewLogisticsTv;

    @BindView(R.id.return_view)
    View mReturnV;

    @BindView(R.id.input_logistic_view)
    View mInputLogisticV;

    @BindView(R.id.logistics_name)
    TextView mLogisticsNameTv;

    @BindView(R.id.logistics_number)
    EditText mLogisticsNumberEt;


    private IOrderAfterSaleDetailPresenter mPresenter;

    /**
     * URL list shared with mImageAdapter and with the preview screen; the render method clears and
     * refills this same instance rather than replacing it, so the adapter keeps seeing the current
     * images.
     */
    private ArrayList<String> mVoucherList;
    private ImageAdapter mImageAdapter;
    /**
     * Set only in onActivityResult; submitLogistics refuses to send while it is null.
     */
    private LogisticsCompany mLogisticsCompany;

    /**
     * Last rendered detail; the cancel and logistics success callbacks change its state and
     * re-render it, so they depend on a detail having been loaded first.
     */
    private RefundOrderDetail mOrderDetail;

    /**
     * Sent as "id" in every request this page makes.
     */
    private String orderId;
    /**
     * Most recent confirmation dialog; each build replaces it, and both dialog buttons dismiss
     * whichever one is current.
     */
    private ApplicationDialog mDeleteOrderDialog;

    /**
     * Turns true after any successful cancel, delete or logistics submission and is never reset,
     * so closePage reports a change even if later actions fail.
     */
    private boolean isEdit = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Sets dark status bar icons before the layout is inflated.
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        setContentView(R.layout.activity_order_after_sale_detail);
    }

    @Override
    protected void initView() {
        mVoucherList = new ArrayList<>();
        // The adapter is built over mVoucherList itself, so later changes to the list only need
        // notifyDataSetChanged.
        mImageAdapter = new ImageAdapter(this, mVoucherList);
        mVoucherImageGv.setAdapter(mImageAdapter);

        mVoucherImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview over the whole voucher list, starting at the tapped position.
                Intent intent = ImagePreviewAndEditActivity.getIntent(OrderAfterSaleDetailActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mVoucherList, position, false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A launch without extras leaves orderId null, and the check below handles that case.
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
        }
        // A missing or empty id shows a message and finishes, and returning here means the
        // presenter is never created and no request is sent.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "参数为传递");
            finish();
            return;
        }

        // The presenter gets this view so it can call the success and dialog methods back.
        mPresenter = new OrderAfterSaleDetailPresenterImpl(this);

        selectRefundOrderDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("订单详情")
                .setNavigationBackColor(getResources().getColor(R.color.white))
                .setNavigationIcon(R.drawable.icon_arrow_back_black) //设置图片
                .setTitleColor(getResources().getColor(R.color.text_color_dark))
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toolbar back button goes through closePage, the same as the system
                        // back key, so the edit result is set either way.
                        closePage();
                    }
                })
                .builder();
    }

    @Override
    public void onBackPressed() {
        // super is not called; closePage sets the result first and then finishes the page itself.
        closePage();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data replaces the selection; backing out of the picker keeps
        // the earlier company and label.
        if (requestCode == REQUEST_CODE_LOGISTICS_COMPANY && resultCode == RESULT_OK && data != null) {
            // The key must match the one the picker uses when it returns the chosen company.
            mLogisticsCompany = (LogisticsCompany) data.getSerializableExtra("extra_logistic_company");
            mLogisticsNameTv.setText(mLogisticsCompany.getName());
        }
    }

    @OnClick({R.id.cancel_order, R.id.delete_order, R.id.logistics_name_view, R.id.submit_logistic, R.id.view_logistics})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel and delete send no request here; both open a confirmation dialog, with type 1
            // for cancel and 2 for delete, and the request goes out only on confirm.
            case R.id.cancel_order:
                buildDeleteOrderDialog(1);
                break;
            case R.id.delete_order:
                buildDeleteOrderDialog(2);
                break;

            case R.id.logistics_name_view:
                // The request code lets onActivityResult pick up the chosen company.
                startActivity(LogisticsCompanyActivity.class, REQUEST_CODE_LOGISTICS_COMPANY);
                break;
            case R.id.submit_logistic:
                submitLogistics();
                break;

            case R.id.view_logistics:
                startActivity(ViewLogisticsActivity.class, ViewLogisticsActivity.setBundle(orderId, 2));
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
    public void onCancelApplySuccess() {
        // The state is set to "6" locally and the page redrawn, which hides cancel and shows
        // delete without a second fetch.
        isEdit = true;
        showError(null, "取消成功");
        mOrderDetail.setState("6");
        onGetSaleAfterOrderDetailSuccess(mOrderDetail);
    }

    @Override
    public void onDeleteAfterSaleOrderSuccess() {
        // isEdit is set before closePage so the caller receives RESULT_CODE_EDIT even though the
        // page closes right away.
        isEdit = true;
        showError(null, "删除成功");

        closePage();
    }

    @Override
    public void onSubmitLogisticsSuccess() {
        isEdit = true;
        showError(null, "操作成功");
        // State "7" hides the logistics input and shows the view-logistics button, which stops a
        // second submission from this page.
        mOrderDetail.setState("7");
        onGetSaleAfterOrderDetailSuccess(mOrderDetail);
    }

    @Override
    public void onGetSaleAfterOrderDetailSuccess(RefundOrderDetail orderDetail) {
        // A null detail shows an error and finishes instead of rendering.
        if (orderDetail == null) {
            showError(null, "数据错误");
            finish();
            return;
        }
        // The list is cleared before it is refilled, so a redraw after cancel or a logistics
        // submission does not add the images a second time.
        mVoucherList.clear();
        this.mOrderDetail = orderDetail;
        mReturnNameTv.setText(mOrderDetail.getReturnName());
        mReturnPhoneTv.setText(mOrderDetail.getReturnPhone());
        mReturnAddressTv.setText(mOrderDetail.getAddress());

        // Glide shows the placeholder while the image loads.
        Glide.with(this).load(mOrderDetail.getSkuImg()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(mCommodityImageIv);

        mGoodNameTv.setText(mOrderDetail.getSkuName());
        mDetailTv.setText(mOrderDetail.getSkuSpecs());
        mPriceTv.setText("￥" + mOrderDetail.getGoodsPrice());
        mNumberTv.setText("×" + mOrderDetail.getSkuNum());
        mOrderDescTv.setText("共计" + mOrderDetail.getSkuNum() + "件商品，总价：￥" + mOrderDetail.getGoodsPrice());
        mOrderRemarkTv.setText(mOrderDetail.getProblem());
        // A detail with no problem text counts as zero characters; the counter shows its length
        // against a 500 limit, e.g. a 37-character reason reads "37/500".
        mRemarkLengthTv.setText((mOrderDetail.getProblem() == null ? 0 : mOrderDetail.getProblem().length()) + "/500");


        // Images come as one comma-separated string; for example "a.jpg,b.jpg" adds two entries,
        // and a null or empty string adds none.
        if (!TextUtils.isEmpty(mOrderDetail.getImages())) {
            mVoucherList.addAll(Arrays.asList(mOrderDetail.getImages().split(",")));
        }
        // The adapter is notified even when nothing was added, so images from an earlier render
        // disappear after the clear.
        mImageAdapter.notifyDataSetChanged();

        mOrderNumberTv.setText(mOrderDetail.getAfterId());
        mCreateTimeTv.setText(mOrderDetail.getCreateTime());
        mReturnTotalTv.setText("￥" + mOrderDetail.getReturnPrice());

        // Each known state code sets all five action and section toggles; a code outside "1" to
        // "7" matches no case and leaves the visibility from the previous render.
        switch (mOrderDetail.getState()) {
            case "1":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("审核中");
                mCancelTv.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.GONE);
                mViewLogisticsTv.setVisibility(View.GONE);
                mReturnV.setVisibility(View.GONE);
                mInputLogisticV.setVisibility(View.GONE);

                break;
            case "2":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("审核未通过");
                // Only state "2" touches the review remark line, so in the other states it keeps
                // whatever visibility it already had.
                if (!TextUtils.isEmpty(mOrderDetail.getExamineRemark())) {
                    mOrderStatusDescTv.setVisibility(View.VISIBLE);
                    mOrderStatusDescTv.setText(mOrderDetail.getExamineRemark());
                } else {
                    mOrderStatusDescTv.setVisibility(View.GONE);
                }
                mCancelTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
                mViewLogisticsTv.setVisibility(View.GONE);
                mReturnV.setVisibility(View.GONE);
                mInputLogisticV.setVisibility(View.GONE);
                break;
            // State "3" is the only one that shows the logistics input, so it is the only state
            // where submitLogistics can be reached.
            case "3":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("等待退货");
                mCancelTv.setVisibility(View.VISIBLE);
                mDeleteTv.setVisibility(View.GONE);
                mViewLogisticsTv.setVisibility(View.GONE);
                mReturnV.setVisibility(View.VISIBLE);
                mInputLogisticV.setVisibility(View.VISIBLE);
                break;
            case "4":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("待退款");
                mCancelTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.GONE);
                mViewLogisticsTv.setVisibility(View.VISIBLE);
                mReturnV.setVisibility(View.VISIBLE);
                mInputLogisticV.setVisibility(View.GONE);
                break;
            case "5":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_success);
                mOrderStatusTv.setText("售后完成");
                mCancelTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
                mViewLogisticsTv.setVisibility(View.GONE);
                mReturnV.setVisibility(View.VISIBLE);
                mInputLogisticV.setVisibility(View.GONE);
                break;
            case "6":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_refuse);
                mOrderStatusTv.setText("已取消");
                mCancelTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
                mViewLogisticsTv.setVisibility(View.GONE);
                mReturnV.setVisibility(View.GONE);
                mInputLogisticV.setVisibility(View.GONE);
                break;

            case "7":
                mOrderStatusIconIv.setImageResource(R.drawable.icon_order_status_wait);
                mOrderStatusTv.setText("退货中");
                mCancelTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.GONE);
                mViewLogisticsTv.setVisibility(View.VISIBLE);
                mReturnV.setVisibility(View.VISIBLE);
                mInputLogisticV.setVisibility(View.GONE);
                break;
        }
    }

    private void selectRefundOrderDetail() {
        // Each request map carries the order id and the stored token.
        Map<String, String> param = new HashMap<>();
        param.put("id", orderId);
        param.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectRefundOrderDetail(param);
    }

    private void submitLogistics() {
        // Both the label text and the stored company are checked; onActivityResult sets them
        // together.
        if (TextUtils.isEmpty(mLogisticsNameTv.getText()) || mLogisticsCompany == null) {
            showError(null, "请选择物流公司");
            return;
        }

        // Any non-empty input passes, including input that is only spaces, because the text is not
        // trimmed.
        if (TextUtils.isEmpty(mLogisticsNumberEt.getText())) {
            showError(null, "请请输入物流单号");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("id", orderId);
        param.put("token", SPreferencesUtil.getInstance().getToken());
        // Company name and code come from the picked company, and the tracking number comes from
        // the text field as typed.
        param.put("logistics", mLogisticsCompany.getName());
        param.put("logisticsCode", mLogisticsCompany.getCode());
        param.put("logisticsNumber", mLogisticsNumberEt.getText().toString());
        mPresenter.submitLogistics(param);

    }

    private void cancelApply() {
        Map<String, String> param = new HashMap<>();
        param.put("id", orderId);
        param.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.cancelApply(param);
    }

    private void deleteOrder() {
        Map<String, String> param = new HashMap<>();
        param.put("id", orderId);
        param.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.deleteAfterSaleOrder(param);
    }


    /**
     * Type 1 shows the cancel prompt and confirms into cancelApply; any other value shows the
     * delete prompt and confirms into deleteOrder.
     */
    private void buildDeleteOrderDialog(final int type) {
        View contentView = LayoutInflater.from(OrderAfterSaleDetailActivity.this).inflate(R.layout.dialog_view_delete_order, null);
        TextView contentTv = contentView.findViewById(R.id.content);
        TextView ignoreTv = contentView.findViewById(R.id.ignore);
        TextView confirmTv = contentView.findViewById(R.id.confirm);

        confirmTv.setText("确认");

        // Only the prompt text depends on type; both buttons use the same layout.
        if (1 == type) {
            contentTv.setText("确认取消售后申请吗?");
        } else {
            contentTv.setText("确认删除此售后订单吗?");
        }

        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click arriving after the dialog is already gone.
                if (mDeleteOrderDialog != null && mDeleteOrderDialog.isShowing()) {
                    mDeleteOrderDialog.dismiss();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the request is sent, so it is not left open under
                // the loading dialog the presenter shows.
                if (mDeleteOrderDialog != null && mDeleteOrderDialog.isShowing()) {
                    mDeleteOrderDialog.dismiss();
                }

                if (1 == type) {
                    cancelApply();
                } else {
                    deleteOrder();
                }

            }
        });


        // The dialog is 260dp wide and wraps its height, and it cannot be cancelled, so only the
        // two buttons close it.
        mDeleteOrderDialog = new ApplicationDialog.Builder(OrderAfterSaleDetailActivity.this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight(((int) DisplayUtil.dp2px(260)), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }


    private void closePage() {
        // Without an edit, no result is set, so the caller receives the default result.
        if (isEdit) {
            setResult(RESULT_CODE_EDIT);
        }
        finish();
    }


    /**
     * Builds the launch extras that initData reads, using the same key.
     */
    public static Bundle setBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, id);
        return bundle;
    }

}
