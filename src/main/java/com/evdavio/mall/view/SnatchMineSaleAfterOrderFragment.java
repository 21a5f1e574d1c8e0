/*
 * Lists after-sale requests on grabbed orders in pages of ten. From each row it offers the same
 * agree, refuse, logistics and confirm-receipt actions as the detail page. Loading is lazy:
 * initData only creates the presenter, and the first request waits for onFragmentFirstVisible. A
 * successful action, or a changed detail page reported through onActivityResult, calls
 * refreshOrder, which clears the list and reloads page one. Agree and refuse share one presenter
 * call and report back through onRefuseSnatchSaleAfterSuccess.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SnatchMineSaleAfterOrderAdapter;
import com.evdavio.mall.bean.SnatchMineSaleAfter;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ISnatchMineSaleAfterOrderPresenter;
import com.evdavio.mall.presenter.impl.SnatchMineSaleAfterOrderPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISnatchMineSaleAfterOrderView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的抢单-售后：买家对抢单订单的售后申请，可同意/拒绝、查看退货物流、确认收货
 */
public class SnatchMineSaleAfterOrderFragment extends ViewPagerFragment implements ISnatchMineSaleAfterOrderView {

    /**
     * Ties the detail page launch to onActivityResult; only results with this code trigger a
     * reload.
     */
    private static final int REQUEST_CODE_SALE_AFTER_DETAIL = 0x11;

    /**
     * 售后审核：同意后等待买家退货
     */
    private static final String EXAMINE_AGREE = "3";
    /**
     * 售后审核：拒绝
     */
    private static final String EXAMINE_REFUSE = "2";

    private ISnatchMineSaleAfterOrderPresenter mPresenter;
    private ApplicationDialog mOperateDialog;
    /**
     * Shared with the adapter; refresh clears it in place and each page is appended.
     */
    private List<SnatchMineSaleAfter> mSaleAfterOrderList;
    private SnatchMineSaleAfterOrderAdapter mSaleAfterOrderAdapter;

    private int page = 1; //当前页码
    private int pageSize = 10; //每页总数
    /**
     * Non-null only while the empty page covers the content; selectSnatchMineSaleAfterOrder resets
     * and drops it before each request.
     */
    private ErrorPage mErrorPage;

    @BindView(R.id.content)
    LinearLayout mContentLl;

    @BindView(R.id.order_recycler_view)
    PullLoadMoreRecyclerView mSnatchMineOrderPlmrv;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = mSnatchMineOrderPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSaleAfterOrderList = new ArrayList<>();
        mSaleAfterOrderAdapter = new SnatchMineSaleAfterOrderAdapter(getActivity(), mSaleAfterOrderList);
        mSaleAfterOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A negative position is ignored before the list is indexed.
                if (position < 0) return;
                // Started for a result so that the detail page's RESULT_CODE_EDIT comes back to
                // onActivityResult.
                startActivity(SnatchMineSaleAfterOrderDetailActivity.class,
                        SnatchMineSaleAfterOrderDetailActivity.setBundle(mSaleAfterOrderList.get(position).getOrderId()),
                        REQUEST_CODE_SALE_AFTER_DETAIL);
            }
        });
        mSaleAfterOrderAdapter.setOnOperateClickListener(new SnatchMineSaleAfterOrderAdapter.OnOperateClickListener() {
            @Override
            public void onRefuseSaleAfterClick(int position) {
                if (position < 0) return;
                // Row actions capture the row's order id, so later list changes do not alter what
                // an open dialog acts on.
                buildOperateDialog(mSaleAfterOrderList.get(position).getOrderId(), 2);
            }

            @Override
            public void onAgreeRefuseSaleAfterClick(int position) {
                if (position < 0) return;
                buildOperateDialog(mSaleAfterOrderList.get(position).getOrderId(), 1);
            }

            @Override
            public void onViewLogisticsClick(int position) {
                if (position < 0) return;
                startActivity(ViewLogisticsActivity.class,
                        ViewLogisticsActivity.setBundle(mSaleAfterOrderList.get(position).getOrderId(), 2));
            }

            @Override
            public void onConfirmReceiveClick(int position) {
                if (position < 0) return;
                buildOperateDialog(mSaleAfterOrderList.get(position).getOrderId(), 3);
            }
        });
        recyclerView.setAdapter(mSaleAfterOrderAdapter);
        // Transparent two-pixel lines act as spacing above, between and below the rows.
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        mSnatchMineOrderPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshOrder();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so the request asks for the next page; the results
                // are appended to the existing rows.
                page++;
                selectSnatchMineSaleAfterOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // No request here; the first load waits until the page is first visible.
        mPresenter = new SnatchMineSaleAfterOrderPresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        showDialog();
        selectSnatchMineSaleAfterOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页同意/拒绝/确认收货后返回RESULT_CODE_EDIT
        if (requestCode == REQUEST_CODE_SALE_AFTER_DETAIL
                && resultCode == SnatchMineSaleAfterOrderDetailActivity.RESULT_CODE_EDIT) {
            // Shows the loading dialog because this reload is not started by a pull gesture.
            showDialog();
            refreshOrder();
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull view's refresh or load-more state.
        if (mSnatchMineOrderPlmrv != null) mSnatchMineOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(getActivity(), code, message);
    }

    /**
     * 空列表时presenter传入null
     */
    @Override
    public void onGetSnatchMineSaleAfterOrderSuccess(List<SnatchMineSaleAfter> orderList) {
        int size = 0;
        if (orderList != null) {
            size = orderList.size();
            mSaleAfterOrderList.addAll(orderList);
        }
        // A page of ten or more keeps load-more on; fewer rows, or null for an empty result, turn
        // it off.
        mSnatchMineOrderPlmrv.setHasMore(size >= pageSize);
        mSaleAfterOrderAdapter.notifyDataSetChanged();
        // Only a list that is empty as a whole shows the empty page, so an empty later page keeps
        // the earlier rows.
        if (mSaleAfterOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onSnatchSaleAfterConfirmReceiveSuccess() {
        showError(null, "确认收货成功");
        // Receipt changes the row's state, so the list reloads from page one.
        refreshOrder();
    }

    /**
     * 同意和拒绝走同一个审核接口，成功后都回到这里
     */
    @Override
    public void onRefuseSnatchSaleAfterSuccess() {
        showError(null, "操作成功");
        refreshOrder();
    }

    /**
     * 从第一页重新加载
     */
    private void refreshOrder() {
        page = 1;
        // Clearing and notifying before the request empties the screen at once and stops page one
        // from being appended to old rows.
        mSaleAfterOrderList.clear();
        mSaleAfterOrderAdapter.notifyDataSetChanged();
        selectSnatchMineSaleAfterOrder();
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无售后订单")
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
     * type 1 同意售后，2 拒绝售后，3 确认收货
     */
    private void buildOperateDialog(final String orderId, final int type) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cancel_order, null);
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
                if (mOperateDialog != null && mOperateDialog.isShowing())
                    mOperateDialog.dismiss();
                if (1 == type) {
                    // Agree and refuse differ only in the examineStatus sent.
                    examineSaleAfterOrder(orderId, EXAMINE_AGREE);
                } else if (2 == type) {
                    examineSaleAfterOrder(orderId, EXAMINE_REFUSE);
                } else {
                    // Any type other than 1 or 2 falls to confirm-receipt.
                    snatchMineSaleAfterConfirmReceive(orderId);
                }
            }
        });
        // Back and outside touches do not cancel it, so only the buttons close it; the field keeps
        // the latest dialog for them to dismiss.
        mOperateDialog = new ApplicationDialog
                .Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectSnatchMineSaleAfterOrder() {
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            // Dropped after the reset so a later request does not reset it again and a new empty
            // page can be built.
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // offset carries the page number, not a row count: the second page sends offset 2 with
        // limit 10.
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectSnatchMineSaleAfterOrder(params);
    }

    /**
     * 审核售后申请，examineStatus：3 同意 2 拒绝
     */
    private void examineSaleAfterOrder(String orderId, String examineStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("id", orderId);
        params.put("examineStatus", examineStatus);
        // Both review outcomes go through refuseSnatchSaleAfterOrder; examineStatus in params is
        // the only difference between them.
        mPresenter.refuseSnatchSaleAfterOrder(params);
    }

    private void snatchMineSaleAfterConfirmReceive(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // Sends the row's after-sale id; on success onSnatchSaleAfterConfirmReceiveSuccess reloads
        // the list.
        params.put("id", orderId);
        mPresenter.snatchMineSaleAfterConfirmReceive(params);
    }
}
