/*
 * Hosts the coupon screen: a ViewPager with the available-coupon page and the expired-coupon page,
 * and a MagicIndicator tab bar above it. initView fills the fragment list and attaches it through
 * FragmentStateAdapter, then initMagicIndicator builds one title per mDataList entry and binds the
 * indicator to the pager, so swipes and tab taps stay in step. Titles and fragments are matched
 * only by index, so both must keep the same order.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
 * <h1>我的优惠券</h1>
 */
public class CouponMineActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private FragmentStateAdapter pagerAdapter;
    /**
     * Page order is 0 for available coupons and 1 for expired ones, matching mDataList.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles; the array's length also sets the tab count and the offscreen page limit.
     */
    private final String[] mDataList = {"可用", "已失效"};

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_mine);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("优惠券")
                .builder();
    }

    @Override
    protected void initView() {
        CouponAvailableFragment couponAvailableFragment = new CouponAvailableFragment();
        fragments.add(couponAvailableFragment);
        CouponInvalidFragment couponInvalidFragment = new CouponInvalidFragment();
        fragments.add(couponInvalidFragment);
        pagerAdapter = new FragmentStateAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive while switching tabs,
        // so each keeps its loaded list and does not query again.
        mViewPager.setOffscreenPageLimit(mDataList.length);
        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full bar; because getTitleWeight returns 1.0
        // for each, the two tabs get equal widths.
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
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_gray_999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                // Tapping a title moves the pager to the page at the same index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is sized to the title text rather than to the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

}
