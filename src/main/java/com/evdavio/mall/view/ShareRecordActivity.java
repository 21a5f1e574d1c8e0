/*
 * Lists the user's share records in pages of ten, with pull-to-refresh and load-more. Each request
 * goes through selectShareRecord using the current page. The presenter answers through
 * onGetShareRecordSuccess, which appends to the list the adapter reads, and hiddenDialog ends the
 * pull or load indicator. When nothing at all has been loaded, an error page covers the content
 * area, and the next request resets it.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ShareRecordAdapter;
import com.evdavio.mall.bean.ShareRecord;
import com.evdavio.mall.presenter.IShareRecordPresenter;
import com.evdavio.mall.presenter.impl.ShareRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IShareRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享记录
 */
public class ShareRecordActivity extends BaseActivity implements IShareRecordView {

    private LinearLayout mContentLl;
    private ErrorPage mErrorPage;
    private PullLoadMoreRecyclerView mShareRecordPlmrv;
    private ShareRecordAdapter mShareRecordAdapter;
    /**
     * Shared with the adapter; rows are only appended or cleared in place, never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<ShareRecord> mShareRecordList;

    /**
     * Sent as offset, so offset is a page number: the third load sends offset 3 and limit 10.
     */
    private int page = 1; //当前页码
    private int pageSize = 10; //每页总数
    private IShareRecordPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_record);
    }

    @Override
    protected void initView() {
        mContentLl = findViewById(R.id.content);
        mShareRecordPlmrv = findViewById(R.id.share_record_recycler_view);
        RecyclerView recyclerView = mShareRecordPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mShareRecordList = new ArrayList<>();
        mShareRecordAdapter = new ShareRecordAdapter(this, mShareRecordList);
        recyclerView.setAdapter(mShareRecordAdapter);

        RecyclerViewDecoration decoration = new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true).create();
        recyclerView.addItemDecoration(decoration);

        mShareRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing before resetting page to 1 keeps the fresh first page from being
                // appended after old rows.
                mShareRecordList.clear();
                mShareRecordAdapter.notifyDataSetChanged();
                page = 1;
                selectShareRecord();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so the request carries the next page number.
                page++;
                selectShareRecord();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new ShareRecordPresenterImpl(this);
        // Only this first load shows the loading dialog; refresh and load-more rely on the pull
        // view's own indicator.
        showDialog();
        selectShareRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("分享记录")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if (mShareRecordPlmrv != null) {
            // Also stops the pull view's refresh or load-more indicator, so both end together.
            mShareRecordPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetShareRecordSuccess(List<ShareRecord> result) {
        int total = 0;
        if (result != null) {
            total = result.size();
            mShareRecordList.addAll(result);
        }
        // A full page means there may be more: 10 rows keep load-more on, while 7 rows or a null
        // result turn it off.
        mShareRecordPlmrv.setHasMore(total >= pageSize);
        mShareRecordAdapter.notifyDataSetChanged();
        // The check is on the whole list, so an empty later page leaves earlier rows in place, and
        // only a list with nothing loaded shows the empty page.
        if (mShareRecordList.size() == 0) {
            mErrorPage = new ErrorPage.Builder().with(this).setContent(mContentLl)
                    .setText("暂无分享记录").showError();
        }
    }

    private void selectShareRecord() {
        // Restores the content area hidden by an earlier empty page before asking again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectShareRecord(params);
    }
}
