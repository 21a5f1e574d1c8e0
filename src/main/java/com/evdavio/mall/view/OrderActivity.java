/*
 * Shows the user's mall orders in four ViewPager pages: all, awaiting payment, awaiting shipment
 * and awaiting receipt. Each page is an OrderListFragment given type codes 0 to 3. A
 * MagicIndicator title strip is kept in step with the pager. The first page shown comes from an
 * OrderType extra that setBundle writes and initData reads, with ALL as the default. Tab titles,
 * fragment order and the page indices chosen in initData all follow the same order, so they must
 * change together.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.FragmentStateAdapter;
import com.evdavio.mall.bean.OrderType;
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
 * 订单
 */
public class OrderActivity extends BaseActivity {

    /**
     * Bundle key shared by setBundle, which writes the initial OrderType, and initData, which
     * reads it back.
     */
    private static final String EXTRA_ORDER_TYPE = "extra_order_type";
    /**
     * Tab titles in page order; index i must describe the fragment at index i in fragments and the
     * page initData selects for that type.
     */
    private final String[] mDataList = {"全部", "待付款", "待发货", "待收货"};
    private OrderListFragment mOrderListFragment;
    private OrderListFragment mOrderWaitPayFragment;
    private OrderListFragment mOrderWaitShipFragment;
    private OrderListFragment mOrderWaitReceiveFragment;
    private OrderType mOrderType;
    private FragmentStateAdapter pagerAdapter;
    /**
     * List order is page order: the adapter shows fragments.get(i) as page i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);

        mOrderListFragment = new OrderListFragment();
        mOrderListFragment.setOrderType(0);//0 全部
        fragments.add(mOrderListFragment);
        mOrderWaitPayFragment = new OrderListFragment();
        mOrderWaitPayFragment.setOrderType(1);// 1 待付款
        fragments.add(mOrderWaitPayFragment);
        mOrderWaitShipFragment = new OrderListFragment();
        mOrderWaitShipFragment.setOrderType(2);// 2 待发货
        fragments.add(mOrderWaitShipFragment);
        mOrderWaitReceiveFragment = new OrderListFragment();
        mOrderWaitReceiveFragment.setOrderType(3);// 3 待收货
        fragments.add(mOrderWaitReceiveFragment);

        pagerAdapter = new FragmentStateAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all four pages on each side of the current one, so no page fragment
        // is destroyed while switching tabs.
        mViewPager.setOffscreenPageLimit(mDataList.length);
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        // 接收传递的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must hold an OrderType, or this cast throws.
            mOrderType = (OrderType) bundle.getSerializable(EXTRA_ORDER_TYPE);
        }
        // Without a bundle or the key, the type falls back to ALL, so the switch below never sees
        // null; for example setBundle(OrderType.WAIT_SHIP) opens page 2, and no extra opens page
        // 0.
        if (mOrderType == null) {
            mOrderType = OrderType.ALL;
        }
        switch (mOrderType) {
            case WAIT_PAY:
                mViewPager.setCurrentItem(1);
                break;
            case WAIT_SHIP:
                mViewPager.setCurrentItem(2);
                break;
            case WAIT_RECEIVE:
                mViewPager.setCurrentItem(3);
                break;
            case ALL:
                mViewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("商城订单")
                .builder();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full strip width, sharing it by
        // getTitleWeight; with every weight 1.0 each of the four tabs gets a quarter.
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
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_gray_666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // ViewPagerHelper binding below.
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
                return 1.0f;
            }
        });
        // 绑定
        mMagicIndicator.setNavigator(commonNavigator);
        // 为 MagicIndicator 绑定 ViewPager
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * @param orderType 初始显示的订单类型
     */
    public static Bundle setBundle(OrderType orderType) {
        // Callers pass this bundle when starting OrderActivity to choose the first page shown.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_TYPE, orderType);
        return bundle;
    }
}
