/*
 * Shows the signed-in user's own sales results as a paged, pull-to-refresh list under a header
 * with cumulative sales and profit, filtered by one of four types picked from a drop-down popup.
 * initView builds the header, list and adapter and wires refresh and load-more; initData then
 * creates the presenter and sends the first request, so initView has to run first because the
 * request path and the success callback use that list and adapter. Every request is built from the
 * shared type, page and pageSize fields, and results arrive through onGetMineAchievementSuccess,
 * which appends rows to the list the adapter shows. Refreshing or switching type resets page to 1
 * and empties the list before asking again, while load-more only advances page.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.IMineAchievementAdapter;
import com.evdavio.mall.bean.MineAchievement;
import com.evdavio.mall.bean.MineAchievementDetail;
import com.evdavio.mall.presenter.IMineAchievementPresenter;
import com.evdavio.mall.presenter.impl.MineAchievementPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IAchievementMineView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.pop.CustomPopupWindow;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的业绩
 */

public class AchievementMineActivity extends BaseActivity implements IAchievementMineView {

    /**
     * Pull-to-refresh wrapper; its inner RecyclerView holds both the header view and the
     * achievement rows.
     */
    @BindView(R.id.mine_achievement_recycler_view)
    PullLoadMoreRecyclerView mMineAchievementPlmrv;

    // list header
    private TextView mCumulativeSalesTv;    // 累计销售额
    /**
     * The two header text views are looked up by hand in initView, because the header is inflated
     * on its own and not covered by the bound activity layout.
     */
    private TextView mCumulativeProfitTv;   // 累计利润

    /**
     * Anchor for the type popup, which drops down from this view and darkens the area below it.
     */
    @BindView(R.id.toolbar_content)
    View mToolbarV;

    /**
     * Holds the label of the current type; only the popup item handlers change it.
     */
    @BindView(R.id.type_name)
    TextView mTypeNameTv;                   // 业绩类型

    private IMineAchievementAdapter mMineAchievementAdapter;
    /**
     * Rows handed to the adapter when it is created; the code only clears and appends to this same
     * list and then notifies the adapter.
     */
    private List<MineAchievement> mMineAchievementList;
    private IMineAchievementPresenter mPresenter;

    /**
     * Sent as the request's type parameter; only the popup item handlers write it.
     */
    private int type = 0;       // 0 (全部) 1.(自销) 2.(分成) 3.(培育奖)
    /**
     * Page number starting at 1, sent as offset; refresh and a type change reset it to 1 and
     * load-more adds 1.
     */
    private int page = 1;
    /**
     * Sent as limit, and also used in onGetMineAchievementSuccess to decide whether more pages may
     * exist.
     */
    private int pageSize = 20;

    /**
     * Replaced by a new popup on every tap of choose_type; the item handlers read it to dismiss
     * the popup that is showing.
     */
    private CustomPopupWindow mChooseAchievementTypePop;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_achievement_mine);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        RecyclerView rv = mMineAchievementPlmrv.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(this));

        // addHeadView
        View headView = LayoutInflater.from(this)
                .inflate(R.layout.view_header_mine_achievement, rv, false);
        // headView was inflated with rv as parent but not attached, so it gets list layout params
        // while the adapter places it as the header.
        mCumulativeSalesTv = (TextView) viewById(headView, R.id.cumulative_sales);
        mCumulativeProfitTv = (TextView) viewById(headView, R.id.cumulative_profit);

        // List and adapter must exist before initData sends the first request, whose rows are
        // appended here.
        mMineAchievementList = new ArrayList<>();
        mMineAchievementAdapter = new IMineAchievementAdapter(this, mMineAchievementList);
        mMineAchievementAdapter.setHeaderView(headView);

        rv.setAdapter(mMineAchievementAdapter);
        rv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .create());

        // Refresh restarts from page 1, while load-more fetches the next page and appends to the
        // rows already shown.
        mMineAchievementPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The list is emptied and the adapter notified before the request, so old rows are
                // not shown next to, or mixed with, the new first page.
                mMineAchievementList.clear();
                mMineAchievementAdapter.notifyDataSetChanged();
                selectMineAchievement();
            }
            @Override
            public void onLoadMore() {
                page ++;
                selectMineAchievement();
            }
        });

    }

    @Override
    protected void initData() {
        // The presenter is created before selectMineAchievement, which calls it.
        mPresenter = new MineAchievementPresenterImpl(this);

        selectMineAchievement();
    }

    /**
     * Handles the three toolbar controls that the view binding class wires to this method.
     */
    @OnClick({ R.id.back_icon, R.id.choose_type, R.id.achievement_ranking})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_icon:
                finish();
                break;
            case R.id.choose_type:

                // A fresh popup is built and shown on each tap.
                buildChooseAchievementTypePop();

                break;
            case R.id.achievement_ranking:
                // The ranking control only shows a toast message here.
                showError(null, "暂未开放");
                break;

        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        // Besides hiding the loading dialog, ends any running refresh or load-more animation; the
        // null check covers a call after unbind has cleared the field.
        LoadingDialogUtil.hidden();

        if(mMineAchievementPlmrv != null){
            mMineAchievementPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String msg, String arg) {
        LoadingDialogUtil.showToast(this, msg, arg);
    }

    @Override
    public void onGetMineAchievementSuccess(MineAchievementDetail bean) {
        // A null result leaves the header and list unchanged.
        if(bean != null){
            mCumulativeSalesTv.setText(bean.getAllSalesVolume());
            mCumulativeProfitTv.setText(bean.getAllProfit());
            // listSize stays 0 when the result has no list, which turns load-more off below.
            int listSize = 0;
            if(bean.getList() != null){
                listSize = bean.getList().size();
                mMineAchievementList.addAll(bean.getList());
            }
            // Example: with pageSize 20, a page of 20 rows keeps load-more on, while a page of 7
            // turns it off as the last page.
            if (listSize >= pageSize) {
                mMineAchievementPlmrv.setHasMore(true);
            } else {
                mMineAchievementPlmrv.setHasMore(false);
            }

            mMineAchievementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request parameters are the user id and token from saved preferences plus the current type,
     * pageSize as limit and page as offset; for example the second load-more on type 2 sends
     * type=2, limit=20, offset=3.
     */
    private void selectMineAchievement() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("type", String.valueOf(type));
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        mPresenter.selectMineAchievement(map);
    }

    /**
     * Inflates the popup content with no parent (hence the lint suppression), gives each of the
     * four items a click handler, then builds the popup and shows it under the toolbar.
     */
    private void buildChooseAchievementTypePop(){
        // init view
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_view_choose_achievement_type, null);

        // click, 全部, 自销, 分成, 培育奖
        view.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler closes the popup first, whether or not the type changes.
                if(mChooseAchievementTypePop != null && mChooseAchievementTypePop.isShowing()){
                    mChooseAchievementTypePop.dismiss();
                }

                // Choosing the type already in use stops here, so no request is sent.
                if(type == 0){  // 与上次选择一致
                    return;
                }

                // Label, type, page and list are reset before the request, so it carries the new
                // type and page 1 and the old rows are gone.
                mTypeNameTv.setText("全部");

                // set type
                type = 0;
                page = 1;
                mMineAchievementList.clear();
                mMineAchievementAdapter.notifyDataSetChanged();
                selectMineAchievement();
            }
        });

        // Same steps as the first item, for type 1.
        view.findViewById(R.id.self_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChooseAchievementTypePop != null && mChooseAchievementTypePop.isShowing()){
                    mChooseAchievementTypePop.dismiss();
                }

                if(type == 1){  // 与上次选择一致
                    return;
                }

                mTypeNameTv.setText("自销");

                // set type
                type = 1;
                page = 1;
                mMineAchievementList.clear();
                mMineAchievementAdapter.notifyDataSetChanged();
                selectMineAchievement();
            }
        });

        // Same steps as the first item, for type 2.
        view.findViewById(R.id.divide_into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChooseAchievementTypePop != null && mChooseAchievementTypePop.isShowing()){
                    mChooseAchievementTypePop.dismiss();
                }

                if(type == 2){  // 与上次选择一致
                    return;
                }

                mTypeNameTv.setText("分成");

                // set type
                type = 2;
                page = 1;
                mMineAchievementList.clear();
                mMineAchievementAdapter.notifyDataSetChanged();
                selectMineAchievement();
            }
        });

        // Same steps as the first item, for type 3.
        view.findViewById(R.id.nurturing_award).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChooseAchievementTypePop != null && mChooseAchievementTypePop.isShowing()){
                    mChooseAchievementTypePop.dismiss();
                }

                if(type == 3){  // 与上次选择一致
                    return;
                }

                mTypeNameTv.setText("培育奖");

                // set type
                type = 3;
                page = 1;
                mMineAchievementList.clear();
                mMineAchievementAdapter.notifyDataSetChanged();
                selectMineAchievement();
            }
        });

        // build pop
        mChooseAchievementTypePop = new CustomPopupWindow(view,
                (int)DisplayUtil.dp2px(100), ActionBar.LayoutParams.WRAP_CONTENT);
        // The popup built above is 100 dp wide and as tall as its content.
        mChooseAchievementTypePop.setFocusable(true);
        mChooseAchievementTypePop.setBackgroundDrawable(new BitmapDrawable());
        mChooseAchievementTypePop.setAnimationStyle(R.style.DarkAnimation);
        mChooseAchievementTypePop.setDarkStyle(-1);
        mChooseAchievementTypePop.setDarkColor(Color.parseColor("#a0000000"));
        mChooseAchievementTypePop.resetDarkPosition();
        mChooseAchievementTypePop.darkBelow(mToolbarV);
        // Dropped down from mToolbarV with offsets -24 and -30, aligned to its right edge.
        mChooseAchievementTypePop.showAsDropDown(mToolbarV, -24, -30, Gravity.RIGHT);
    }
}
