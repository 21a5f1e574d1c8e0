/*
 * Shows the new-phone-number screen. It only sets its layout and the navigation bar title, and
 * loads no views or data; TelephoneUpdateActivity's confirm button opens it.
 */
package com.evdavio.mall.view;

import android.os.Bundle;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

public class TelephoneNewActivity extends BaseActivity {
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_telephone_new);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("新手机号").builder();
    }

}
