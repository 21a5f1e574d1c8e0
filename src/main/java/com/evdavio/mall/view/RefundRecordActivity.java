/*
 * Shows the signed-in user's refund records as a paged list: one list instance is shared by this
 * activity and its adapter, and each page returned by the presenter is appended to it. initData
 * creates the presenter, shows the loading dialog and asks for page 1, and scrolling to the end
 * raises the page counter and asks again. The presenter answers through onGetRefundRecordSuccess,
 * which appends rows and decides whether load-more stays on, and through hiddenDialog, which also
 * ends the load-more indicator. While the list is empty a "no data" page with a retry tap covers
 * the content, and it is reset before every later request.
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
import com.evdavio.mall.adapter.RefundRecordAdapter;
import com.evdavio.mall.bean.TransactionRecord;
import com.evdavio.mall.presenter.IRefundRecordPresenter;
import com.evdavio.mall.presenter.impl.RefundRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IRefundRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundRecordActivity extends BaseActivity implements IRefundRecordView {
    private LinearLayout mContentLl;
    private ErrorPage mErrorPage;
    private PullLoadMoreRecyclerView mRefundRecordPlmrv;

    private IRefundRecordPresenter mPresenter;

    private List<TransactionRecord> mRefundRecordList;
    private RefundRecordAdapter mRefundRecordAdapter;

    /**
     * 1-based page counter; only load-more raises it, and the retry on the empty page sets it back
     * to 1.
     */
    private int page = 1;
    /**
     * Sent as the page length and also used as the threshold for deciding whether another page may
     * exist.
     */
    private int pageSize = 20;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_record);
    }

    @Override
    protected void initView() {
        mContentLl = findViewById(R.id.content);

        mRefundRecordPlmrv = findViewById(R.id.refund_record_recycler_view);
        // Pull-to-refresh is disabled, so the empty onRefresh below is not used; only load-more
        // and the empty-page retry fetch data.
        mRefundRecordPlmrv.setPullRefreshEnable(false);
        RecyclerView mRecyclerView = mRefundRecordPlmrv.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this same list, so rows added or cleared here appear once
        // notifyDataSetChanged runs.
        mRefundRecordList = new ArrayList<>();
        mRefundRecordAdapter = new RefundRecordAdapter(this, mRefundRecordList);
        mRecyclerView.setAdapter(mRefundRecordAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this).mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT).thickness(2).lastLineVisible(true).create());
        mRefundRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Raised before the request so the call asks for the next page.
                page++;
                selectRefundRecord();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RefundRecordPresenterImpl(this);

        showDialog();
        selectRefundRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("退款记录")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Guarded in case this runs before initView has found the list view; after each request it
        // ends the load-more indicator.
        if (mRefundRecordPlmrv != null) {
            mRefundRecordPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String status, String message) {
        LoadingDialogUtil.showToast(this, status, message);
    }

    @Override
    public void onGetRefundRecordSuccess(List<TransactionRecord> list) {
        int size = 0;
        if (list != null) {
            size = list.size();
            mRefundRecordList.addAll(list);
        }

        // A full page means more rows may follow: with pageSize 20, 20 rows keep load-more on,
        // while 7 rows or a null list turn it off.
        if (size >= pageSize) {
            mRefundRecordPlmrv.setHasMore(true);
        } else {
            mRefundRecordPlmrv.setHasMore(false);
        }

        mRefundRecordAdapter.notifyDataSetChanged();

        // 无数据时展示
        if (mRefundRecordList.size() == 0) {
            // Tested against the accumulated list, so an empty later page after earlier rows does
            // not show the empty page.
            showErrorPage();
        }
    }

    /**
     * 获取退款记录
     */
    private void selectRefundRecord() {
        // Removes an empty page left by an earlier empty result before asking again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        // Request parameters are the stored user id and token, the record type, the page length
        // and the page counter.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("type", "3"); // 退款
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        mPresenter.selectRefundRecord(map);
    }

    /**
     * 暂无数据展示
     */
    private void showErrorPage() {
        // Built over mContentLl with a retry tap that shows the loading dialog and reloads from
        // page 1.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无数据")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        // Page reset and list clear come before the request, so the reply fills
                        // the list from scratch instead of adding to the old rows.
                        page = 1;
                        mRefundRecordList.clear();
                        selectRefundRecord();
                    }
                })
                .showError();
    }
}
