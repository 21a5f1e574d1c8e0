/*
 * Shows the management tab: an auto-playing top banner loaded through a presenter, and five
 * entries that open other screens. The banner query runs only the first time onHiddenChanged
 * reports the fragment as shown, not in initData. The presenter answers through showDialog,
 * hiddenDialog, showError and onGetBannerSuccess, which refills bannerList and hands it to the
 * banner. Tapping a banner item opens the product detail when the item has an id, and otherwise a
 * preview of its image. Autoplay starts in onResume and stops in onPause.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.BaseFragment;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.presenter.IManagementPresenter;
import com.evdavio.mall.presenter.impl.ManagementPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IManagementView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagementFragment extends BaseFragment implements IManagementView {

    @BindView(R.id.banner)
    BGABanner mTopBanner;
    private IManagementPresenter mPresenter;
    private List<HomeRecommend> bannerList;
    /**
     * Cleared on the first onHiddenChanged that reports visible, so the banner query runs at most
     * once per fragment instance.
     */
    private boolean isFirstShow = true;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_management, container, false);
    }

    @Override
    protected void initView() {
        // The cast requires the banner's parent to be a LinearLayout. The height is the screen
        // width divided by 2.2 and truncated, so a 1080 px wide screen gives 490 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBanner.getLayoutParams();
        layoutParams.height = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 2.2);
        mTopBanner.setLayoutParams(layoutParams);
        //topImage
        mTopBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeRecommend>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeRecommend model, int position) {
                // Glide shows the rectangle placeholder until each item's image has loaded.
                Glide.with(getActivity())
                        .load(model.getImage())
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                        .into(itemView);
            }
        });
        mTopBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // bannerList is filled in onGetBannerSuccess and passed to setData, so position
                // indexes the same list the banner shows; an empty or null id means there is no
                // product to open.
                if (!TextUtils.isEmpty(bannerList.get(position).getId())) {
                    //跳转商品详情
                    startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(bannerList.get(position).getId()));
                } else {
                    //打开图片预览页面
                    ArrayList<String> list = new ArrayList<>();
                    // The preview gets a one-image list and starts at index 0.
                    list.add(bannerList.get(position).getImage());
                    Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(),
                            ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, list, 0, false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the presenter is created here; the banner query waits for onHiddenChanged.
        mPresenter = new ManagementPresenterImpl(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstShow) {
            isFirstShow = false;
            selectTopBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed, and onPause stops it.
        mTopBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTopBanner.stopAutoPlay();
    }

    /**
     * One handler serves all five ids, and each case opens its screen through BaseFragment's
     * startActivity(Class).
     */
    @OnClick({R.id.warehouse_house, R.id.member_management_view, R.id.management_sale_view,
            R.id.address_view, R.id.message_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.warehouse_house:
                //仓库
                startActivity(WarehouseActivity.class);
                break;
            case R.id.member_management_view:
                //会员管理
                startActivity(MemberManagementActivity.class);
                break;
            case R.id.management_sale_view:
                //销售管理
                startActivity(SaleManagementActivity.class);
                break;
            case R.id.address_view:
                //送货地址
                startActivity(DeliveryAddressActivity.class);
                break;
            case R.id.message_view:
                //消息管理
                startActivity(MessageManagementActivity.class);
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(getActivity(), title, message);
    }

    @Override
    public void onGetBannerSuccess(List<HomeRecommend> list) {
        // Created on the first response and reused afterwards, so the click delegate and the
        // banner share one list; a null response leaves it empty.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        } else {
            bannerList.clear();
        }
        if (list != null) {
            bannerList.addAll(list);
        }
        mTopBanner.setData(bannerList, null);
        // Autoplay is restarted after the new data is set.
        mTopBanner.startAutoPlay();
    }

    /**
     * 查询顶部广告图
     */
    private void selectTopBanner() {
        Map<String, String> params = new HashMap<>();
        // The stored session token is the only request parameter.
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectTopBanner(params);
    }
}
