/*
 * Hosts ShoppingCartFragment as a standalone screen; the fragment detects this activity, shows its
 * back arrow and loads at once.
 */
package com.evdavio.mall.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;

/**
 * 购物车显示界面
 *
 */

public class ShoppingcartActivity extends BaseActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ShoppingCartFragment shopping = new ShoppingCartFragment();
        // Marks the first show explicitly; the fragment loads through initData here, not
        // onHiddenChanged.
        shopping.isFirstShow = true;
        ft.add(R.id.frame_layout,shopping);
        ft.show(shopping);
        ft.commit();
    }

    @Override
    protected void initData() {

    }
}
