/*
 * Shows after-sale and refund records in five ViewPager pages: all, under review, returning,
 * refunded and closed. Each page is an OrderAfterSaleFragment given type codes 0 to 4. A
 * MagicIndicator title strip is kept in step with the pager. Title order and fragment order must
 * stay the same, since page i shows fragments.get(i) under mDataList[i]. No initial tab is chosen,
 * so the pager opens on its first page.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.FragmentStateAdapter;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.zalritor.hackware.magicindicator.MagicIndicator;
import com.zalritor.hackware.magicindicator.ViewPagerHelper;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

/**
 * 售后/退款
 */
public class OrderAfterSaleActivity extends BaseActivity{

    /**
     * Five titles in page order; the fragments added in initView follow the same sequence of codes
     * 0 to 4.
     */
    private final String[] mDataList = {"全部", "审核中", "退货中", "已退款", "售后关闭"};
    private OrderAfterSaleFragment orderAfterSaleAllFragment;
    private OrderAfterSaleFragment orderAfterSaleAuditFragment;
    private OrderAfterSaleFragment orderAfterSaleReturnsFragment;
    private OrderAfterSaleFragment orderAfterSaleRefundedFragment;
    private OrderAfterSaleFragment orderAfterSaleClosedFragment;
    private FragmentStateAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // Reuses OrderActivity's layout, which provides the magic_indicator and view_pager ids
        // looked up in initView.
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);

        orderAfterSaleAllFragment = new OrderAfterSaleFragment();
        orderAfterSaleAllFragment.setOrderType(0);//0 全部
        fragments.add(orderAfterSaleAllFragment);
        orderAfterSaleAuditFragment = new OrderAfterSaleFragment();
        orderAfterSaleAuditFragment.setOrderType(1);// 1 审核中
        fragments.add(orderAfterSaleAuditFragment);
        orderAfterSaleReturnsFragment = new OrderAfterSaleFragment();
        orderAfterSaleReturnsFragment.setOrderType(2);// 2 退货中
        fragments.add(orderAfterSaleReturnsFragment);
        orderAfterSaleRefundedFragment = new OrderAfterSaleFragment();
        orderAfterSaleRefundedFragment.setOrderType(3);// 3 已退款
        fragments.add(orderAfterSaleRefundedFragment);
        orderAfterSaleClosedFragment = new OrderAfterSaleFragment();
        orderAfterSaleClosedFragment.setOrderType(4);// 4 售后关闭
        fragments.add(orderAfterSaleClosedFragment);

        pagerAdapter = new FragmentStateAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 5 covers every other page, so all five fragments stay alive while tabs are
        // switched.
        mViewPager.setOffscreenPageLimit(mDataList.length);
        initMagicIndicator();
    }

    /**
     * Nothing is read from the intent, so the pager keeps its default first page, the "all" tab.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("售后/退款")
                .builder();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(13);
                // Unselected titles use a fixed grey and the selected title turns black, unlike
                // OrderActivity, which uses colour resources.
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorMain));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // In adjust mode the strip width is shared by weight: 2 + 3 + 3 + 3 + 4 = 15, so
                // the first tab gets 2/15, each middle tab 3/15 and the last, longest title 4/15.
                if (index==0) return 2.0f;
                if (index==mDataList.length-1) return 4.0f;
                return 3.f;
            }
        });
        // 绑定
        mMagicIndicator.setNavigator(commonNavigator);
        // 为 MagicIndicator 绑定 ViewPager
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
