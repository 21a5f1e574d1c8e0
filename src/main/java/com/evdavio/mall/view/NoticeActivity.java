/*
 * Shows notices as a paged list with pull-to-refresh and load-more. initView wires the
 * RecyclerView to an adapter over the shared mNoticeList, and initData creates the presenter and
 * fires the first request; selectNotice needs that presenter. Results come back through
 * onGetNoticeListSuccess, which appends to the list. hiddenDialog ends the loading and pull
 * indicators. The page and loadedPage fields keep paging correct across refreshes and failed
 * requests.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.NoticeAdapter;
import com.evdavio.mall.bean.Notice;
import com.evdavio.mall.presenter.INoticePresenter;
import com.evdavio.mall.presenter.impl.NoticePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.view.iview.INoticeView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告列表
 */
public class NoticeActivity extends BaseActivity implements INoticeView {

    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mNoticePlmrv;
    private NoticeAdapter mNoticeAdapter;
    private List<Notice> mNoticeList;
    private INoticePresenter mPresenter;
    private ErrorPage mErrorPage;

    /**
     * page is the 1-based page being requested; loadedPage is the last page that succeeded (0
     * before any), and pageSize is both the request limit and the full-page threshold.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int pageSize = 10;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initView() {
        mContentLl = (LinearLayout) findViewById(R.id.content);
        mNoticePlmrv = (PullLoadMoreRecyclerView) findViewById(R.id.notice_recycler_view);
        RecyclerView recyclerView = mNoticePlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoticeList = new ArrayList<>();
        mNoticeAdapter = new NoticeAdapter(this, mNoticeList);
        recyclerView.setAdapter(mNoticeAdapter);
        // Adds 12 dp horizontal separators between rows, plus one before the first row and one
        // after the last.
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(0)
                .thickness((int) DisplayUtil.dp2px(12.0F))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        mNoticePlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before reloading so refreshed results replace the old rows
                // rather than append to them, and the adapter is told at once so no stale rows
                // stay visible.
                mNoticeList.clear();
                mNoticeAdapter.notifyDataSetChanged();
                page = 1;
                loadedPage = 0;
                selectNotice();
            }

            @Override
            public void onLoadMore() {
                // The page advances from the last page that loaded, so a page whose request
                // failed is requested again.
                page = loadedPage + 1;
                selectNotice();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new NoticePresenterImpl(this);
        showDialog();
        selectNotice();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("公告栏")
                .setMenuIcon(R.drawable.icon_service)
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserUtil.startCustomer(NoticeActivity.this);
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
        // Guards against the callback arriving before initView has set the view.
        if (mNoticePlmrv != null) {
            mNoticePlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String className, String message) {
        LoadingDialogUtil.showToast(this, className, message);
    }

    @Override
    public void onGetNoticeListSuccess(List<Notice> list) {
        int count = 0;
        // The page counts as loaded even when the result is null or empty, so the next load-more
        // asks for the following page.
        loadedPage = page;
        if (list != null) {
            count = list.size();
            mNoticeList.addAll(list);
        }

        // A full page suggests more may exist: with pageSize 10, 10 items enable load-more, while
        // 7 items disable it.
        if (count >= pageSize) {
            mNoticePlmrv.setHasMore(true);
        } else {
            mNoticePlmrv.setHasMore(false);
        }

        mNoticeAdapter.notifyDataSetChanged();
        // The empty-data page appears only when nothing at all is listed, not when a later page
        // comes back empty.
        if (mNoticeList.size() == 0) {
            this.showErrorPage();
        }
    }

    private void selectNotice() {

        // Any empty-data page from an earlier request is cleared before a new request starts.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        // offset carries the page number, not an item offset: page 3 sends offset "3" with limit
        // "10".
        params.put("offset", String.valueOf(page));
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectNotice(params);
    }

    private void showErrorPage() {
        // The built page is kept so the next selectNotice can reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("未查找到数据。")
                .showError();
    }
}
