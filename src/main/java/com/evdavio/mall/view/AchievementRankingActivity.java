/*
 * Shows the achievement ranking: a fixed panel with the user's own rank, level name, sales and
 * profit above a list of ranked entries. initView sets up the list and turns off push refresh;
 * initData creates the presenter and requests the first 100 entries. Results arrive through
 * onGetAchievementRankingSuccess, which fills the panel and appends the entries. Refresh clears
 * the list and repeats exactly the same request, so no paging state is kept.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.AchievementRankingAdapter;
import com.evdavio.mall.bean.AchievementRanking;
import com.evdavio.mall.bean.AchievementRankingList;
import com.evdavio.mall.presenter.IAchievementRankingPresenter;
import com.evdavio.mall.presenter.impl.AchievementRankingPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IAchievementRankingView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩排行榜
 */

public class AchievementRankingActivity extends BaseActivity implements IAchievementRankingView {

    @BindView(R.id.achievement_ranking_recycler_view)
    PullLoadMoreRecyclerView mAchievementRankingPlmrv;
    /**
     * Together with the next three text views this forms the user's own summary, rewritten on each
     * successful result.
     */
    @BindView(R.id.ranking_number)
    TextView mRankingNumberTv;
    @BindView(R.id.name_level)
    TextView mNameLevelTv;
    @BindView(R.id.sale_value)
    TextView mSaleNumberTv;
    @BindView(R.id.profit)
    TextView mProfitTv;

    private AchievementRankingAdapter mAchievementRankingAdapter;
    private List<AchievementRanking> mAchievementRankingList;
    private IAchievementRankingPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_achievement_ranking);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("业绩排行榜")
                .builder();
    }

    @Override
    protected void initView() {
        mAchievementRankingPlmrv.setPushRefreshEnable(false);
        RecyclerView rv = mAchievementRankingPlmrv.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(this));

        // List and adapter must exist before initData sends the first request, whose entries are
        // appended here.
        mAchievementRankingList = new ArrayList<>();
        mAchievementRankingAdapter = new AchievementRankingAdapter(this, mAchievementRankingList);

        rv.setAdapter(mAchievementRankingAdapter);
        rv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .create());

        mAchievementRankingPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Because every request is the same, clearing first makes the new result replace
                // the old entries instead of duplicating them.
                mAchievementRankingList.clear();
                mAchievementRankingAdapter.notifyDataSetChanged();
                selectAchievementRanking();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is created before selectAchievementRanking, which calls it.
        mPresenter = new AchievementRankingPresenterImpl(this);
        selectAchievementRanking();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();

        // Also ends the pull-to-refresh animation; the null check covers a call after unbind has
        // cleared the field.
        if(mAchievementRankingPlmrv != null){
            mAchievementRankingPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String msg, String arg) {
        LoadingDialogUtil.showToast(this, msg, arg);
    }

    @Override
    public void onGetAchievementRankingSuccess(AchievementRankingList bean) {
        // A null result leaves the panel and list unchanged.
        if(bean != null){
            mRankingNumberTv.setText(bean.getMyRanking());
            // Only the sales value gets a default, 0.00, when it is null; the other values are set
            // as returned.
            mSaleNumberTv.setText(bean.getMySalesVolue() == null ? "0.00" : bean.getMySalesVolue());
            mProfitTv.setText(bean.getMyProfit());
            // Example: a level name of VIP1 is shown as 我的排名(VIP1).
            mNameLevelTv.setText(("我的排名(" + bean.getMyLevelName() + ")"));

            // Entries are appended, which relies on refresh having emptied the list beforehand.
            if(bean.getList() != null){
                mAchievementRankingList.addAll(bean.getList());
            }

            mAchievementRankingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fixed request with the user token and id from saved preferences, limit 100 and offset 1, so
     * every call asks for the same first block of entries.
     */
    private void selectAchievementRanking() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("id", SPreferencesUtil.getInstance().getUid());
        map.put("limit", "100");
        map.put("offset", "1");
        mPresenter.selectAchievementRanking(map);
    }
}
