/*
 * Shows a paged, keyword-filtered list of knowledge lectures fetched through a presenter, with
 * pull-to-refresh, load-more and a search button. initView builds the list, adapter and pull
 * listener, and initData then creates the presenter and sends the first request.
 * selectKnowledgeLecture must not run before initData, since it calls mPresenter. Every request
 * goes through selectKnowledgeLecture, which reads the shared page counter and the keyword field.
 * The presenter answers through onGetKnowledgeSuccess, showError and hiddenDialog, and results are
 * appended to mKnowledgeList. Any action that starts a new search clears that list and resets page
 * first.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.KnowledgeLectureAdapter;
import com.evdavio.mall.bean.KnowledgeLecture;
import com.evdavio.mall.presenter.IKnowledgeLecturePresenter;
import com.evdavio.mall.presenter.impl.KnowledgeLecturePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IKnowledgeLectureView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeLectureActivity extends BaseActivity implements IKnowledgeLectureView {

    private LinearLayout mContentLl;
    private ErrorPage mErrorPage;
    private PullLoadMoreRecyclerView mKnowledgePlmrv;
    private KnowledgeLectureAdapter mKnowledgeAdapter;
    /**
     * Backing list handed to the adapter once; every change to it is followed by
     * notifyDataSetChanged so the rows stay in step.
     */
    private List<KnowledgeLecture> mKnowledgeList;

    /**
     * 1-based page index: reset to 1 for refresh and search, raised by load-more and lowered again
     * by showError.
     */
    private int page = 1; //当前页码
    /**
     * Also the threshold for whether more pages exist: a reply with fewer than this many items
     * ends paging.
     */
    private int pageSize = 10; //每页总数
    private IKnowledgeLecturePresenter mPresenter;
    /**
     * Filled by the generated binding class; selectKnowledgeLecture reads it on every request.
     */
    @BindView(R.id.key_word)
    EditText mKeyWordEt;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_lecture);
    }

    @Override
    protected void initView() {
        mContentLl = (LinearLayout) findViewById(R.id.content);
        mKnowledgePlmrv = (PullLoadMoreRecyclerView) findViewById(R.id.knowledge_recycler_view);
        RecyclerView recyclerView = mKnowledgePlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mKnowledgeList = new ArrayList<>();
        mKnowledgeAdapter = new KnowledgeLectureAdapter(this, mKnowledgeList);
        recyclerView.setAdapter(mKnowledgeAdapter);

        // One-dp gray divider drawn under every row, including the last.
        RecyclerViewDecoration decoration = new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true).create();
        recyclerView.addItemDecoration(decoration);

        mKnowledgePlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared before requesting page 1 so the reply's addAll does not
                // duplicate items already shown.
                mKnowledgeList.clear();
                mKnowledgeAdapter.notifyDataSetChanged();
                page = 1;
                selectKnowledgeLecture();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back in showError, so a
                // failed load-more retries that page on the next attempt.
                page++;
                selectKnowledgeLecture();
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter = new KnowledgeLecturePresenterImpl(this);

        showDialog();
        selectKnowledgeLecture();
    }

    @Override
    protected void initTitle() {
    }

    @OnClick({R.id.back_icon, R.id.menu_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.menu_text:
                // Restarts from page 1 with the current keyword; unlike onRefresh it also shows
                // the loading dialog.
                page = 1;
                mKnowledgeList.clear();
                mKnowledgeAdapter.notifyDataSetChanged();
                showDialog();
                selectKnowledgeLecture();
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull or load-more spinner; the null check covers a call before the widget
        // is assigned.
        if (mKnowledgePlmrv != null) {
            mKnowledgePlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
        // Only load-more failures are rolled back, and page never drops below 1. Example: a
        // failure on page 3 returns page to 2, so the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onGetKnowledgeSuccess(List<KnowledgeLecture> list) {
        // A null list counts as zero items, which turns load-more off.
        int total = 0;
        if (list != null) {
            total = list.size();
            mKnowledgeList.addAll(list);
        }
        // Example: with pageSize 10, a reply of 10 items keeps load-more on and 7 items switches
        // it off. A final page of exactly 10 leaves it on, and the next load-more then gets an
        // empty reply.
        if (total >= pageSize) {
            mKnowledgePlmrv.setHasMore(true);
        } else {
            mKnowledgePlmrv.setHasMore(false);
        }
        mKnowledgeAdapter.notifyDataSetChanged();
        // The empty-state page appears only when nothing at all has been loaded, not when a later
        // page comes back empty.
        if (mKnowledgeList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectKnowledgeLecture() {
        // Removes any empty-state page left by a previous search before the new request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        // limit carries the page size and offset the 1-based page counter.
        params.put("offset", String.valueOf(page));
        // The keyword is read at request time, so load-more uses whatever is in the box now, even
        // if it was edited after the search.
        params.put("queryKey", mKeyWordEt.getText().toString());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectKnowledgeLecture(params);
    }

    private void showErrorPage() {
        // Kept in mErrorPage so the next request can reset it.
        mErrorPage = new ErrorPage.Builder().with(this).setContent(mContentLl)
                .setText("未查找到数据。").showError();
    }

}
