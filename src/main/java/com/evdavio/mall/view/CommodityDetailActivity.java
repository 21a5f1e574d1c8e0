/*
 * Shows one product on two swipeable pages, product and material, and lets the user save or unsave
 * it from the title menu. initData reads the product id and starting tab, then requests the
 * product detail. Only when that detail arrives are the two fragments created, the pager and tab
 * indicator set up, and the saved state shown. Until then isLoaded is false and the menu ignores
 * taps. Saving and unsaving go through the presenter, and their success callbacks flip
 * isCollection and the menu text.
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
import com.evdavio.mall.bean.CommodityDetail;
import com.evdavio.mall.presenter.ICommodityDetailPresenter;
import com.evdavio.mall.presenter.impl.CommodityDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICommodityDetailView;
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
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情：商品、素材两个页面，标题栏右侧收藏/取消收藏
 */
public class CommodityDetailActivity extends BaseActivity implements ICommodityDetailView {

    /**
     * Keys written by setBundle and read back in initData.
     */
    private static final String EXTRA_COMMODITY_ID = "extra_commodity_id";
    private static final String EXTRA_TAB = "extra_tab";

    /**
     * 页面顺序：0 商品，1 素材
     */
    private final String[] mDataList = {"商品", "素材"};
    /**
     * Filled in onGetCommodityDetailSuccess with the two fragments, in the same order as
     * mDataList.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private NavigationBar mNavigationBar;

    private ICommodityDetailPresenter mPresenter;
    private String mCommodityId;
    private int mTab;
    /**
     * 是否已收藏，商品信息返回后才可以操作
     */
    private boolean isCollection;
    /**
     * Becomes true only in onGetCommodityDetailSuccess; both the menu click and initTitle check
     * it.
     */
    private boolean isLoaded;

    /**
     * @param productId 商品id
     */
    public static Bundle setBundle(String productId) {
        // Uses tab 0, the product page.
        return setBundle(productId, 0);
    }

    /**
     * @param productId 商品id
     * @param tab       打开的页面：0 商品，1 素材
     */
    public static Bundle setBundle(String productId, int tab) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COMMODITY_ID, productId);
        bundle.putInt(EXTRA_TAB, tab);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commodity_detail);
    }

    @Override
    protected void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        mCommodityId = getIntent().getStringExtra(EXTRA_COMMODITY_ID);
        // The tab defaults to 0 when the extra is missing; only 1 moves the pager to the material
        // page later.
        mTab = getIntent().getIntExtra(EXTRA_TAB, 0);
        mPresenter = new CommodityDetailPresenterImpl(this);
        selectCommodity();
    }

    @Override
    protected void initTitle() {
        mNavigationBar = new NavigationBar.Builder(this)
                .setTitle("商品详情")
                .setMenuText("收藏")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 商品信息返回前不知道收藏状态
                        if (!isLoaded) {
                            return;
                        }
                        if (isCollection) {
                            deleteCollection();
                        } else {
                            addCollection();
                        }
                    }
                })
                .builder();
        // If the detail has already arrived, this sets the menu text to match the loaded saved
        // state.
        if (isLoaded) {
            mNavigationBar.changeMenuText(isCollection ? "已收藏" : "收藏");
        }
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
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    @Override
    public void onGetCommodityDetailSuccess(CommodityDetail commodityDetail) {
        // 获取失败时presenter传入null，已提示错误，关闭页面
        if (commodityDetail == null) {
            finish();
            return;
        }
        isLoaded = true;
        // The item counts as saved only when the flag is exactly "1"; any other value or null
        // means it is not saved.
        isCollection = "1".equals(commodityDetail.getIsCollection());
        // When the title bar does not exist yet, initTitle applies the text later through its
        // isLoaded check.
        if (mNavigationBar != null) {
            mNavigationBar.changeMenuText(isCollection ? "已收藏" : "收藏");
        }

        // 两个页面在initView中读取数据，所以先设置数据再交给适配器
        CommodityMainFragment commodityMainFragment = new CommodityMainFragment();
        commodityMainFragment.setCommodityDetail(mCommodityId, commodityDetail);
        fragments.add(commodityMainFragment);
        CommodityMaterialFragment commodityMaterialFragment = new CommodityMaterialFragment();
        commodityMaterialFragment.setCommodityId(mCommodityId);
        fragments.add(commodityMaterialFragment);

        pagerAdapter = new FragmentStateAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so both pages stay in memory as the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(mDataList.length);
        initMagicIndicator();
        // Only tab 1 moves the pager; any other value stays on page 0.
        if (mTab == 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onAddCollectionSuccess() {
        // The menu text changes only after the server confirms the change, so a failed request
        // leaves the shown state as it was.
        isCollection = true;
        mNavigationBar.changeMenuText("已收藏");
        showError(null, "收藏成功");
    }

    @Override
    public void onDeleteCollectionSuccess() {
        isCollection = false;
        mNavigationBar.changeMenuText("收藏");
        showError(null, "已取消收藏");
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with a weight of 1.0 for each title, spreads the two titles evenly
        // across the width.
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
                // Tapping a title moves the pager to that page, and ViewPagerHelper.bind keeps the
                // indicator in step with swipes.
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
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    /**
     * 获取商品详情
     */
    private void selectCommodity() {
        Map<String, String> params = new HashMap<>();
        // The detail, save and unsave requests each send the same three values: the product id
        // plus the user id and token from saved preferences.
        params.put("productId", mCommodityId);
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectCommodity(params);
    }

    /**
     * 收藏商品
     */
    private void addCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", mCommodityId);
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.addCollection(params);
    }

    /**
     * 取消收藏
     */
    private void deleteCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", mCommodityId);
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.deleteCollection(params);
    }
}
