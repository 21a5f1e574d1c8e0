/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both filling a vertical LinearLayout, and turns a
 * pull-down into onRefresh and scrolling to the last item into onLoadMore on one listener. The
 * flags mIsRefresh and mIsLoadMore allow only one request at a time: each callback sets its flag
 * before calling out, and both flags stay set until setPullLoadMoreCompleted clears them and hides
 * the spinner. Load-more also needs mHasMore and mPushRefreshEnable to be true. Pull-down is
 * turned off through the SwipeRefreshLayout's own enabled state.
 */
package com.evdavio.pulldroprv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、上拉加载更多的列表
 * <p>
 * 下拉由 SwipeRefreshLayout 触发 onRefresh；列表滚到底部且还有更多数据时触发 onLoadMore。
 * 请求结束后调用 setPullLoadMoreCompleted 结束刷新/加载状态。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PullLoadMoreListener mPullLoadMoreListener;
    //是否还有更多数据
    private boolean mHasMore = true;
    //是否正在刷新
    private boolean mIsRefresh = false;
    //是否正在加载更多
    private boolean mIsLoadMore = false;
    //是否允许上拉加载更多
    private boolean mPushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while either request is running starts nothing. The spinner is forced
                // back to match mIsRefresh, so it stays on during a refresh and is hidden again
                // during a load-more.
                if (mIsRefresh || mIsLoadMore) {
                    mSwipeRefreshLayout.setRefreshing(mIsRefresh);
                    return;
                }
                // The flag is set before calling out, so a listener that finishes at once by
                // calling setPullLoadMoreCompleted leaves it cleared. With no listener set, the
                // flag stays set until setPullLoadMoreCompleted is called.
                mIsRefresh = true;
                if (mPullLoadMoreListener != null) {
                    mPullLoadMoreListener.onRefresh();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward or rightward scrolls check, so scrolling back toward the top never
                // triggers a load.
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * 滚到最后一项时加载更多
     */
    private void checkLoadMore() {
        // Load-more is skipped while any request runs, when disabled, when the caller has reported
        // no more data, or when no listener would receive it.
        if (!mPushRefreshEnable || !mHasMore || mIsRefresh || mIsLoadMore || mPullLoadMoreListener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        boolean atEnd;
        if (layoutManager instanceof LinearLayoutManager) {
            // With a linear layout manager, the list is at its end when the last visible position
            // reaches itemCount - 1. For example, with 20 items, position 19 must be visible.
            // Other managers fall back to whether the list can still scroll down.
            atEnd = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
        } else {
            atEnd = !mRecyclerView.canScrollVertically(1);
        }
        if (atEnd) {
            // Set before calling out, so the scroll events that keep arriving while the load runs
            // are stopped by the guard above.
            mIsLoadMore = true;
            mPullLoadMoreListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /**
     * 刷新或加载更多结束
     */
    public void setPullLoadMoreCompleted() {
        // Clears both flags no matter which request ended, so one call ends either a refresh or a
        // load-more.
        mIsRefresh = false;
        mIsLoadMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setHasMore(boolean hasMore) {
        // False stops load-more triggers until true is set again; refresh is not affected.
        mHasMore = hasMore;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPushRefreshEnable(boolean enable) {
        mPushRefreshEnable = enable;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
