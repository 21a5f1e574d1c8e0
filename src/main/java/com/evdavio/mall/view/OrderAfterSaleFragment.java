/*
 * Shows one tab of paged after-sale orders, filtered by the orderType sent as type, and lets the
 * user open, cancel or delete an entry. Loading starts when the page is first visible; retry,
 * cancel success and returning from the detail screen with RESULT_CODE_EDIT all go through
 * refreshOrder, while load-more advances page. Row clicks and the input-number button open the
 * detail screen for a result, whereas cancel and delete first ask in a confirmation dialog and
 * then send the order id and token to the presenter with the row position. Replies arrive through
 * the view callbacks: a cancel reloads from page 1, a delete removes just that row.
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

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.OrderAfterSaleAdapter;
import com.evdavio.mall.bean.OrderAfterSaleItem;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IOrderAfterSalePresenter;
import com.evdavio.mall.presenter.impl.OrderAfterSalePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IOrderAfterSaleView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后订单列表（全部/审核中/退货中/已退款/售后关闭），类型由OrderAfterSaleActivity通过setOrderType设置
 */
public class OrderAfterSaleFragment extends ViewPagerFragment implements IOrderAfterSaleView {

    /**
     * onActivityResult reloads only when both this request code and RESULT_CODE_EDIT match.
     */
    private static final int REQUEST_CODE_AFTER_SALE_DETAIL = 0x11;

    private IOrderAfterSalePresenter mPresenter;
    private List<OrderAfterSaleItem> mOrderList;
    private OrderAfterSaleAdapter mOrderAdapter;
    /**
     * Most recently built dialog; its ignore and confirm buttons dismiss it through this field.
     */
    private ApplicationDialog mOperateDialog;

    /**
     * Sent as offset, so it counts pages from 1 rather than rows.
     */
    private int page = 1; //当前页码
    /**
     * A reply with fewer rows than this turns load-more off.
     */
    private int pageSize = 10; //每页总数
    /**
     * 0 全部 1 审核中 2 退货中 3 已退款 4 售后关闭，作为type参数发送
     */
    private int orderType = 0;

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mOrderPlmrv;
    /**
     * Null until the list is first empty; reset before each later request.
     */
    private ErrorPage mErrorPage;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout must provide the content and order_recycler_view ids used in initView.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mOrderPlmrv = viewById(R.id.order_recycler_view);
        RecyclerView recyclerView = mOrderPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAfterSaleAdapter(getActivity(), mOrderList);
        mOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                openDetail(position);
            }
        });
        mOrderAdapter.setOnOperateClickListener(new OrderAfterSaleAdapter.OnOperateClickListener() {
            @Override
            public void onInputNumberClick(int position) {
                // 运单号在售后详情页填写
                openDetail(position);
            }

            @Override
            public void onCancelClick(int position) {
                // Second argument 1 means cancel the application and 2 means delete the order, as
                // read by buildOperateDialog.
                buildOperateDialog(position, 1);
            }

            @Override
            public void onDeleteOrderClick(int position) {
                buildOperateDialog(position, 2);
            }
        });
        recyclerView.setAdapter(mOrderAdapter);
        // Transparent 2-thickness lines above the first row, between rows and after the last only
        // add spacing.
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        mOrderPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull refresh reloads from page 1 without the loading dialog that the retry and
                // return paths show.
                refreshOrder();
            }

            @Override
            public void onLoadMore() {
                // Next page is appended after the current rows with the same orderType.
                page++;
                selectAfterSaleOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // Presenter gets this fragment as its view and must be set before the first request.
        mPresenter = new OrderAfterSalePresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        showDialog();
        selectAfterSaleOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页取消/删除/填写物流后返回RESULT_CODE_EDIT
        if (requestCode == REQUEST_CODE_AFTER_SALE_DETAIL
                && resultCode == OrderAfterSaleDetailActivity.RESULT_CODE_EDIT) {
            // The loader is shown here because refreshOrder itself shows none.
            showDialog();
            refreshOrder();
        }
    }

    /**
     * @param orderType 0 全部 1 审核中 2 退货中 3 已退款 4 售后关闭
     */
    public void setOrderType(int orderType) {
        // Read each time selectAfterSaleOrder builds a query, so it must be set before the first
        // request; a later change applies from the next refresh or load-more.
        this.orderType = orderType;
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // The null check covers a call made before initView has run.
        if (mOrderPlmrv != null) mOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(), code, msg);
    }

    @Override
    public void onGetAfterSaleOrderListSuccess(List<OrderAfterSaleItem> result) {
        // size counts only this reply: with pageSize 10, a reply of 10 leaves load-more on and one
        // of 4 turns it off.
        int size = 0;
        if (result != null) {
            size = result.size();
            mOrderList.addAll(result);
        }
        if (size >= pageSize) {
            mOrderPlmrv.setHasMore(true);
        } else {
            mOrderPlmrv.setHasMore(false);
        }
        mOrderAdapter.notifyDataSetChanged();
        // Tests the accumulated list, so an empty later page keeps earlier rows visible.
        if (mOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onDeleteAfterSaleOrderSuccess(int position) {
        // showError is reused to toast the success text, with a null code.
        showError(null, "删除成功");
        // Removes only the row at the position the request was made with, without reloading the
        // list.
        mOrderList.remove(position);
        mOrderAdapter.notifyDataSetChanged();
        if (mOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onCancelApplySuccess(int position) {
        showError(null, "取消成功");
        // After a cancel the whole list reloads from page 1 instead of the row being edited in
        // place.
        refreshOrder();
    }

    private void openDetail(int position) {
        // Sends the row's order id and waits for a result under REQUEST_CODE_AFTER_SALE_DETAIL.
        startActivity(OrderAfterSaleDetailActivity.class,
                OrderAfterSaleDetailActivity.setBundle(mOrderList.get(position).getOrderId()),
                REQUEST_CODE_AFTER_SALE_DETAIL);
    }

    /**
     * 从第一页重新加载
     */
    private void refreshOrder() {
        // Order matters: list cleared and adapter notified before the request, so the reply
        // appends to an empty list.
        page = 1;
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        selectAfterSaleOrder();
    }

    private void selectAfterSaleOrder() {
        // Hides any empty-state page before each new request.
        if (mErrorPage != null) mErrorPage.resetPage();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // orderType, 0 to 4, goes out as the type filter.
        params.put("type", String.valueOf(orderType));
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectAfterSaleOrder(params);
    }

    private void cancelApply(int position) {
        Map<String, String> params = new HashMap<>();
        // The row's order id is sent as id; position travels with the request so the success
        // callback knows which row it was.
        params.put("id", mOrderList.get(position).getOrderId());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.cancelApply(params, position);
    }

    private void deleteAfterSaleOrder(int position) {
        Map<String, String> params = new HashMap<>();
        // Same parameters as a cancel; only the presenter method differs.
        params.put("id", mOrderList.get(position).getOrderId());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.deleteAfterSaleOrder(params, position);
    }

    private void showErrorPage() {
        // Empty state over mContentLl; a tap shows the loader and reloads from page 1.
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
     * type 1 取消售后申请，2 删除售后订单
     */
    private void buildOperateDialog(final int position, final int type) {
        // Inflated with no parent because the dialog hosts it; the same layout serves both
        // prompts.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_delete_order, null);
        TextView contentTv = contentView.findViewById(R.id.content);
        TextView ignoreTv = contentView.findViewById(R.id.ignore);
        TextView confirmTv = contentView.findViewById(R.id.confirm);
        // The confirm label is set the same for both actions; only the prompt text differs by
        // type.
        confirmTv.setText("确认");
        if (1 == type) {
            contentTv.setText("确认取消售后申请吗?");
        } else {
            contentTv.setText("确认删除此售后订单吗?");
        }
        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore only closes the dialog and sends nothing.
                if (mOperateDialog != null && mOperateDialog.isShowing()) {
                    mOperateDialog.dismiss();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then sends the request for the position captured when the
                // dialog was built.
                if (mOperateDialog != null && mOperateDialog.isShowing()) {
                    mOperateDialog.dismiss();
                }
                if (1 == type) {
                    cancelApply(position);
                } else {
                    deleteAfterSaleOrder(position);
                }
            }
        });
        // Width of 260 dp converted to pixels, height wraps content, and cancelable is turned off.
        mOperateDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
