/*
 * Team screen: a horizontal list of agent levels acts as a filter above a paged list of team
 * members. initData creates the presenter and requests the levels. onGetAgentLevelSuccess puts an
 * "all" entry with level "0" at the front and loads the first page. Choosing a level and pulling
 * to refresh both reset the page and list before loading; load-more derives the page from the rows
 * already held. onGetMineTeamSuccess appends rows, decides whether more pages exist and shows the
 * monthly team amount.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.AgentLevelAdapter;
import com.evdavio.mall.adapter.MineTeamAdapter;
import com.evdavio.mall.bean.AgentLevel;
import com.evdavio.mall.bean.MineTeam;
import com.evdavio.mall.bean.MineTeamList;
import com.evdavio.mall.presenter.IMineTeamPresenter;
import com.evdavio.mall.presenter.impl.MineTeamPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMineTeamView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTeamActivity extends BaseActivity implements IMineTeamView {

    /** 月团队销售总额 */
    @BindView(R.id.amount)
    TextView mAmountTv;

    @BindView(R.id.agent_level_recycler_view)
    RecyclerView mAgentLevelRv;
    private List<AgentLevel> mAgentLevelList;
    private AgentLevelAdapter mAgentLevelAdapter;

    @BindView(R.id.team_recycler_view)
    PullLoadMoreRecyclerView mTeamPlmrv;
    private List<MineTeam> mTeamList;
    private MineTeamAdapter mTeamAdapter;
    /**
     * One-based page number, sent to the server as the "offset" parameter.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Level filter sent as "type"; "0" is the value of the "all" entry added in
     * onGetAgentLevelSuccess.
     */
    private String type = "0";

    private IMineTeamPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_team);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAgentLevelRv.setLayoutManager(linearLayoutManager);
        mAgentLevelList = new ArrayList<>();
        mAgentLevelAdapter = new AgentLevelAdapter(this, mAgentLevelList);
        // Clearing the list and resetting to page 1 before the request keeps rows of the previous
        // level from mixing with the new level's rows.
        mAgentLevelAdapter.setOnItemCheckedChangeListener(new AgentLevelAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onChecked(int position) {
                page = 1;
                mTeamList.clear();
                mTeamAdapter.notifyDataSetChanged();
                type = mAgentLevelList.get(position).getLevel();
                selectMineTeam();
            }
        });
        mAgentLevelRv.setAdapter(mAgentLevelAdapter);

        RecyclerView recyclerView = mTeamPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeamList = new ArrayList<>();
        mTeamAdapter = new MineTeamAdapter(this, mTeamList);
        recyclerView.setAdapter(mTeamAdapter);
        // Draws a 2-pixel gray line under each team row, including the last one.
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray)).thickness(2)
                .lastLineVisible(true).create());
        mTeamPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mTeamList.clear();
                mTeamAdapter.notifyDataSetChanged();
                selectMineTeam();
            }

            // The load-more page is computed from rows held: with 40 rows and pageSize 20 it asks
            // for page 3, and with 0 rows it asks for page 1.
            @Override
            public void onLoadMore() {
                // page follows the rows already loaded, so a failed request is asked for again.
                page = mTeamList.size() / pageSize + 1;
                selectMineTeam();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new MineTeamPresenterImpl(this);
        selectAgentLevel();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的团队")
                .builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        // Also ends the pull or load-more indicator, so every presenter request, successful or
        // not, releases the list.
        LoadingDialogUtil.hidden();
        if (mTeamPlmrv != null) {
            mTeamPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetAgentLevelSuccess(List<AgentLevel> agentLevelList) {
        // This entry is built locally, not returned by the server, and is placed first so position
        // 0 always means all levels.
        AgentLevel agentLevel = new AgentLevel();
        agentLevel.setLevel("0");
        agentLevel.setLevelName("全部");
        mAgentLevelList.add(agentLevel);
        if (agentLevelList != null) {
            mAgentLevelList.addAll(agentLevelList);
        }
        mAgentLevelAdapter.notifyDataSetChanged();
        // Resets the filter to the "all" entry before the first team request.
        type = "0";
        selectMineTeam();
    }

    @Override
    public void onGetMineTeamSuccess(MineTeamList mineTeamList) {
        int size = 0;
        if (mineTeamList != null) {
            if (mineTeamList.getList() != null) {
                size = mineTeamList.getList().size();
                mTeamList.addAll(mineTeamList.getList());
            }
            // A full page implies there may be more: 20 rows turns load-more on, 13 turns it off.
            // A null response leaves the flag as it was.
            if (size >= pageSize) {
                mTeamPlmrv.setHasMore(true);
            } else {
                mTeamPlmrv.setHasMore(false);
            }
        }
        mTeamAdapter.notifyDataSetChanged();
        if (mineTeamList != null) {
            // The amount is updated only when a response object arrived, so a null response keeps
            // the previous figure.
            mAmountTv.setText("月团队销售总额(元):" + mineTeamList.getAllAmount());
        }
    }

    private void selectAgentLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectAgentLevel(params);
    }

    private void selectMineTeam() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("limit", String.valueOf(pageSize));
        // The value sent as "offset" is the page number, not a row index: page 3 sends "3".
        params.put("offset", String.valueOf(page));
        params.put("type", type);
        mPresenter.selectMineTeam(params);
    }

}
