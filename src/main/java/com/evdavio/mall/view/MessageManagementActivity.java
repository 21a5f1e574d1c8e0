/*
 * Hosts three message tabs in a ViewPager: system, order and commission messages, with a tab strip
 * kept in step with the pager. initView fills the fragment list, attaches the adapter and then
 * builds the strip. Tab titles in mDataList and the fragments list share indices, so a new tab
 * must be added to both in the same position. initData does nothing.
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

public class MessageManagementActivity extends BaseActivity{
	@BindView(R.id.magic_indicator)
	MagicIndicator mMagicIndicator;
	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	/**
	 * Tab titles by index; the length sets both the title count and the offscreen page limit.
	 */
	private final String[] mDataList = new String[]{"系统消息","订单消息","佣金消息"};
	/**
	 * Order must match mDataList.
	 */
	private ArrayList<Fragment> fragments=new ArrayList<>();

	private FragmentStateAdapter pagerAdapter;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_management);
	}

	@Override
	protected void initView() {
		fragments.add(new MessageSystemFragment());
		fragments.add(new MessageOrderFragment());
		fragments.add(new MessageCommissionFragment());
		pagerAdapter = new FragmentStateAdapter(fragments,getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);

		// The limit equals the tab count, 3, so every page stays alive once created and switching
		// tabs doesn't tear its view down and rebuild it.
		mViewPager.setOffscreenPageLimit(mDataList.length);
		initMagicIndicator();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initTitle() {
		new NavigationBar.Builder(this)
				.setTitle("消息通知")
				.builder();
	}


	private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width, and getTitleWeight gives each
        // an equal share.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_gray_666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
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
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolls and selection changes to the strip, so the line follows swipes;
        // title taps drive the pager the other way through setCurrentItem.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
