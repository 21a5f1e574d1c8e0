/*
 * Shows the password management page and routes its two rows: the login-password row opens the
 * page for changing the login password, and the pay-password row opens a verification page first.
 * Layout, title and click binding come from the BaseActivity hooks, and no data is loaded.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

import butterknife.OnClick;

/**
 * 密码管理：登录密码与支付密码
 */
public class PasswordManagementActivity extends BaseActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_management);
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
                .setTitle("密码管理")
                .builder();
    }

    @OnClick({R.id.login_password_view, R.id.pay_password_view})
    public void onClick(View view) {
        // Ids other than the two bound rows fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.login_password_view:
                startActivity(UpdateLoginPasswordActivity.class);
                break;
            case R.id.pay_password_view:
                startActivity(PayPasswordVerifyActivity.class);
                break;
        }
    }
}
