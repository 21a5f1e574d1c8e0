/*
 * Shows one points-redeemable product and lets the user pick a specification and quantity before
 * opening the exchange screen. initData reads the product id from the launch extras and asks the
 * presenter for the product detail. onGetIntegralCommodityDetailSuccess then fills the banner,
 * name, points, sales and an HTML description. The exchange button builds a bottom popup whose
 * option groups come from the detail's name-to-options map. Once every group has a checked option,
 * the chosen values go to the presenter, and onGetSpecificationDetailSuccess stores the returned
 * SKU in mSkuInfo and updates the popup, whose add and buy buttons depend on that SKU.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CommoditySpecificationAdapter;
import com.evdavio.mall.bean.CommoditySpecification;
import com.evdavio.mall.bean.IntegralCommodityDetail;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.bean.SpecificationOption;
import com.evdavio.mall.presenter.IIntegralCommodityDetailPresenter;
import com.evdavio.mall.presenter.impl.IntegralCommodityDetailPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IIntegralCommodityDetailView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.mall.widget.pop.CustomPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商品详情
 */
public class IntegralCommodityDetailActivity extends BaseActivity implements IIntegralCommodityDetailView {
    /**
     * Created in initData only after a non-empty product id is found; it serves both the detail
     * request and the SKU lookup.
     */
    private IIntegralCommodityDetailPresenter mPresenter;

    /**
     * setBundle writes this key and initData reads it back, so both must use the same key for the
     * id to reach this screen.
     */
    private static final String EXTRA_PRODUCT_ID = "extra_product_id";
    private String productId;

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.banner)
    BGABanner mTopBanner;
    @BindView(R.id.commodity_name)
    TextView mCommodityNameTv;
    @BindView(R.id.integral_number)
    TextView mIntegralNumTv;
    @BindView(R.id.sale_value)
    TextView mSaleValueTv;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.exchange)
    TextView mExchangeTv;

    /**
     * Only forwards progress to the default handler; it is kept as a field so initView can install
     * it and onDestroy can detach it.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Set only by a non-null detail response; buildChooseSpecificationPop returns early while it
     * is null, so the exchange button does nothing before data arrives.
     */
    private IntegralCommodityDetail mCommodityDetail;
    /**
     * These views belong to the most recently built popup and are reassigned each time it is
     * built; they stay null until the first popup, which is why onGetSpecificationDetailSuccess
     * null-checks them.
     */
    private TextView mSkuIntegralNumTv;
    private TextView mSkuStockTv;
    private ImageView mSpecificationIv;
    /**
     * SKU for the current option choice; null until a lookup succeeds and reset to null on every
     * option change, so add and buy refuse to act until a fresh SKU arrives.
     */
    private SpecificationDetailData.SpecificationDetail mSkuInfo;
    private CustomPopupWindow mSpecificationPopup;

    /**
     * Builds the extras a caller passes when launching this screen; a missing or empty id makes
     * initData finish the activity.
     */
    public static Bundle setBundle(String productId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(EXTRA_PRODUCT_ID, productId);
        return mBundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_commodity_detail);
    }

    @Override
    protected void initView() {
        // Each banner model is an image URL string, loaded with a placeholder shown until the
        // image arrives.
        mTopBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(IntegralCommodityDetailActivity.this)
                        .load(model)
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                        .into(itemView);
            }
        });
        // Rebuilds the full image list from the comma-separated string and opens a preview at the
        // tapped position, e.g. "a,b,c" tapped at position 1 previews three images starting at b.
        mTopBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                String[] imageUrls = mCommodityDetail.getImages().split(",");
                ArrayList<String> mImages = new ArrayList<>();
                for (int i = 0; i < imageUrls.length; i++) {
                    mImages.add(imageUrls[i]);
                }
                Intent i = ImagePreviewAndEditActivity.getIntent(IntegralCommodityDetailActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mImages, position, false);
                startActivity(i);
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽WebView的触摸事件
                return true;
            }
        });
        // Wide viewport together with overview mode scales the page to the view's width, so
        // product HTML laid out for wider screens fits.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 保证图片不超出view边界
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setSupportZoom(true);
        //设置字体大小
        mWebView.getSettings().setTextZoom(100);
        //替换WebChromeClient
        mWebView.setWebChromeClient(webChromeClient);
        //添加WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps every navigation inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Missing extras leave productId null, which the empty check below treats the same as an
        // empty id.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            productId = mBundle.getString(EXTRA_PRODUCT_ID);
        }
        // Returning right after finish means the presenter is never created and no request is
        // sent.
        if (TextUtils.isEmpty(productId)) {
            showError(null, "参数错误");
            finish();
            return;
        }
        mPresenter = new IntegralCommodityDetailPresenterImpl(this);
        selectIntegralCommodityDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("商品详情")
                .builder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play is stopped in onPause and restarted here, so the banner does not cycle while
        // the screen is hidden.
        mTopBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTopBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        // The chrome client is detached and loading stopped before destroy, so no callbacks reach
        // the WebView while it is torn down; super runs last.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @SuppressLint("clickable_view_accessibility")
    @OnClick({R.id.exchange})
    public void onClick(View view) {
        // Only the exchange id is bound to this handler; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.exchange:
                buildChooseSpecificationPop();
                break;
            default:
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
    public void showError(String title, String msg) {
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onGetIntegralCommodityDetailSuccess(IntegralCommodityDetail details) {
        // A null detail leaves nothing to show, so the screen closes after the toast.
        if (details == null) {
            showError(null, "数据错误");
            finish();
            return;
        }
        mCommodityDetail = details;
        /*商品图片*/
        if (mCommodityDetail.getImages() != null) {
            // Images arrive as one comma-separated string and each piece becomes a banner page;
            // with null images the banner keeps no data.
            List<String> commodityImages = Arrays.asList(mCommodityDetail.getImages().split(","));
            mTopBanner.setData(commodityImages, null);
            mTopBanner.startAutoPlay();
        }
        /*商品名称*/
        mCommodityNameTv.setText(mCommodityDetail.getProName());
        /*商品价格*/
        mIntegralNumTv.setText(mCommodityDetail.getIntegral());
        /*销量*/
        if (!TextUtils.isEmpty(mCommodityDetail.getSalesVolum())) {
            // When the sales value is empty the label keeps its layout text.
            mSaleValueTv.setText("销量：" + mCommodityDetail.getSalesVolum());
        }
        /*商品详情*/
        mWebView.loadDataWithBaseURL(null, mCommodityDetail.getDetails(), "text/html", "UTF-8", null);
    }

    @Override
    public void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail sku) {
        // Stored before the checks below; each rejection closes an open popup and shows a toast.
        mSkuInfo = sku;
        if (mSkuInfo == null) {
            if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                mSpecificationPopup.dismiss();
            }
            showError(null, "数据错误");
            return;
        }
        // An isDeleted value of "1" marks a withdrawn specification; the popup closes and none of
        // its views are updated.
        if ("1".equals(mSkuInfo.getIsDeleted())) {
            if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                mSpecificationPopup.dismiss();
            }
            showError(null, "改规格已下架");
            return;
        }
        if (mSkuIntegralNumTv != null) {
            mSkuIntegralNumTv.setText("积分：" + mSkuInfo.getSkuPrice());
        }
        if (mSkuStockTv != null) {
            mSkuStockTv.setText("库存" + mSkuInfo.getSkuStock() + "件");
        }
        if (mSpecificationIv != null) {
            Glide.with(this)
                    .load((mSkuInfo.getImage()))
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                    .into(mSpecificationIv);
        }
        // The stock string is parsed as an integer; a value below 1 closes the popup with a stock
        // toast.
        if (Integer.parseInt(mSkuInfo.getSkuStock()) < 1) {
            if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                mSpecificationPopup.dismiss();
            }
            showError(null, "库存不足");
        }
        if (TextUtils.isEmpty(mSkuInfo.getSkuId())) {
            if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                mSpecificationPopup.dismiss();
            }
            showError(null, "数据错误");
        }
    }


    /**
     * 积分商品详情
     */
    private void selectIntegralCommodityDetail() {
        // The stored login token is sent along with the product id.
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("productId", productId);
        mPresenter.selectIntegralCommodityDetail(params);
    }

    /**
     * 规格详情
     */
    private void selectSpecificationDetail(List<String> specifications) {
        // LinkedHashMap keeps insertion order, so the presenter sees productId, then the class
        // values, then userId and token. The size checks map up to four chosen values onto
        // classAVal to classDVal in order, e.g. ["Red","XL"] sends classAVal=Red and classBVal=XL
        // only; any value past the fourth is not sent.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productId", productId);
        if (specifications.size() >= 1) {
            params.put("classAVal", specifications.get(0));
        }
        if (specifications.size() >= 2) {
            params.put("classBVal", specifications.get(1));
        }
        if (specifications.size() >= 3) {
            params.put("classCVal", specifications.get(2));
        }
        if (specifications.size() >= 4) {
            params.put("classDVal", specifications.get(3));
        }
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectSpecificationDetail(params);
    }

    /**
     * 构建选择规格Pop
     */
    private void buildChooseSpecificationPop() {
        // Nothing happens until the product detail has loaded.
        if (mCommodityDetail == null) {
            return;
        }
        // A fresh view and popup are built on every press, and the SKU view fields are pointed at
        // this newest view.
        View mChooseSpecificationV = LayoutInflater.from(this).inflate(R.layout.pop_view_integral_commodity_choose_specification, null);
        mSpecificationIv = mChooseSpecificationV.findViewById(R.id.commodity_image);
        mSkuIntegralNumTv = mChooseSpecificationV.findViewById(R.id.integral_number);
        mSkuStockTv = mChooseSpecificationV.findViewById(R.id.stock);
        final TextView mBuyNumTv = mChooseSpecificationV.findViewById(R.id.buy_num);
        ListView mSpecificationListView = mChooseSpecificationV.findViewById(R.id.specification_list_view);
        /*加载商品首个图片并设置点击监听*/
        if (mCommodityDetail.getImages() != null && mCommodityDetail.getImages().split(",").length > 0) {
            Glide.with(this)
                    .load(mCommodityDetail.getImages().split(",")[0])
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                    .into(mSpecificationIv);
            // The preview opened from the popup shows only the first product image.
            mSpecificationIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] imageUrls = mCommodityDetail.getImages().split(",");
                    ArrayList<String> mImages = new ArrayList<>();
                    mImages.add(imageUrls[0]);
                    Intent i = ImagePreviewAndEditActivity.getIntent(IntegralCommodityDetailActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mImages, 0, false);
                    startActivity(i);
                }
            });
        }
        /*商品积分*/
        mSkuIntegralNumTv.setText("积分：" + mCommodityDetail.getIntegral());
        /*构建规格列表*/
        final List<CommoditySpecification> mSpecificationList = new ArrayList<>();
        // Each entry maps a group name to comma-separated option names, e.g. "Color" -> "Red,Blue"
        // becomes one group with two options; entries with an empty key or value are skipped.
        Map<String, String> mSpecificationMap = mCommodityDetail.getList();
        for (Map.Entry<String, String> mEntry : mSpecificationMap.entrySet()) {
            if (!TextUtils.isEmpty(mEntry.getKey()) && !TextUtils.isEmpty(mEntry.getValue())) {
                CommoditySpecification mCommoditySpecification = new CommoditySpecification();
                mCommoditySpecification.setSpecificationName(mEntry.getKey());
                String[] mSpecificationOptionName = mEntry.getValue().split(",");
                List<SpecificationOption> mSpecificationOptionList = new ArrayList<>();
                for (int i = 0; i < mSpecificationOptionName.length; i++) {
                    SpecificationOption mSpecificationOption = new SpecificationOption();
                    mSpecificationOption.setSpecificationOptionName(mSpecificationOptionName[i]);
                    mSpecificationOptionList.add(mSpecificationOption);
                }
                mCommoditySpecification.setSpecificationOption(mSpecificationOptionList);
                mSpecificationList.add(mCommoditySpecification);
            }
        }
        if (mSpecificationList.size() > 0) {
            mSpecificationListView.setVisibility(View.VISIBLE);
            CommoditySpecificationAdapter mAdapter = new CommoditySpecificationAdapter(this, mSpecificationList);
            // Every option change resets the quantity to 1 and clears the SKU; a lookup is sent
            // only when each group has a checked option, because isSpecificationAllChecked adds at
            // most one name per group.
            mAdapter.setOnSpecificationChildCheckedListener(new CommoditySpecificationAdapter.OnSpecificationChildCheckedListener() {
                @Override
                public void onCheckedChange() {
                    /*重置购买数量*/
                    mBuyNumTv.setText("1");
                    mSkuInfo = null;
                    List<String> mSpecifications = isSpecificationAllChecked(mSpecificationList);
                    if (mSpecifications.size() == mSpecificationList.size()) {
                        selectSpecificationDetail(mSpecifications);
                    }
                }
            });
            mSpecificationListView.setAdapter(mAdapter);
        } else {
            mSpecificationListView.setVisibility(View.GONE);
        }
        // The quantity text is parsed as an integer and is never lowered below 1.
        mChooseSpecificationV.findViewById(R.id.less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*如果不足一件则不减*/
                if (Integer.parseInt(mBuyNumTv.getText().toString()) <= 1) return;
                mBuyNumTv.setText(String.valueOf(Integer.parseInt(mBuyNumTv.getText().toString()) - 1));
            }
        });
        mChooseSpecificationV.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the quantity needs a loaded SKU and a full selection and stops at the
                // SKU stock: with stock 3 the count goes 1, 2, 3 and the next tap shows the limit
                // toast.
                if (mSkuInfo == null || isSpecificationAllChecked(mSpecificationList).size() != mSpecificationList.size()) {
                    showError(null, "请先选择属性");
                    return;
                }
                if (Integer.parseInt(mBuyNumTv.getText().toString()) >= Integer.parseInt(mSkuInfo.getSkuStock())) {
                    showError(null, "已超过库存总量");
                    return;
                }
                mBuyNumTv.setText(String.valueOf(Integer.parseInt(mBuyNumTv.getText().toString()) + 1));
            }
        });
        mChooseSpecificationV.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying also needs a non-empty SKU id; the popup closes before the exchange
                // screen opens with the SKU, product name, selected option names and quantity.
                if (mSkuInfo == null || TextUtils.isEmpty(mSkuInfo.getSkuId()) || isSpecificationAllChecked(mSpecificationList).size() != mSpecificationList.size()) {
                    showError(null, "请先选择属性");
                    return;
                }
                if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                    mSpecificationPopup.dismiss();
                }
                startActivity(IntegralCommodityExchangeActivity.class, IntegralCommodityExchangeActivity.setBundle(mSkuInfo, mCommodityDetail.getProName(), isSpecificationAllChecked(mSpecificationList), mBuyNumTv.getText().toString()));
            }
        });
        // The popup spans the full width and two thirds of the screen height, e.g. a 1920 px high
        // screen gives 1280 px.
        mSpecificationPopup = new CustomPopupWindow(mChooseSpecificationV, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDisplayMetrics(this).heightPixels * 2 / 3);
        mSpecificationPopup.setFocusable(true);
        mSpecificationPopup.setBackgroundDrawable(new BitmapDrawable());
        mSpecificationPopup.setAnimationStyle(R.style.AnimationPopWindow);
        //设置加载透明度
        mSpecificationPopup.setDarkStyle(-1);
        // The dim colour is a translucent black given as ARGB hex; the popup is shown at the
        // bottom of the window the exchange button belongs to.
        mSpecificationPopup.setDarkColor(Color.parseColor("#a0000000"));
        mSpecificationPopup.resetDarkPosition();
        mSpecificationPopup.darkFillView(mContentLl);
        mSpecificationPopup.showAtLocation(mExchangeTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 判断规格是否全部选完
     */
    private List<String> isSpecificationAllChecked(List<CommoditySpecification> list) {
        // Walks the groups in order and takes only the first checked option of each, so the result
        // holds at most one name per group in group order. A group with nothing checked adds
        // nothing, which leaves the result shorter than the list; callers compare the two sizes to
        // tell whether the selection is complete.
        List<String> cacheList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<SpecificationOption> mSpecificationOptionList = list.get(i).getSpecificationOption();
            for (int j = 0; j < mSpecificationOptionList.size(); j++) {
                if (mSpecificationOptionList.get(j).isChecked()) {
                    cacheList.add(mSpecificationOptionList.get(j).getSpecificationOptionName());
                    break;
                }
            }
        }
        return cacheList;
    }
}
