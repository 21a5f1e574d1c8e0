/*
 * Shows one order-status tab of the user's orders as a paged, pull-to-refresh list, and lets the
 * user cancel an order after confirming in a dialog. initView wires the list, the adapter
 * callbacks and the pull listeners. initData reads the order status from the arguments, creates
 * the presenter and registers with EventBus. The first load runs when the fragment first becomes
 * visible. Every load goes through selectSnatchMineOrder to the presenter, whose callbacks append
 * rows, set the has-more flag and hide the loading indicators. A successful cancel posts a refresh
 * string that every registered instance receives, and each one reloads its own list from page 1.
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

import butterknife.BindView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SnatchMineOrderAdapter;
import com.evdavio.mall.bean.SnatchMinePublishOrder;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ISnatchMineOrderPresenter;
import com.evdavio.mall.presenter.impl.SnatchMineOrderPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISnatchMineOrderView;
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

public class SnatchMineOrderFragment extends ViewPagerFragment implements ISnatchMineOrderView {

    /**
     * Argument key written by setBundle and read in initData; when there are no arguments,
     * orderType stays 0.
     */
    private static final String EXTRA_ORDER_TYPE = "extra_order_type";

    private ISnatchMineOrderPresenter mPresenter;
    private ApplicationDialog mCancelOrderDialog;
    private List<SnatchMinePublishOrder> mSnatchMineOrderList;
    private SnatchMineOrderAdapter mSnatchMineOrderAdapter;

    /**
     * 1-based page number sent as "offset". Refresh and the refresh event reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    /**
     * Sent as "limit", and also the has-more threshold: a response with at least this many rows is
     * taken to mean another page exists.
     */
    private int pageSize = 10;
    private int orderType = 0;
    /**
     * Stays null until the empty page has first been shown, so selectSnatchMineOrder resets it
     * only once it exists.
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
        mSnatchMineOrderList = new ArrayList<>();
        mSnatchMineOrderAdapter = new SnatchMineOrderAdapter(getActivity(), mSnatchMineOrderList);
        mSnatchMineOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The adapter was given this same list, so the click position is looked up in it
                // directly to get the order id.
                startActivity(SnatchMineOrderDetailActivity.class,
                        SnatchMineOrderDetailActivity.setBundle(mSnatchMineOrderList.get(position).getId()));
            }
        });
        mSnatchMineOrderAdapter.setOnOperateClickListener(new SnatchMineOrderAdapter.OnOperateClickListener() {
            @Override
            public void onCancelClick(int position) {
                buildCancelOrderDialog(mSnatchMineOrderList.get(position).getId());
            }

            @Override
            public void onSendGoodClick(int position) {
                // Sending goods opens the same detail screen as a row click; nothing is done from
                // the list itself.
                startActivity(SnatchMineOrderDetailActivity.class,
                        SnatchMineOrderDetailActivity.setBundle(mSnatchMineOrderList.get(position).getId()));
            }

            @Override
            public void onViewLogisticsClick(int position) {
                startActivity(ViewLogisticsActivity.class,
                        ViewLogisticsActivity.setBundle(mSnatchMineOrderList.get(position).getId(), 1));
            }

            @Override
            public void onAgreeRefuseSaleAfterClick(int position) {

            }

            @Override
            public void onRefuseSaleAfterClick(int position) {

            }
        });
        recyclerView.setAdapter(mSnatchMineOrderAdapter);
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
                // Refresh clears the rows and repaints before requesting, so the new first page is
                // not appended after stale data.
                page = 1;
                mSnatchMineOrderList.clear();
                mSnatchMineOrderAdapter.notifyDataSetChanged();
                selectSnatchMineOrder();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request, so after page 1 this asks for page 2; the
                // results are appended in onGetSnatchMineOrderSuccess.
                page++;
                selectSnatchMineOrder();
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            orderType = getArguments().getInt(EXTRA_ORDER_TYPE);
        }
        mPresenter = new SnatchMineOrderPresenterImpl(this);
        // Registered here and unregistered in onDestroy. Because the subscriber is sticky, a
        // refresh event posted earlier is delivered as soon as this registers,
        // so it comes after the presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first request is made here, once the tab first becomes visible, rather than in
        // initData.
        showDialog();
        selectSnatchMineOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later refresh posts from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also stops the pull-to-refresh or load-more spinner; the null check covers calls that
        // arrive after the views are unbound.
        if (mSnatchMineOrderPlmrv != null) mSnatchMineOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(getActivity(), title, message);
    }

    @Override
    public void onGetSnatchMineOrderSuccess(List<SnatchMinePublishOrder> snatchMinePublishOrders) {
        // size stays 0 for a null list, which counts as a short page.
        int size = 0;
        if (snatchMinePublishOrders != null) {
            size = snatchMinePublishOrders.size();
            mSnatchMineOrderList.addAll(snatchMinePublishOrders);
        }
        // Once the view is unbound, only the list and adapter are updated.
        if (mSnatchMineOrderPlmrv != null) {
            // With pageSize 10, a page of 10 rows keeps load-more on, while 7 rows or none turn it
            // off.
            if (size >= pageSize) {
                mSnatchMineOrderPlmrv.setHasMore(true);
            } else {
                mSnatchMineOrderPlmrv.setHasMore(false);
            }
        }
        mSnatchMineOrderAdapter.notifyDataSetChanged();
        // Checks the whole accumulated list, so an empty later page that follows earlier rows does
        // not show the empty page.
        if (mSnatchMineOrderList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onCancelSnatchMineOrderSuccess() {
        // The list is not touched here; the posted string comes back through Event, which clears
        // the rows and reloads from page 1.
        EventBus.getDefault().post("refresh_snatch_mine_order");
    }

    private void selectSnatchMineOrder() {
        // Removes an empty page shown earlier before each new request.
        if (mErrorPage != null) mErrorPage.resetPage();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderStatus", String.valueOf(orderType));
        params.put("type", "1");
        // offset carries the page number, not an item count: page 3 with limit 10 sends offset 3.
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectSnatchMineOrder(params);
    }

    private void cancelSnatchMineOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        mPresenter.cancelSnatchMineOrder(params);
    }

    private void showErrorPage() {
        // Overlays mContentLl with an empty-state view; the result is kept so the next load can
        // reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无数据")
                .showError();
    }

    /**
     * Builds the arguments this fragment expects; the int becomes orderType and is sent as
     * orderStatus.
     */
    public static Bundle setBundle(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ORDER_TYPE, orderType);
        return bundle;
    }

    /**
     * Receives every String posted on the default bus, on the main thread, so the list and adapter
     * are changed there. Only the refresh key acts; any other string falls through the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        switch (s) {
            case "refresh_snatch_mine_order":
                page = 1;
                mSnatchMineOrderList.clear();
                mSnatchMineOrderAdapter.notifyDataSetChanged();
                selectSnatchMineOrder();
                break;
        }
    }

    /**
     * Builds a new dialog each time and stores it in mCancelOrderDialog, which the two button
     * handlers dismiss. orderId is final so the confirm handler can capture it.
     */
    private void buildCancelOrderDialog(final String orderId) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = (TextView) dialogView.findViewById(R.id.tip_text);
        TextView ignoreText = (TextView) dialogView.findViewById(R.id.ignore);
        TextView confirmText = (TextView) dialogView.findViewById(R.id.confirm);
        tipText.setText("确认取消订单？");
        ignoreText.setText("取消");
        confirmText.setText("确定");
        ignoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing())
                    mCancelOrderDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the cancel request; the list reloads only after the
                // presenter reports success.
                if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing())
                    mCancelOrderDialog.dismiss();
                cancelSnatchMineOrder(orderId);
            }
        });
        mCancelOrderDialog = new ApplicationDialog
                .Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
