/*
 * Shows the user's withdrawal records as a list that loads further pages on demand, with
 * pull-to-refresh turned off. initData makes the presenter and asks for page 1; each later page is
 * requested by onLoadMore after raising page, and results are appended in
 * onGetWithdrawRecordSuccess. page is shared by the request, by the error path, which steps it
 * back, and by the empty-page retry, which resets it. When nothing has been loaded at all, an
 * ErrorPage with a retry action replaces the content.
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
import com.evdavio.mall.adapter.WithdrawRecordAdapter;
import com.evdavio.mall.bean.WithdrawRecord;
import com.evdavio.mall.presenter.IWithdrawRecordPresenter;
import com.evdavio.mall.presenter.impl.WithdrawRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWithdrawRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends BaseActivity implements IWithdrawRecordView {

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mWithdrawRecordPlmrv;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified rather
     * than replaced.
     */
    private List<WithdrawRecord> mWithdrawRecordList;
    private WithdrawRecordAdapter mWithdrawRecordAdapter;

    private IWithdrawRecordPresenter mPresenter;

    /**
     * page is 1-based and sent as "offset"; pageSize is sent as "limit" and also decides whether
     * more pages exist.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw_record);
    }

    @Override
    protected void initView() {
        mContentLl = findViewById(R.id.content);
        mWithdrawRecordPlmrv = findViewById(R.id.withdraw_record_recycler_view);

        // Only load-more is used, which is why onRefresh below is left empty.
        mWithdrawRecordPlmrv.setPullRefreshEnable(false);

        RecyclerView recyclerView = mWithdrawRecordPlmrv.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mWithdrawRecordList = new ArrayList<>();
        mWithdrawRecordAdapter = new WithdrawRecordAdapter(this, mWithdrawRecordList);
        recyclerView.setAdapter(mWithdrawRecordAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());

        mWithdrawRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Raised before the request; showError lowers it again if that request fails.
                page++;
                selectWithdrawRecord();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new WithdrawRecordPresenterImpl(this);
        showDialog();
        selectWithdrawRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("提现记录")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the list's loading state so the next load-more can start; the null check
        // covers a call before initView.
        if (null != mWithdrawRecordPlmrv) {
            mWithdrawRecordPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        // A failed load-more request gives back its page so it is requested again.
        if (page > 1) {
            page--;
        }
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetWithdrawRecordSuccess(List<WithdrawRecord> result) {
        int size = 0;
        if (result != null) {
            size = result.size();
            mWithdrawRecordList.addAll(result);
        }

        // A full page means more may follow: 20 records keep load-more on, while 7 or none turn it
        // off.
        if (size >= pageSize) {
            mWithdrawRecordPlmrv.setHasMore(true);
        } else {
            mWithdrawRecordPlmrv.setHasMore(false);
        }

        mWithdrawRecordAdapter.notifyDataSetChanged();

        // The empty page shows only when the whole list is empty, not when a later page returns
        // nothing.
        if (mWithdrawRecordList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectWithdrawRecord() {
        // Clears any empty page already shown before each request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(page));

        mPresenter.selectWithdrawRecord(params);
    }

    private ErrorPage mErrorPage;

    private void showErrorPage() {
        mErrorPage = new ErrorPage
                .Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无数据.")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        // Retry starts over from page 1 with an empty list so records are not
                        // added twice.
                        page = 1;
                        mWithdrawRecordList.clear();
                        selectWithdrawRecord();
                    }
                })
                .showError();
    }
}
