/*
 * Shows the signed-in user's member screen: a header with avatar, name and level above a paged
 * list of members, plus a button that shares an invite link to WeChat. initView builds the list
 * and its header, and initData creates the presenter and requests page 1. The outcome arrives
 * through the view callbacks onGetMemberSuccess, showError and hiddenDialog. The page counter is
 * shared state: refresh resets it to 1 and clears the list, load-more raises it, and showError
 * lowers it again. selectMember reads whatever value it holds at call time.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.MemberManagementAdapter;
import com.evdavio.mall.bean.Member;
import com.evdavio.mall.bean.MemberInfo;
import com.evdavio.mall.presenter.IMemberManagementPresenter;
import com.evdavio.mall.presenter.impl.MemberManagementPresenterImpl;
import com.evdavio.mall.share.ShareUtils;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMemberManagementView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagementActivity extends BaseActivity implements IMemberManagementView {

    //network
    private IMemberManagementPresenter mPresenter;

    //adapter
    private MemberManagementAdapter mMemberAdapter;
    /**
     * Assigned by MemberManagementActivity_ViewBinding, which sets it back to null on unbind;
     * hiddenDialog checks for null for that reason.
     */
    @BindView(R.id.member_recycler_view)
    PullLoadMoreRecyclerView mMemberManagementPlmrv;
    /**
     * 1-based page number, sent under "offset"; it must stay in step with mMemberList so each new
     * page is appended after the rows already shown.
     */
    private int page = 1;
    /**
     * Sent as "limit"; a response holding at least this many members is taken to mean another page
     * may exist.
     */
    private int pageSize = 30;
    /**
     * The adapter holds this same instance, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged, and never replaced.
     */
    private List<Member> mMemberList;

    //view
    private ImageView mUserAvatarIv;
    private TextView mUserNameTv;
    private TextView mUserLevelTv;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_management);
    }

    @Override
    protected void initView() {
        //初始化RecyclerView
        RecyclerView recyclerView = mMemberManagementPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //HeaderView
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_member_management,recyclerView,false);
        mUserAvatarIv = viewById(headerView,R.id.user_avatar);
        mUserNameTv = viewById(headerView,R.id.user_name);
        mUserLevelTv = viewById(headerView,R.id.level);

        // Must exist before the adapter is built, because the adapter receives this exact list.
        mMemberList = new ArrayList<>();
        mMemberAdapter = new MemberManagementAdapter(this,mMemberList);
        mMemberAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mMemberAdapter);
        // Gray divider under every row, the last one included.
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .lastLineVisible(true)
                .create());
        
        //添加PullLoadMoreRecyclerView刷新/加载更多listener
        mMemberManagementPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the list first, so the reloaded page
                // isn't appended after stale rows. Notifying at once shows the cleared list while
                // the request runs.
                page = 1;
                mMemberList.clear();
                mMemberAdapter.notifyDataSetChanged();
                selectMember();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back in showError, so a
                // failed load-more retries that page on the next try.
                page = page + 1;
                selectMember();
            }
        });
    }

    @Override
    protected void initData() {
        // Must be created before selectMember runs, since that method calls mPresenter directly.
        mPresenter = new MemberManagementPresenterImpl(this);
        //load members
        showDialog();
        selectMember();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("会员管理")
                .builder();
    }

    @OnClick(R.id.invite_friend)
    public void onClick(View view) {
        // Sends a share link carrying the stored user id, with a fixed title and description.
        if(view.getId() == R.id.invite_friend) {
            ShareUtils shareUtils = new ShareUtils();
            shareUtils.shareWebpageUrl2Wechat(this,
                    "https://share.example/static/build/index.html#/shareReg?id=" + SPreferencesUtil.getInstance().getUid(),
                    "好友邀请您注册",
                    "注册成为示例商城会员，和我们一起赚钱吧！",
                    0
            );
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    /**
     * Ends every kind of request: it closes the loading dialog and also stops the pull widget's
     * refresh or load-more state.
     */
    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if(mMemberManagementPlmrv != null) {
            //loadmore or refresh completed
            mMemberManagementPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        // Page 1 is never rolled back, so a failed first load or refresh retries from the start.
        // Example: load-more sets page to 3, the request fails, page drops back to 2, and the next
        // load-more asks for 3 again.
        if(page > 1) {
            page = page - 1;
        }
        LoadingDialogUtil.showToast(this,code,msg);
    }

    @Override
    public void onGetMemberSuccess(MemberInfo memberInfo) {
        // A null response changes nothing, including the has-more state.
        if(memberInfo != null) {
            int count = 0;
            //set user infor
            Glide.with(this)
                    .load(memberInfo.getHead())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_avatar))
                    .into(mUserAvatarIv);
            if(!TextUtils.isEmpty(memberInfo.getName())) {
                mUserNameTv.setText(memberInfo.getName());
            } else {
                //如果默认名字为空，赋值手机号
                String simpleTel = SPreferencesUtil.getInstance().getTelephone()
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                mUserNameTv.setText(simpleTel);
            }
            mUserLevelTv.setText("我的等级：" + memberInfo.getLevelName());

            //set recyclerview data
            if(memberInfo.getList() != null) {
                // count stays 0 when the list is null, which turns load-more off below.
                count = memberInfo.getList().size();
                mMemberList.addAll(memberInfo.getList());
            }
            // With pageSize 30, a page of 30 rows allows load-more and a page of 12 marks the end.
            // An exactly full last page allows one more load, which returns fewer rows.
            if(count >= pageSize) {
                mMemberManagementPlmrv.setHasMore(true);
            } else {
                mMemberManagementPlmrv.setHasMore(false);
            }
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads page at call time, so callers must update it first, as onRefresh and onLoadMore do.
     */
    private void selectMember() {
        Map<String,String> param = new HashMap<>();
        param.put("limit", String.valueOf(pageSize));
        param.put("offset",String.valueOf(page));
        param.put("id",SPreferencesUtil.getInstance().getUid());
        param.put("token",SPreferencesUtil.getInstance().getToken());
        mPresenter.selectMember(param);
    }
}
