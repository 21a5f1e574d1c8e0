/*
 * A sales-management menu screen with a title bar, where each of four entries starts a different
 * activity chosen by view id.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

/**
 * 销售管理
 */
public class SaleManagementActivity extends BaseActivity {
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sale_management);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("销售管理")
                .builder();
    }

    /**
     * The binding class connects the four ids listed here, and each id opens its own screen.
     */
    @OnClick({R.id.share_record, R.id.team, R.id.my_achievement_view, R.id.supervisor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_record:
                startActivity(ShareRecordActivity.class);
                break;
            case R.id.team:
                startActivity(MineTeamActivity.class);
                break;
            case R.id.my_achievement_view:
                startActivity(AchievementMineActivity.class);
                break;
            case R.id.supervisor:
                startActivity(SupervisorActivity.class);
                break;
        }
    }
}
