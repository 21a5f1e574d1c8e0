/*
 * Shows the orders the current user has published as a paged, pull-to-refresh list on its own
 * screen. initView builds the list and adapter and wires pull refresh and load-more. initData
 * creates the presenter and makes the first request straight away. Each request goes through
 * selectSnatchMinePublishOrder with the stored user id and token, and the presenter's callbacks
 * append rows, set the has-more flag and hide the loading indicators. There is no cancel flow and
 * no event subscription here.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SnatchMinePublishOrderAdapter;
import com.evdavio.mall.bean.SnatchMinePublishOrder;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ISnatchMinePublishOrderPresenter;
import com.evdavio.mall.presenter.impl.SnatchMinePublishOrderPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.view.iview.ISnatchMinePublishOrderView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnatchMinePublishActivity extends BaseActivity implements ISnatchMinePublishOrderView {

    private ISnatchMinePublishOrderPresenter mPresenter;
    private List<SnatchMinePublishOrder> mSnatchOrderList;
    private SnatchMinePublishOrderAdapter mSnatchOrderAdapter;
    /**
     * 1-based page number sent as "offset"; reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    /**
     * Sent as "limit" and used as the full-page threshold for has-more.
     */
    private int pageSize = 10;
    private ErrorPage mErrorPage;
    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.order_recycler_view)
    PullLoadMoreRecyclerView mWarehousePlacedOrderPlmrv;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snatch_mine_publish);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = mWarehousePlacedOrderPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSnatchOrderList = new ArrayList<SnatchMinePublishOrder>();
        mSnatchOrderAdapter = new SnatchMinePublishOrderAdapter(this, mSnatchOrderList);
        mSnatchOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Rows open OrderDetailActivity with the order id taken from the same list the
                // adapter displays.
                startActivity(OrderDetailActivity.class,
                        OrderDetailActivity.setBundle(mSnatchOrderList.get(position).getId()));
            }
        });
        recyclerView.setAdapter(mSnatchOrderAdapter);
        mWarehousePlacedOrderPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clears the rows before requesting, so page 1 replaces the old rows rather than
                // extending them.
                mSnatchOrderList.clear();
                mSnatchOrderAdapter.notifyDataSetChanged();
                page = 1;
                selectSnatchMinePublishOrder();
            }

            @Override
            public void onLoadMore() {
                page++;
                selectSnatchMinePublishOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before the first request below is sent.
        mPresenter = new SnatchMinePublishOrderPresenterImpl(this);
        showDialog();
        selectSnatchMinePublishOrder();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我发布的抢单")
                .setMenuIcon(R.drawable.icon_service)
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserUtil.startCustomer(SnatchMinePublishActivity.this);
                    }
                })
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull spinner; the null check skips this once the views are unbound.
        if (mWarehousePlacedOrderPlmrv != null) mWarehousePlacedOrderPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(this, title, message);
    }

    @Override
    public void onGetSnatchMineOrderSuccess(List<SnatchMinePublishOrder> snatchMinePublishOrders) {
        int size = 0;
        if (snatchMinePublishOrders != null) {
            size = snatchMinePublishOrders.size();
            mSnatchOrderList.addAll(snatchMinePublishOrders);
        }
        // With pageSize 10, a page of 10 rows keeps load-more on, while 9 rows, none or a null
        // list turn it off.
        if (size >= pageSize) {
            mWarehousePlacedOrderPlmrv.setHasMore(true);
        } else {
            mWarehousePlacedOrderPlmrv.setHasMore(false);
        }
        mSnatchOrderAdapter.notifyDataSetChanged();
        // The empty page appears only when nothing at all has been loaded, not when a later page
        // comes back empty.
        if (mSnatchOrderList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectSnatchMinePublishOrder() {
        // Clears an empty page left by an earlier load before asking again.
        if (mErrorPage != null) mErrorPage.resetPage();
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("type", "2");
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(page));
        mPresenter.selectSnatchMinePublishOrder(params);
    }

    private void showErrorPage() {
        // Covers mContentLl with an empty-state view; the result is kept so the next request can
        // reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .setText("暂无数据")
                .showError();
    }
}
