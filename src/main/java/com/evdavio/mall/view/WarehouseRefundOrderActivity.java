/*
 * Pages the refund requests into a pull-to-refresh list and lets the user agree to or refuse each
 * one. Row buttons open a confirmation dialog, and confirming sends the order id with an
 * examineStatus chosen by agree. A successful review, a pull refresh and a tap on the empty page
 * all go through refreshOrder, which reloads from page 1. Load-more advances the page and appends.
 * hiddenDialog closes both the loading dialog and the list's refresh animation.
 */
package com.evdavio.mall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.WarehouseRefundOrderAdapter;
import com.evdavio.mall.bean.WarehouseRefundOrder;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IWarehouseRefundOrderPresenter;
import com.evdavio.mall.presenter.impl.WarehouseRefundOrderPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWarehouseRefundOrderView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库退货订单：审核（同意/拒绝）买家的退货申请
 */
public class WarehouseRefundOrderActivity extends BaseActivity implements IWarehouseRefundOrderView {

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mOrderPlmrv;

    private IWarehouseRefundOrderPresenter mPresenter;
    private List<WarehouseRefundOrder> mOrderList;
    private WarehouseRefundOrderAdapter mOrderAdapter;
    private ErrorPage mErrorPage;
    /**
     * Holds the dialog currently shown. Each buildOperateDialog call replaces it, and its two
     * buttons dismiss it through this field.
     */
    private ApplicationDialog mOperateDialog;

    /**
     * Sent as "offset" starting at 1. refreshOrder resets it and onLoadMore increments it.
     */
    private int page = 1; //当前页码
    /**
     * Sent as "limit". A returned page at least this long keeps load-more enabled.
     */
    private int pageSize = 10; //每页总数

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_refund_order);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mOrderPlmrv = viewById(R.id.order_recycler_view);

        RecyclerView recyclerView = mOrderPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderList = new ArrayList<>();
        mOrderAdapter = new WarehouseRefundOrderAdapter(this, mOrderList);
        mOrderAdapter.setOnOperateClickListener(new WarehouseRefundOrderAdapter.OnOperateClickListener() {
            @Override
            public void onRefuseClick(int position) {
                if (position < 0) return;
                // The order id is read at click time and captured by the dialog, so the request
                // targets the row that was tapped.
                buildOperateDialog(mOrderList.get(position).getId(), false);
            }

            @Override
            public void onAgreeClick(int position) {
                if (position < 0) return;
                buildOperateDialog(mOrderList.get(position).getId(), true);
            }
        });
        recyclerView.setAdapter(mOrderAdapter);
        // Unlike the commodity list, a line is also drawn above the first row, so the first card
        // gets top spacing.
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        mOrderPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull refresh shares refreshOrder with the reload after a review and with a tap
                // on the empty page.
                refreshOrder();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the result is appended after the
                // rows already shown.
                page++;
                selectWarehouseRefundOrder();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WarehouseRefundOrderPresenterImpl(this);
        showDialog();
        selectWarehouseRefundOrder();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("退货订单")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends any pull-to-refresh or load-more animation.
        if (mOrderPlmrv != null) mOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    /**
     * 空列表时presenter传入null
     */
    @Override
    public void onGetWarehouseRefundOrderSuccess(List<WarehouseRefundOrder> orderList) {
        // The page is appended. A page of 10 keeps hasMore true, while a shorter page or a null
        // one (read as 0) stops load-more.
        int size = 0;
        if (orderList != null) {
            size = orderList.size();
            mOrderList.addAll(orderList);
        }
        mOrderPlmrv.setHasMore(size >= pageSize);
        mOrderAdapter.notifyDataSetChanged();
        // The accumulated list is checked, so the empty page appears only when no orders are
        // loaded at all.
        if (mOrderList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 成功时presenter不关闭加载框，由重新加载列表关闭
     */
    @Override
    public void onAgreeOrRefuseRefundSuccess() {
        // After the toast the list reloads from page 1, so the reviewed order shows its new state.
        showError(null, "操作成功");
        refreshOrder();
    }

    /**
     * 从第一页重新加载
     */
    private void refreshOrder() {
        // The rows are cleared and redrawn before the request, so old orders vanish while the
        // first page loads.
        page = 1;
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        selectWarehouseRefundOrder();
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无退货订单")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        refreshOrder();
                    }
                })
                .showError();
    }

    /**
     * 确认同意/拒绝退货
     */
    private void buildOperateDialog(final String id, final boolean agree) {
        // The layout is inflated without a parent; its size comes from setWidthAndHeight below
        // (260dp wide, wrap-content high).
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = dialogView.findViewById(R.id.tip_text);
        TextView ignoreText = dialogView.findViewById(R.id.ignore);
        TextView confirmText = dialogView.findViewById(R.id.confirm);
        // The same layout serves both actions, and only the prompt text depends on agree.
        tipText.setText(agree ? "确认同意退货？" : "确认拒绝退货？");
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
                // The dialog is closed before the request is sent.
                if (mOperateDialog != null && mOperateDialog.isShowing())
                    mOperateDialog.dismiss();
                agreeOrRefuseRefund(id, agree);
            }
        });
        // Because it cannot be cancelled, only the two buttons close the dialog, and each path
        // runs its own handler.
        mOperateDialog = new ApplicationDialog
                .Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectWarehouseRefundOrder() {
        // Any empty page is removed before every request, including a load-more.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectWarehouseRefundOrder(params);
    }

    /**
     * examineStatus：3 同意 2 拒绝
     */
    private void agreeOrRefuseRefund(String id, boolean agree) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("id", id);
        params.put("examineStatus", agree ? "3" : "2");
        mPresenter.agreeOrRefuseRefund(params);
    }
}
