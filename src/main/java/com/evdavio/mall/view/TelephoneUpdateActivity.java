/*
 * Shows the change-phone-number screen with its layout and title. Its one action is the confirm
 * button: the click is bound through Butter Knife and opens the new-phone-number screen.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.widget.navigation.NavigationBar;

public class TelephoneUpdateActivity extends BaseActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_telephone_update);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("修改手机号").builder();
    }

    @OnClick(R.id.confirm)
    public void onClick(View view) {
        // Only the confirm id leads anywhere; any other view passed here does nothing.
        switch (view.getId()) {
            case R.id.confirm:
                startActivity(TelephoneNewActivity.class);
                break;
            default:
                break;
        }
    }
}
