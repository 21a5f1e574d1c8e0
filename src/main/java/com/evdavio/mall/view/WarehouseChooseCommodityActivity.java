/*
 * Lists the commodities the user can add to the warehouse in a pull-to-refresh list and opens
 * WarehouseAddActivity with the one tapped. Each request sends the current page and pageSize
 * through the presenter, and onGetWarehouseCommoditySuccess appends the returned page to
 * mCommodityList, which the adapter shares. Refresh resets to page 1 and clears the list, while
 * load-more only advances the page. The empty page is shown when the list stays empty and is
 * removed before every new request.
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
import com.evdavio.mall.adapter.WarehouseCommodityChooseAdapter;
import com.evdavio.mall.bean.WarehouseCanChooseCommodity;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IWarehouseChooseCommodityPresenter;
import com.evdavio.mall.presenter.impl.WarehouseChooseCommodityPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWarehouseChooseCommodityView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品：列出已购买过、可以加入仓库的商品，点击添加进入选择规格页
 */
public class WarehouseChooseCommodityActivity extends BaseActivity implements IWarehouseChooseCommodityView {

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mCommodityPlmrv;

    private IWarehouseChooseCommodityPresenter mPresenter;
    private List<WarehouseCanChooseCommodity> mCommodityList;
    private WarehouseCommodityChooseAdapter mCommodityAdapter;
    private ErrorPage mErrorPage;

    /**
     * Starts at 1 and is sent as "offset". onRefresh resets it and onLoadMore increments it before
     * each request.
     */
    private int page = 1; //当前页码
    /**
     * Sent as "limit". It is also the threshold in onGetWarehouseCommoditySuccess that decides
     * whether more pages exist.
     */
    private int pageSize = 10; //每页总数

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_choose_commodity);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mCommodityPlmrv = viewById(R.id.commodity_recycler_view);

        // The layout manager, adapter and decoration go on the inner RecyclerView, while the
        // refresh and load-more callbacks are set on the wrapping PullLoadMoreRecyclerView.
        RecyclerView recyclerView = mCommodityPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance, so it is only ever mutated in place and then
        // notified. Reassigning the field would detach it from the adapter.
        mCommodityList = new ArrayList<>();
        mCommodityAdapter = new WarehouseCommodityChooseAdapter(this, mCommodityList);
        // Tapping a row and tapping its add button both lead to the same spec-selection screen.
        mCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                toAddCommodity(position);
            }
        });
        mCommodityAdapter.setOnCommodityAddClickListener(new WarehouseCommodityChooseAdapter.OnCommodityAddClickListener() {
            @Override
            public void onAddClick(int position) {
                toAddCommodity(position);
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
        mCommodityPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The page is reset and the list cleared before the request, so the appended
                // result starts a fresh list instead of following the old rows.
                page = 1;
                mCommodityList.clear();
                mCommodityAdapter.notifyDataSetChanged();
                selectWarehouseChooseCommodity();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the result is appended after the
                // rows already shown.
                page++;
                selectWarehouseChooseCommodity();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before the first request, because
        // selectWarehouseChooseCommodity calls it directly.
        mPresenter = new WarehouseChooseCommodityPresenterImpl(this);
        showDialog();
        selectWarehouseChooseCommodity();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("选择商品")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends any running pull-to-refresh or load-more animation, so one call closes both
        // loading indicators.
        if (mCommodityPlmrv != null) mCommodityPlmrv.setPullLoadMoreCompleted();
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    /**
     * 空列表时presenter传入null
     */
    @Override
    public void onGetWarehouseCommoditySuccess(List<WarehouseCanChooseCommodity> commodityList) {
        // The result is appended, not replaced. With pageSize 10, a page of 10 sets hasMore to
        // true and a page of 7 sets it to false. A null page counts as 0 and also ends paging.
        int size = 0;
        if (commodityList != null) {
            size = commodityList.size();
            mCommodityList.addAll(commodityList);
        }
        mCommodityPlmrv.setHasMore(size >= pageSize);
        mCommodityAdapter.notifyDataSetChanged();
        // This checks the accumulated list rather than the page, so the empty page appears only
        // when nothing has been loaded at all.
        if (mCommodityList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 进入选择规格页，带上选中的商品
     */
    private void toAddCommodity(int position) {
        // Negative positions such as -1 are ignored instead of indexing the list.
        if (position < 0) return;
        startActivity(WarehouseAddActivity.class, WarehouseAddActivity.setBundle(mCommodityList.get(position)));
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无可添加的商品")
                .showError();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectWarehouseChooseCommodity() {
        // Any empty page is removed before a request so that loaded content can show again. If the
        // result is still empty, showErrorPage builds a new one.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectWarehouseChooseCommodity(params);
    }
}
