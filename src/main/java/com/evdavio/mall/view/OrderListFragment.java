/*
 * Shows one status tab of the user's orders as a paged, pull-to-refresh list, and lets each row be
 * opened, paid, cancelled, confirmed as received, or deleted. initView wires a single mOrderList
 * into the adapter, initData registers for events and creates the presenter, and the first time
 * the fragment becomes visible the first page loads. Requests go through the presenter with the
 * stored uid and token. Its callbacks come back through the IOrderListView methods, which change
 * mOrderList and notify the adapter. Actions that change an order's status post REFRESH_ORDER_LIST
 * on EventBus, so every registered list fragment, including this one, reloads from page one.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.OrderAdapter;
import com.evdavio.mall.bean.OrderItem;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IOrderListPresenter;
import com.evdavio.mall.presenter.impl.OrderListPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IOrderListView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城订单列表（全部/待付款/待发货/待收货），订单类型由OrderActivity通过setOrderType设置
 */
public class OrderListFragment extends ViewPagerFragment implements IOrderListView {

    /**
     * These request codes let onActivityResult tell a return from the detail screen from a return
     * from the payment screen.
     */
    private static final int REQUEST_CODE_ORDER_DETAIL = 0x11;
    private static final int REQUEST_CODE_PAY = 0x12;

    private IOrderListPresenter mPresenter;
    /**
     * The adapter receives this same list instance, so adding, removing or clearing here followed
     * by notifyDataSetChanged is how the rows change. Every position passed to the presenter
     * indexes into this list.
     */
    private List<OrderItem> mOrderList;
    private OrderAdapter mOrderAdapter;

    /**
     * The dialogs are kept in fields so their button handlers can dismiss them. Each build call
     * replaces the reference with the new dialog.
     */
    private ApplicationDialog mChooseReasonDialog;
    private ApplicationDialog mConfirmReceiveDialog;
    private ApplicationDialog mDeleteOrderDialog;

    /**
     * This is a page number, not an item offset, even though selectOrder sends it as "offset".
     * refreshOrder resets it to 1, and each load-more adds 1.
     */
    private int page = 1; //当前页码
    /**
     * Sent as "limit", and also the threshold for load-more. A page of 10 or more results leaves
     * load-more on; for example, 7 results turn it off.
     */
    private int pageSize = 10; //每页总数
    /**
     * 0 全部 1 待付款 2 待发货 3 待收货，作为orderStatus参数发送
     */
    private int orderType = 0;

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mOrderPlmrv;
    /**
     * Stays null until the first empty result calls showErrorPage.
     */
    private ErrorPage mErrorPage;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the inflated layout itself without attaching it to the container.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    /**
     * Creates mOrderList and the adapter here, so this must run before any refresh or presenter
     * callback touches them.
     */
    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mOrderPlmrv = viewById(R.id.order_recycler_view);
        RecyclerView recyclerView = mOrderPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter(getActivity(), mOrderList);
        mOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // 详情页删除订单后返回RESULT_CODE_EDIT，回来后刷新列表
                startActivity(OrderDetailActivity.class,
                        OrderDetailActivity.setBundle(mOrderList.get(position).getId()), REQUEST_CODE_ORDER_DETAIL);
            }
        });
        // Every callback receives the adapter position of the row, which is looked up in
        // mOrderList when the tap happens.
        mOrderAdapter.setOnOperateClickListener(new OrderAdapter.OnOperateClickListener() {
            @Override
            public void onCancelClick(int position) {
                buildChooseReasonDialog(position);
            }

            @Override
            public void onPayClick(int position) {
                // TextUtils.equals tolerates a null type, so an order with no type takes the
                // ordinary-payment branch.
                OrderItem order = mOrderList.get(position);
                // 抢单订单（type 2）按抢单订单支付，其余按普通订单支付
                if (TextUtils.equals("2", order.getType())) {
                    startActivity(OrderConfirmActivity.class,
                            OrderConfirmActivity.setBundle(order.getId(), false, OrderConfirmActivity.ORDER_TYPE_SNATCH), REQUEST_CODE_PAY);
                } else {
                    startActivity(OrderConfirmActivity.class,
                            OrderConfirmActivity.setBundle(order.getId(), false), REQUEST_CODE_PAY);
                }
            }

            @Override
            public void onRemindShipClick(int position) {
                // Only shows a toast through showError with a null code; no request is sent to the
                // presenter.
                showError(null, "提醒成功，商家已收到通知");
            }

            @Override
            public void onViewLogisticsClick(int position) {
                startActivity(ViewLogisticsActivity.class,
                        ViewLogisticsActivity.setBundle(mOrderList.get(position).getId(), 1));
            }

            @Override
            public void onConfirmReceiveClick(int position) {
                buildConfirmReceiveDialog(position);
            }

            @Override
            public void onApplyAfterSaleClick(int orderItemPosition, int orderDetailPosition) {
                // Two indexes are needed: one for the order in mOrderList, and one for the item
                // inside that order's detail list, which is passed on whole.
                OrderItem order = mOrderList.get(orderItemPosition);
                startActivity(ApplyAfterSaleActivity.class,
                        ApplyAfterSaleActivity.setBundle(order.getId(), order.getOrderDetailList().get(orderDetailPosition)));
            }

            @Override
            public void onDeleteOrderClick(int position) {
                buildDeleteOrderDialog(position);
            }
        });
        recyclerView.setAdapter(mOrderAdapter);
        // Transparent lines of thickness 2 act as spacing between rows, including above the first
        // row and below the last.
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        // A pull refresh starts again from page 1. Load-more increments page before requesting, so
        // after page 1 it fetches page 2, and the success callback appends it.
        mOrderPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshOrder();
            }

            @Override
            public void onLoadMore() {
                page++;
                selectOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated initData
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new OrderListPresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Shows the loading dialog before the first request, so tabs that are never opened send no
        // request.
        super.onFragmentFirstVisible();
        showDialog();
        refreshOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes by posting the event instead of calling refreshOrder directly, so every list tab
     * reloads, not only this one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ORDER_DETAIL:
                // From the detail screen, only the edit result triggers a reload; any other result
                // leaves the list unchanged.
                if (resultCode == OrderDetailActivity.RESULT_CODE_EDIT) {
                    EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
                }
                break;
            case REQUEST_CODE_PAY:
                // 从支付页返回时订单可能已支付或已取消，各列表都刷新
                EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
                break;
        }
    }

    /**
     * @param orderType 0 全部 1 待付款 2 待发货 3 待收货
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull-to-refresh or load-more spinner. The null check covers a call made
        // before initView has bound the list.
        if (mOrderPlmrv != null) mOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(), code, msg);
    }

    @Override
    public void onGetOrderListSuccess(List<OrderItem> result) {
        // A null result counts as zero items, so it turns load-more off the same way an empty page
        // does.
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
        // Checks the whole list, not only this page. If page 2 comes back empty after 10 loaded
        // rows, load-more turns off but no empty page is shown.
        if (mOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onDeleteOrderSuccess(int position) {
        showError(null, "删除成功");
        // The row is removed locally without a reload. This relies on position still pointing at
        // the same order, which holds only if the list was not refreshed while the delete was in
        // flight.
        mOrderList.remove(position);
        mOrderAdapter.notifyDataSetChanged();
        if (mOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onConfirmReceiveSuccess(int position) {
        // Leaves mOrderList untouched here and lets the posted event reload every tab, because the
        // order may now belong to a different status tab.
        showError(null, "收货成功");
        // 订单状态改变，通知各订单列表刷新
        EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
    }

    @Override
    public void onCancelOrderSuccess(int position) {
        showError(null, "取消成功");
        EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
    }

    /**
     * Receives String events on the main thread. Only REFRESH_ORDER_LIST is acted on; any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        switch (s) {
            case EventName.REFRESH_ORDER_LIST:
                refreshOrder();
                break;
        }
    }

    /**
     * 从第一页重新加载
     */
    private void refreshOrder() {
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // while page 1 loads and nothing is appended twice.
        page = 1;
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        selectOrder();
    }

    private void selectOrder() {
        // Clears any empty-state page so the list can show again if the new request returns rows.
        if (mErrorPage != null) mErrorPage.resetPage();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderStatus", String.valueOf(orderType));
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectOrder(params);
    }

    /**
     * The position goes to the presenter with the request, so the success callback knows which row
     * it concerns.
     */
    private void cancelOrder(int position, String cancelReason) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", mOrderList.get(position).getId());
        params.put("cancelReason", cancelReason);
        mPresenter.cancelOrder(params, position);
    }

    private void confirmReceive(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", mOrderList.get(position).getId());
        mPresenter.confirmReceive(params, position);
    }

    private void deleteOrder(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", mOrderList.get(position).getId());
        mPresenter.deleteOrder(params, position);
    }

    private void showErrorPage() {
        // Builds a new empty-state page over the content area each time. Its retry button shows
        // the loading dialog and reloads from page 1.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无订单")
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
     * 选择取消原因后取消订单
     */
    private void buildChooseReasonDialog(final int position) {
        // Inflated with a null parent because the dialog supplies its own container.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cancel_order_choose_reason, null);
        final RadioGroup cancelReasonRg = dialogView.findViewById(R.id.cancel_reason);
        dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RadioGroup returns -1 when no button is checked. The dialog then stays open with
                // a prompt, and no request is sent.
                if (cancelReasonRg.getCheckedRadioButtonId() == -1) {
                    showError(null, "请选择一个取消原因");
                    return;
                }
                if (mChooseReasonDialog != null && mChooseReasonDialog.isShowing()) {
                    mChooseReasonDialog.dismiss();
                }
                // The label of the checked button, looked up in the dialog's own view, is sent as
                // the cancel reason.
                RadioButton radioButton = dialogView.findViewById(cancelReasonRg.getCheckedRadioButtonId());
                cancelOrder(position, radioButton.getText().toString());
            }
        });
        mChooseReasonDialog = new ApplicationDialog.Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(dialogView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    private void buildConfirmReceiveDialog(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_confirm_receive, null);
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
                confirmReceive(position);
            }
        });
        // Not cancelable, so only the two buttons close it. The width is 260 dp converted to
        // pixels.
        mConfirmReceiveDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    private void buildDeleteOrderDialog(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_delete_order, null);
        view.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                deleteOrder(position);
            }
        });
        // Same setup as the confirm-receive dialog: only the ignore or confirm button can close
        // it, and confirm sends the delete request for the captured position.
        mDeleteOrderDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
