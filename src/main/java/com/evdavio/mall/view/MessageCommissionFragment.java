/*
 * Shows one tab of paged commission messages. Each request sends type "3" with the stored user id
 * and token, and each returned page is appended to a list the adapter shares. initData only
 * creates the presenter; the first request waits for onFragmentFirstVisible. Refresh and load-more
 * change the page counter before selectMessageCommission reads it. If a load leaves the list
 * empty, the content area is replaced by a "no data" page whose tap reloads from page 1, and each
 * new request first resets that page.
 */
package com.evdavio.mall.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MessageCommissionAdapter;
import com.evdavio.mall.bean.Message;
import com.evdavio.mall.presenter.IMessageCommissionPresenter;
import com.evdavio.mall.presenter.impl.MessageCommissionPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMessageCommissionView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCommissionFragment extends ViewPagerFragment implements IMessageCommissionView {
    
    //network
    private IMessageCommissionPresenter mPresenter;
    
    //adapter
    private MessageCommissionAdapter mMessageCommissionAdapter;
    @BindView(R.id.message_commission_recycler_view)
    PullLoadMoreRecyclerView mMessageCommissionPlmrv;
    /**
     * Shared by reference with the adapter, so it is changed only in place.
     */
    private List<Message> mMessageList;
    /**
     * Page number sent under "offset": refresh sets it to 1 and load-more adds 1.
     */
    private int page = 1;
    /**
     * Sent as "limit"; a page of at least 10 rows keeps load-more enabled.
     */
    private int pageSize = 10;

    //common
    @BindView(R.id.content)
    LinearLayout mContentLl;
    /**
     * Null until the first empty result; it is kept so later requests can reset it.
     */
    private ErrorPage mErrorPage;
    
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_message_commission,container,false);
    }

    @Override
    protected void initView() {
        //初始化RecyclerView
        RecyclerView recyclerView = mMessageCommissionPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageList = new ArrayList<>();
        mMessageCommissionAdapter = new MessageCommissionAdapter(getActivity(),mMessageList);
        recyclerView.setAdapter(mMessageCommissionAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .lastLineVisible(true)
                .create());

        //添加PullLoadMoreRecyclerView刷新/加载更多listener
        mMessageCommissionPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 with an empty list, so the reloaded page is not appended
                // after old rows.
                page = 1;
                mMessageList.clear();
                mMessageCommissionAdapter.notifyDataSetChanged();
                selectMessageCommission();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                selectMessageCommission();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new MessageCommissionPresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Only this first load shows the loading dialog, apart from the retry on the error page.
        showDialog();
        selectMessageCommission();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Null after unbind clears the field.
        if(mMessageCommissionPlmrv != null) {
            mMessageCommissionPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(),code,msg);
    }

    @Override
    public void onGetMessageCommissionSuccess(List<Message> messageList) {
        // With pageSize 10, a page of 10 rows allows load-more and a page of 4 marks the end; a
        // null list counts as 0.
        int count = 0;
        if(messageList != null) {
            count = messageList.size();
            mMessageList.addAll(messageList);
        }
        if(count >= pageSize) {
            mMessageCommissionPlmrv.setHasMore(true);
        } else {
            mMessageCommissionPlmrv.setHasMore(false);
        }
        mMessageCommissionAdapter.notifyDataSetChanged();

        // Checks the whole list, not just this page: after 10 rows, an empty load-more leaves 10
        // rows and shows no error page.
        if(mMessageList.size() == 0) showErrorPage();
    }

    private void selectMessageCommission() {
        // Brings the content area back before every request, so a refresh or retry after an empty
        // result can show the list again.
        if(mErrorPage != null) {
            mErrorPage.resetPage();
        }

        Map<String,String> param = new HashMap<>();
        param.put("userId",SPreferencesUtil.getInstance().getUid());
        param.put("token",SPreferencesUtil.getInstance().getToken());
        param.put("limit",String.valueOf(pageSize));
        param.put("offset",String.valueOf(page));
        param.put("type","3");
        mPresenter.selectMessageCommission(param);
    }

    private void showErrorPage() {
        // Each empty result builds a new error page over mContentLl and replaces the stored
        // reference.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无数据.")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry restarts at page 1 with an empty list. It shows the dialog
                        // itself because the pull widget plays no part in this path.
                        showDialog();
                        page = 1;
                        mMessageList.clear();
                        selectMessageCommission();
                    }
                })
                .showError();
    }
}
