/*
 * Lists the current user's offline reports, loaded through a presenter and reloaded when a sticky
 * EventBus string asks for a refresh. initData creates the presenter, registers for events, shows
 * a loading dialog and requests the list with the user id and token from shared preferences. The
 * presenter answers through the IOfflineReportMineView callbacks. onGetOfflineReportMineSuccess
 * appends to the list the adapter shares and shows an error page when the list ends up empty.
 * Tapping a row opens OfflineReportAddActivity with that report in its bundle, and the add button
 * opens it with no bundle.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.OfflineReportAdapter;
import com.evdavio.mall.bean.OfflineReportMine;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IOfflineReportMinePresenter;
import com.evdavio.mall.presenter.impl.OfflineReportMinePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IOfflineReportMineView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线下报备
 */

public class OfflineReportMineActivity extends BaseActivity implements IOfflineReportMineView {
    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.offline_report_recycler_view)
    RecyclerView mOfflineReportRv;
    private IOfflineReportMinePresenter mPresenter;
    private OfflineReportAdapter mOfflineReportAdapter;
    /**
     * The adapter is built on this same list instance, so it is only mutated in place (addAll,
     * clear) and followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<OfflineReportMine> mOfflineReportList;
    /**
     * Stays null until the first empty result builds an error page; it is kept so the next request
     * can reset it.
     */
    private ErrorPage mErrorPage;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offline_report_mine);
    }

    @Override
    protected void initView() {
        mOfflineReportRv.setLayoutManager(new LinearLayoutManager(this));
        mOfflineReportList = new ArrayList<>();
        mOfflineReportAdapter = new OfflineReportAdapter(this, mOfflineReportList);
        mOfflineReportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes mOfflineReportList directly, which holds because the adapter
                // displays exactly this list.
                startActivity(OfflineReportAddActivity.class, OfflineReportAddActivity.setBundle(mOfflineReportList.get(position)));
            }
        });
        mOfflineReportRv.setAdapter(mOfflineReportAdapter);
        mOfflineReportRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1f))
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new OfflineReportMinePresenterImpl(this);
        // The subscriber is sticky, so the latest "refresh_offline_report" posted before this
        // registration is still delivered to Event once registration completes.
        EventBus.getDefault().register(this);
        showDialog();
        selectOfflineReportMine();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("线下报备")
                .builder();
    }

    @OnClick({R.id.add_offline_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_offline_report:
                startActivity(OfflineReportAddActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops EventBus from delivering refresh events to a
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String title, String msg) {
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onGetOfflineReportMineSuccess(List<OfflineReportMine> list) {
        // A null result counts as no new items; the adapter is still notified and the emptiness
        // check still runs.
        if (list != null) {
            mOfflineReportList.addAll(list);
        }
        mOfflineReportAdapter.notifyDataSetChanged();
        // Checks the accumulated list, not the new batch: a first load returning null or an empty
        // list gives size 0 and shows the error page.
        if (mOfflineReportList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectOfflineReportMine() {
        // Resets any error page left by a previous empty result before a new request is sent.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectOfflineReportMine(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String msg) {
        // Only "refresh_offline_report" triggers work; any other string is ignored.
        switch (msg) {
            case "refresh_offline_report":
                //刷新数据
                mOfflineReportList.clear();
                // Clearing and notifying before the new request keeps old rows off screen and
                // stops the new result from being appended to them.
                mOfflineReportAdapter.notifyDataSetChanged();
                selectOfflineReportMine();
                break;
            default:
                break;
        }
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂未发布线下报备数据！")
                .showError();
    }
}
