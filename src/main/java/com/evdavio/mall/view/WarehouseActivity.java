/*
 * Lists the commodities in the user's warehouse page by page in a pull-to-refresh list.
 * selectWarehouseCommodity sends the current page and page size, and
 * onGetWarehouseCommoditySuccess appends each page to the adapter's list and sets whether more may
 * follow. refreshWarehouse restarts from page 1. It runs on pull-down, on a click of the empty
 * page and on a REFRESH_WAREHOUSE event, which is received while the activity is registered with
 * EventBus, from initData until onDestroy. Tapping an item opens its detail, the management button
 * opens the management screen, and the title menu opens commodity choosing.
 */
package com.evdavio.mall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.WarehouseCommodityAdapter;
import com.evdavio.mall.bean.WarehouseCommodity;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IWarehousePresenter;
import com.evdavio.mall.presenter.impl.WarehousePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWarehouseView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的仓库：仓库中的商品列表，右上角添加商品，商品的规格在管理页调整；
 * 添加或管理后收到refresh_warehouse事件重新加载
 */
public class WarehouseActivity extends BaseActivity implements IWarehouseView {

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mWarehouseCommodityPlmrv;

    private IWarehousePresenter mPresenter;
    /**
     * Shared with the adapter as the same instance: pages are appended to it and refresh clears it
     * in place.
     */
    private List<WarehouseCommodity> mCommodityList;
    private WarehouseCommodityAdapter mCommodityAdapter;
    private ErrorPage mErrorPage;

    /**
     * Sent as the "offset" parameter, so offset counts pages starting at 1, not rows.
     */
    private int page = 1; //当前页码
    private int pageSize = 10; //每页总数

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mWarehouseCommodityPlmrv = viewById(R.id.warehouse_recycler_view);

        RecyclerView recyclerView = mWarehouseCommodityPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommodityList = new ArrayList<>();
        mCommodityAdapter = new WarehouseCommodityAdapter(this, mCommodityList);
        mCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes mCommodityList, the list the adapter was built with.
                startActivity(CommodityDetailActivity.class,
                        CommodityDetailActivity.setBundle(mCommodityList.get(position).getProductId()));
            }
        });
        mCommodityAdapter.setOnCommodityManagementClickListener(new WarehouseCommodityAdapter.OnCommodityManagementClickListener() {
            @Override
            public void onManagementClick(int position) {
                // Guards against a negative position from the adapter before it is used as an
                // index.
                if (position < 0) return;
                startActivity(WarehouseCommodityManagementActivity.class,
                        WarehouseCommodityManagementActivity.setBundle(mCommodityList.get(position).getProductId()));
            }
        });
        recyclerView.setAdapter(mCommodityAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());
        mWarehouseCommodityPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from page 1 without the loading dialog; hiddenDialog stops the
                // pull indicator when the request ends.
                refreshWarehouse();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so the request asks for the following page
                // and its result is appended.
                page++;
                selectWarehouseCommodity();
            }
        });

        //退货订单
        viewById(R.id.warehouse_refund_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WarehouseRefundOrderActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the Event method receives refresh
        // requests while the activity lives.
        EventBus.getDefault().register(this);
        mPresenter = new WarehousePresenterImpl(this);
        // Only this first load shows the dialog; hiddenDialog closes the dialog and the pull state
        // together.
        showDialog();
        selectWarehouseCommodity();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的仓库")
                .setMenuText("添加")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(WarehouseChooseCommodityActivity.class);
                    }
                })
                .builder();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull-refresh or load-more state, so each finished request stops its
        // spinner. This step is skipped while the list view is not bound.
        if (mWarehouseCommodityPlmrv != null) mWarehouseCommodityPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    /**
     * 空列表时presenter传入null
     */
    @Override
    public void onGetWarehouseCommoditySuccess(List<WarehouseCommodity> commodityList) {
        int size = 0;
        if (commodityList != null) {
            size = commodityList.size();
            // A null list, which the presenter passes for an empty page, adds nothing and counts
            // as size 0.
            mCommodityList.addAll(commodityList);
        }
        // Only a full page may be followed by another. With pageSize 10, a page of 10 keeps
        // load-more on, while a page of 7 or a null page turns it off.
        mWarehouseCommodityPlmrv.setHasMore(size >= pageSize);
        mCommodityAdapter.notifyDataSetChanged();
        // Checks the whole list, not this page, so the empty page appears only when nothing at all
        // is loaded, for example when the first page returns null.
        if (mCommodityList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 添加商品、管理规格后刷新仓库
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        // Any other string posted on the bus is ignored.
        switch (s) {
            case EventName.REFRESH_WAREHOUSE:
                refreshWarehouse();
                break;
        }
    }

    /**
     * 从第一页重新加载
     */
    private void refreshWarehouse() {
        page = 1;
        // Results are appended, so the old rows are cleared and drawn empty before the new first
        // page arrives.
        mCommodityList.clear();
        mCommodityAdapter.notifyDataSetChanged();
        selectWarehouseCommodity();
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("仓库暂无商品")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown here because refreshWarehouse does not show one
                        // itself.
                        showDialog();
                        refreshWarehouse();
                    }
                })
                .showError();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectWarehouseCommodity() {
        // Removes any empty page shown and drops the reference before each request, so a later
        // empty result builds a fresh one.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // For example, after two load-mores page is 3, so the request sends offset=3 and limit=10.
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectWarehouseCommodity(params);
    }
}
