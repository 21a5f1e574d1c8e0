/*
 * Shows a paged list of type 1 messages on one ViewPager page, loading nothing until the page is
 * first visible. Pull-to-refresh resets to page 1 and empties the list, while load-more advances
 * the page. Both paths call selectMessageSystem, which puts the stored uid and token into a query
 * map for the presenter. The view-interface callbacks append the rows of each reply, decide
 * whether load-more stays enabled, and cover the content with an empty-state page when the list is
 * still empty. The adapter reads mMessageList directly, so each mutation is followed by
 * notifyDataSetChanged.
 */
package com.evdavio.mall.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MessageSystemAdapter;
import com.evdavio.mall.bean.Message;
import com.evdavio.mall.presenter.IMessageSystemPresenter;
import com.evdavio.mall.presenter.impl.MessageSystemPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMessageSystemView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息（type 1），页面第一次显示时加载
 */
public class MessageSystemFragment extends ViewPagerFragment implements IMessageSystemView {

    //network
    private IMessageSystemPresenter mPresenter;

    //adapter
    private MessageSystemAdapter mMessageSystemAdapter;
    /**
     * Pull-to-refresh wrapper around the RecyclerView; its has-more flag is updated after every
     * reply.
     */
    private PullLoadMoreRecyclerView mMessageSystemPlmrv;
    /**
     * Shared by reference with the adapter in initView, so it is changed in place and never
     * reassigned.
     */
    private List<Message> mMessageList;
    /**
     * Page counter starting at 1, sent as offset; refresh and retry set it back to 1, load-more
     * adds one.
     */
    private int page = 1;
    /**
     * Page size sent as limit and compared with each reply's length to decide whether another page
     * may exist.
     */
    private int pageSize = 10;

    //common
    private LinearLayout mContentLl;
    /**
     * Null until the first empty result; after that it is reset before every request.
     */
    private ErrorPage mErrorPage;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Same layout as the order-message tab, so both fragments depend on the content and
        // message_commission_recycler_view ids.
        return inflater.inflate(R.layout.fragment_message_commission, container, false);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mMessageSystemPlmrv = viewById(R.id.message_commission_recycler_view);
        //初始化RecyclerView
        RecyclerView recyclerView = mMessageSystemPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageList = new ArrayList<>();
        mMessageSystemAdapter = new MessageSystemAdapter(getActivity(), mMessageList);
        recyclerView.setAdapter(mMessageSystemAdapter);
        // Thin gray divider of thickness 2 between rows, drawn after the last row as well.
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .lastLineVisible(true)
                .create());

        //添加PullLoadMoreRecyclerView刷新/加载更多listener
        mMessageSystemPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Page reset and list cleared before the request, so the reply fills an empty list
                // rather than adding to stale rows.
                page = 1;
                mMessageList.clear();
                mMessageSystemAdapter.notifyDataSetChanged();
                selectMessageSystem();
            }

            @Override
            public void onLoadMore() {
                // The next page's rows are appended below the current ones.
                page += 1;
                selectMessageSystem();
            }
        });
    }

    @Override
    protected void initData() {
        // Presenter bound to this fragment as its view; selectMessageSystem needs it already set.
        mPresenter = new MessageSystemPresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Deferred until the page is first shown, so an unvisited tab sends no request.
        super.onFragmentFirstVisible();
        showDialog();
        selectMessageSystem();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Guarded for calls before initView; ends any refresh or load-more still running on the
        // list.
        if (mMessageSystemPlmrv != null) {
            mMessageSystemPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(), code, msg);
    }

    @Override
    public void onGetMessageSystemSuccess(List<Message> messageList) {
        // Size of this reply alone: 10 rows with pageSize 10 leaves load-more on, 3 rows turns it
        // off.
        int count = 0;
        if (messageList != null) {
            count = messageList.size();
            mMessageList.addAll(messageList);
        }
        if (count >= pageSize) {
            mMessageSystemPlmrv.setHasMore(true);
        } else {
            mMessageSystemPlmrv.setHasMore(false);
        }
        mMessageSystemAdapter.notifyDataSetChanged();

        // Checks the accumulated list, so an empty last page still keeps the earlier rows on
        // screen.
        if (mMessageList.size() == 0) showErrorPage();
    }

    private void selectMessageSystem() {
        // Removes an empty-state page from an earlier reply before the new request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        Map<String, String> param = new HashMap<>();
        param.put("userId", SPreferencesUtil.getInstance().getUid());
        param.put("token", SPreferencesUtil.getInstance().getToken());
        param.put("limit", String.valueOf(pageSize));
        // The page number (1, 2, 3…) goes out as offset, not a count of rows to skip.
        param.put("offset", String.valueOf(page));
        // Type 1 picks this tab's messages; the order tab uses 2.
        param.put("type", "1");
        mPresenter.selectMessageSystem(param);
    }

    private void showErrorPage() {
        // Empty state over mContentLl; tapping it shows the loader, resets to page 1 and reloads,
        // the same steps as a pull refresh.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无数据.")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        page = 1;
                        mMessageList.clear();
                        mMessageSystemAdapter.notifyDataSetChanged();
                        selectMessageSystem();
                    }
                })
                .showError();
    }
}
