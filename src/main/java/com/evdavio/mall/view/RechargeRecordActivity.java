/*
 * Shows the user's recharge records as a paged list with load-more only, since pull-to-refresh is
 * disabled. page and pageSize drive each request, and the presenter answers through
 * onGetRechargeRecordSuccess, which appends rows and decides whether more pages exist, or through
 * showError, which steps page back. When nothing at all has loaded, an error page is shown, and
 * clicking it restarts from page 1.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.RechargeRecordAdapter;
import com.evdavio.mall.bean.TransactionRecord;
import com.evdavio.mall.presenter.IRechargeRecordPresenter;
import com.evdavio.mall.presenter.impl.RechargeRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IRechargeRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity implements IRechargeRecordView {

    private List<TransactionRecord> mRechargeRecordList;
    private RechargeRecordAdapter mRechargeRecordAdapter;

    private PullLoadMoreRecyclerView mRechargeRecordPlmrv;
    private ErrorPage mErrorPage;

    private IRechargeRecordPresenter mPresenter;
    /**
     * Page number starting at 1 and sent as offset; it grows before each load-more request.
     */
    private int page = 1;
    /**
     * Rows requested per page, and also the threshold for assuming another page exists.
     */
    private int pageSize = 20;
    private LinearLayout mContentLl;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_record);
    }

    @Override
    protected void initView() {
        mContentLl = findViewById(R.id.content);
        mRechargeRecordPlmrv = (PullLoadMoreRecyclerView) findViewById(R.id.recharge_record_recycler_view);
        mRechargeRecordPlmrv.setPullRefreshEnable(false);
        RecyclerView recyclerView = mRechargeRecordPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRechargeRecordList = new ArrayList<>();
        mRechargeRecordAdapter = new RechargeRecordAdapter(this, mRechargeRecordList);
        recyclerView.setAdapter(mRechargeRecordAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(0)
                .thickness(2)
                .lastLineVisible(true)
                .create());
        mRechargeRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page advances before the request; a failure undoes it in showError.
                page++;
                selectRechargeRecord();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RechargeRecordPresenterImpl(this);
        // Only this first load shows the loading dialog; load-more requests are sent without it.
        showDialog();
        selectRechargeRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("充值记录")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    /**
     * Also marks any running load-more as completed, so one callback ends both indicators.
     */
    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if (mRechargeRecordPlmrv != null) {
            mRechargeRecordPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String massage) {
        // A failed load-more leaves the page number where it was so the same page is requested again.
        if (page > 1) {
            page--;
        }
        LoadingDialogUtil.showToast(this, code, massage);
    }

    @Override
    public void onGetRechargeRecordSuccess(List<TransactionRecord> records) {
        int count = 0;
        if (records != null) {
            count = records.size();
            mRechargeRecordList.addAll(records);
        }
        // A full page suggests more rows: with pageSize 20, 20 results keep load-more on, while 7
        // results or a null list turn it off.
        if (count >= pageSize) {
            mRechargeRecordPlmrv.setHasMore(true);
        } else {
            mRechargeRecordPlmrv.setHasMore(false);
        }
        mRechargeRecordAdapter.notifyDataSetChanged();
        // Checked against the whole list, so an empty later page does not show the error page once
        // earlier rows exist.
        if (mRechargeRecordList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectRechargeRecord() {
        // Any error page shown earlier is reset before each new request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("type", "1");
        map.put("limit", String.valueOf(pageSize));
        // offset carries the page number, not a row index: page 3 sends offset 3 with limit 20.
        map.put("offset", String.valueOf(page));
        mPresenter.selectRechargeRecord(map);
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无数据")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry from scratch: page goes back to 1 and the list is emptied so
                        // reloaded rows are not appended to old ones.
                        showDialog();
                        page = 1;
                        mRechargeRecordList.clear();
                        selectRechargeRecord();
                    }
                })
                .showError();
    }
}
