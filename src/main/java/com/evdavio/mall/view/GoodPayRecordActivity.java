/*
 * Shows the signed-in user's transaction records in a paged list loaded through the presenter.
 * initData shows the loading dialog and requests page 1. onGetGoodPayRecordSuccess appends each
 * page and toggles load-more. Reaching the bottom bumps page and requests the next one, and
 * showError rolls page back after a failed later page. An empty result covers the content with an
 * ErrorPage; tapping it restarts from page 1.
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
import com.evdavio.mall.adapter.GoodPayRecordAdapter;
import com.evdavio.mall.bean.TransactionRecord;
import com.evdavio.mall.presenter.IGoodPayRecordPresenter;
import com.evdavio.mall.presenter.impl.GoodPayRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IGoodPayRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货款记录
 */
public class GoodPayRecordActivity extends BaseActivity implements IGoodPayRecordView {

    private ErrorPage mErrorPage;
    private LinearLayout mContentLl;
    private IGoodPayRecordPresenter mPresenter;
    private GoodPayRecordAdapter mGoodPayRecordAdapter;
    private List<TransactionRecord> mGoodPayRecordList;
    private int page = 1;
    /**
     * Sent as "limit" and compared with each page's size to decide whether load-more stays on.
     */
    private int pageSize = 20;
    private PullLoadMoreRecyclerView mGoodPayRecordPlmrv;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loan_record);
    }

    @Override
    protected void initView() {
        mContentLl = (LinearLayout) findViewById(R.id.content);
        mGoodPayRecordPlmrv = (PullLoadMoreRecyclerView) findViewById(R.id.good_pay_record_recycler_view);
        // Paging runs only through load-more, so onRefresh below stays empty.
        mGoodPayRecordPlmrv.setPullRefreshEnable(false);
        RecyclerView recyclerView = mGoodPayRecordPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGoodPayRecordList = new ArrayList<>();
        mGoodPayRecordAdapter = new GoodPayRecordAdapter(this, mGoodPayRecordList);
        recyclerView.setAdapter(mGoodPayRecordAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());
        mGoodPayRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Starting from 1, the first load-more sends limit 20 and offset 2.
                page++;
                selectGoodPayRecord();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new GoodPayRecordPresenterImpl(this);
        // The dialog is shown before the first request; hiddenDialog later closes it and ends any
        // load-more spinner.
        showDialog();
        selectGoodPayRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("货款记录")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if (mGoodPayRecordPlmrv != null){
            mGoodPayRecordPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String title, String msg) {
        // Undoes the onLoadMore increment so the next load-more retries the same page: failing on
        // page 3 sets page to 2, and the next try asks for 3 again; page never drops below 1.
        if (page > 1) {
            page--;
        }
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onGetGoodPayRecordSuccess(List<TransactionRecord> loanRecordList) {
        // A null list counts as zero rows.
        int size = 0;
        if (loanRecordList != null) {
            size = loanRecordList.size();
            mGoodPayRecordList.addAll(loanRecordList);
        }
        // 20 rows keeps load-more on; 19 or fewer turns it off.
        if (size >= pageSize) {
            mGoodPayRecordPlmrv.setHasMore(true);
        } else {
            mGoodPayRecordPlmrv.setHasMore(false);
        }
        mGoodPayRecordAdapter.notifyDataSetChanged();
        // The empty page appears only when nothing has accumulated at all.
        if (mGoodPayRecordList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectGoodPayRecord() {
        // Removes an earlier empty-page overlay before requesting again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", SPreferencesUtil.getInstance().getUid());
        requestMap.put("token", SPreferencesUtil.getInstance().getToken());
        requestMap.put("type", "2");
        requestMap.put("limit", String.valueOf(pageSize));
        requestMap.put("offset", String.valueOf(page));
        mPresenter.selectGoodPayRecord(requestMap);
    }

    private void showErrorPage() {
        // Kept so the next request can reset the overlay.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("未查找到数据。")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap restarts from scratch: dialog on, page 1, list cleared, then a
                        // fresh request.
                        showDialog();
                        page = 1;
                        mGoodPayRecordList.clear();
                        selectGoodPayRecord();
                    }
                })
                .showError();
    }
}
