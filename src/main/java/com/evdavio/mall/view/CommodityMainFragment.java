/*
 * Shows one product's detail page inside a pager fragment: a banner pager holding an optional
 * video page followed by one page per image, sales, name and price text, an HTML description in a
 * WebView, and a grid of recommended products. The host must pass the product through
 * setCommodityDetail before initView runs, because initView ends in fillPage, which reads
 * mCommodityDetail; initData creates the presenter that every request helper calls through. User
 * actions become parameter maps or a JSON string handed to the presenter, and the
 * ICommodityMainView callbacks carry results back. The specification detail reply sets the shared
 * skuId and maxChooseNum that the specification popup's buttons read, order and hall-publish
 * results open order confirmation, and share results open the share-type dialog.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.CustomJzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CommoditySpecificationAdapter;
import com.evdavio.mall.adapter.RecommendProductAdapter;
import com.evdavio.mall.adapter.ViewPagerAdapter;
import com.evdavio.mall.bean.BuyData;
import com.evdavio.mall.bean.CommodityDetail;
import com.evdavio.mall.bean.CommoditySpecification;
import com.evdavio.mall.bean.RecommendProduct;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.bean.SpecificationOption;
import com.evdavio.mall.bean.SubmitOrderParams;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.ICommodityMainPresenter;
import com.evdavio.mall.presenter.impl.CommodityMainPresenterImpl;
import com.evdavio.mall.share.ShareUtils;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.InputManagerUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.NetWorkUtils;
import com.evdavio.mall.view.iview.ICommodityMainView;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.mall.widget.pop.CustomPopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommodityMainFragment extends ViewPagerFragment implements View.OnClickListener, ICommodityMainView {

    /**
     * Message code posted 200 ms after the hall-publish dialog closes, asking handler to hide the
     * soft keyboard.
     */
    private static final int HANDLER_CLOSE = 1;
    /**
     * Banner pager whose pages are the views in viewList; index 0 is the video page whenever the
     * product has a video.
     */
    @BindView(R.id.ultra_banner)
    ViewPager mUltraBanner;
    @BindView(R.id.sale_value)
    TextView mSaleValueTv;

    @BindView(R.id.banner_view)
    View mBannerV;
    /**
     * Together with mImageCb this works like a pair of tabs that mirror the pager: onPageSelected
     * checks exactly one of the two, and clicking one jumps to its first page.
     */
    @BindView(R.id.video_check)
    CheckBox mVideoCb;
    @BindView(R.id.image_check)
    CheckBox mImageCb;
    /**
     * Shows "current/total" for image pages only; it is hidden while the video page is selected.
     */
    @BindView(R.id.image_index)
    TextView mImageIndexTv;

    private TextView mCommodityNameTv;
    private TextView mCommodityDescTv;
    private TextView mUnifiedPriceTv;
    private TextView mCommodityPriceTv;

    /**
     * view显示图片和视频覆盖在同一区域内所以使用一个viewPager实现切换
     */
    private List<View> viewList;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Anchor for the specification popup, which is shown at the bottom of the window holding this
     * view.
     */
    private LinearLayout mFooterView;
    /**
     * Backing list shared with mRecommendAdapter; it is cleared and refilled in place so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    private List<RecommendProduct> mRecommendProductList;
    private RecommendProductAdapter mRecommendAdapter;
    /**
     * Region dimmed behind the specification popup while it is shown.
     */
    private ScrollView mScrollView;
    private GridView nRecommendProductGv;

    /**
     * Kept in a field so the dialog's own buttons can dismiss it after it is shown.
     */
    private ApplicationDialog mPublishSnatchHallDialog;
    private ApplicationDialog mChooseShareTypeDialog;
    private ICommodityMainPresenter mPresenter;
    /**
     * Must be set through setCommodityDetail before initView, since fillPage reads it to build the
     * whole page.
     */
    private CommodityDetail mCommodityDetail;
    private String commodityId;
    /**
     * Id of the specification combination from the last detail reply; set to null whenever a
     * checked option changes, so the popup's add-to-cart and buy buttons refuse until a fresh
     * detail reply arrives.
     */
    private String skuId;

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private View mVideoItemView;
    private CustomJzvdStd mJzVideo;
    private CustomPopupWindow mSpecificationPopup;
    /**
     * Popup views, null until buildChooseSpecificationPop first runs; each rebuild replaces them,
     * so the detail callback always writes into the latest popup.
     */
    private ImageView mSpecificationIv;
    private TextView mSpecificationPriceTv;
    private TextView mCommodityStockTv;

    /**
     * Stock of the chosen sku, parsed from the detail reply and reset to 0 on every option change;
     * the popup's add button lets the quantity reach it but not pass it.
     */
    private int maxChooseNum;

    /**
     * Obtained in initData and used by handler, so HANDLER_CLOSE must not be handled before
     * initData has run.
     */
    private InputMethodManager inputManager;

    /**
     * Drives mProgressBar from page load progress: at 100 the bar is hidden, at any lower value it
     * is shown again and set to that value, so a new navigation brings the bar back.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_CLOSE) {
                // toggleSoftInput flips the keyboard state, so this check keeps it from opening a
                // keyboard that is already hidden.
                if (InputManagerUtils.isSoftShowing(getActivity())) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the caller attaches the returned view to container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_commodity_main, container, false);
    }

    @Override
    protected void initView() {
        // Sets the banner height to the screen width divided by 1.8, so a 1080 px wide screen
        // gives a 600 px tall banner; the cast requires mBannerV to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerV.getLayoutParams();
        layoutParams.height = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 1.8);
        mBannerV.setLayoutParams(layoutParams);

        // The video page is inflated once and reused; fillPage adds this same instance to
        // viewList, and reference comparison against it is how video and image pages are told
        // apart.
        mVideoItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_commodity_detail_video, null);
        mJzVideo = mVideoItemView.findViewById(R.id.jz_video);

        mCommodityNameTv = (TextView) rootView.findViewById(R.id.commodity_name);
        mCommodityDescTv = (TextView) rootView.findViewById(R.id.commodity_desc);
        mUnifiedPriceTv = (TextView) rootView.findViewById(R.id.unified_price);
        mCommodityPriceTv = (TextView) rootView.findViewById(R.id.price);
        mFooterView = (LinearLayout) rootView.findViewById(R.id.operate_view);
        mScrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        nRecommendProductGv = (GridView) rootView.findViewById(R.id.recommend_product_grid_view);

        // These five buttons share onClick; the two banner checkboxes reach it through the
        // @OnClick annotation instead.
        rootView.findViewById(R.id.share).setOnClickListener(this);
        rootView.findViewById(R.id.choose_specification).setOnClickListener(this);
        rootView.findViewById(R.id.collection_folder).setOnClickListener(this);
        rootView.findViewById(R.id.add_cart).setOnClickListener(this);
        rootView.findViewById(R.id.buy).setOnClickListener(this);

        mWebView = rootView.findViewById(R.id.web_view);
        mProgressBar = rootView.findViewById(R.id.progress_bar);

        // Starts empty; the grid is filled when onGetRecommendProductSuccess arrives after first
        // visibility.
        mRecommendProductList = new ArrayList<>();
        mRecommendAdapter = new RecommendProductAdapter(getActivity(), mRecommendProductList);

        nRecommendProductGv.setAdapter(mRecommendAdapter);
        // Opens the detail screen for the tapped recommendation; position indexes
        // mRecommendProductList, which the adapter shows in the same order.
        nRecommendProductGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(mRecommendProductList.get(position).getProductId()));
            }
        });

        viewList = new ArrayList<>();

        mViewPagerAdapter = new ViewPagerAdapter(viewList);
        mUltraBanner.setAdapter(mViewPagerAdapter);

        mUltraBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The video page is identified by reference, since fillPage only ever adds
                // mVideoItemView as a video page.
                if (viewList.get(position) == mVideoItemView) {
                    mImageIndexTv.setVisibility(View.GONE);
                    mVideoCb.setChecked(true);
                    mImageCb.setChecked(false);
                } else {
                    mVideoCb.setChecked(false);
                    mImageCb.setChecked(true);
                    mImageIndexTv.setVisibility(View.VISIBLE);
                }

                // With a video at index 0, image pages are numbered by their position and the
                // video is left out of the total: three images plus a video give size 4, and
                // position 2 shows "2/3". Without a video, position 2 of three images shows "3/3".
                if (viewList.contains(mVideoItemView)) {
                    mImageIndexTv.setText(position + "/" + (viewList.size() - 1));
                } else {
                    mImageIndexTv.setText((position + 1) + "/" + viewList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);  //支持缩放
        mWebView.getSettings().setTextZoom(100);
        mWebView.setWebChromeClient(webChromeClient);
        // Every link followed from the description loads in this same WebView; returning true
        // tells the WebView the URL was handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
        // Runs last because it fills viewList, the checkboxes and the text views bound above, and
        // needs mCommodityDetail already set.
        fillPage();
    }

    @Override
    protected void initData() {
        // initData must run before any request helper below, since each of them calls through
        // mPresenter.
        inputManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // The presenter is given this fragment as its ICommodityMainView; results come back
        // through the showDialog, hiddenDialog, showError and on...Success methods below.
        mPresenter = new CommodityMainPresenterImpl(this);
    }

    @Override
    @OnClick({R.id.video_check, R.id.image_check})
    public void onClick(View v) {
        // A checkbox click flips its state before this runs, so tapping the box that is already
        // selected would uncheck it; re-checking keeps one box selected.
        switch (v.getId()) {
            case R.id.image_check:
                if (!mImageCb.isChecked()) {
                    mImageCb.setChecked(true);
                }
                // Image pages start at index 1 when the video page occupies index 0.
                if (viewList.contains(mVideoItemView)) {
                    mUltraBanner.setCurrentItem(1);
                } else {
                    mUltraBanner.setCurrentItem(0);
                }
                break;
            case R.id.video_check:
                if (!mVideoCb.isChecked()) {
                    mVideoCb.setChecked(true);
                }
                mUltraBanner.setCurrentItem(0);
                break;
            case R.id.share:
                // Only requests the access token here; the share-type dialog is built later, from
                // the share callbacks below.
                getAccessToken();
                break;
            // All three open a fresh specification popup; the popup's own buy and add-cart buttons
            // then act on the chosen sku.
            case R.id.choose_specification:
            case R.id.buy:
            case R.id.add_cart:
                buildChooseSpecificationPop();
                break;
            case R.id.collection_folder:
                startActivity(CollectionActivity.class);
                break;
        }
    }

    @Override
    public void onPause() {
        // 页面暂停时暂停视频播放
        super.onPause();
        // mJzVideo is null only when initView has not run; the pause call itself is static.
        if (mJzVideo != null) {
            CustomJzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Recommendations load on first visibility rather than in initView, and rely on mPresenter
        // from initData.
        selectRecommendProduct();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy; detaching the chrome client first keeps
        // progress callbacks from reaching mProgressBar during teardown.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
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
    public void showError(String reason, String message) {
        LoadingDialogUtil.showToast(getActivity(), reason, message);
    }

    @Override
    public void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail data) {
        // The popup views are null if no popup was ever built, hence each check.
        if (mSpecificationPriceTv != null) {
            mSpecificationPriceTv.setText("￥" + data.getMemberPrice());
        }
        if (mCommodityStockTv != null) {
            mCommodityStockTv.setText("库存" + data.getSkuStock() + "件");
        }
        if (mSpecificationIv != null) {
            Glide.with(getActivity()).load(data.getImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle)).into(mSpecificationIv);
        }

        // Stock arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException; skuId and maxChooseNum set here are what the popup's add, buy and
        // add-cart buttons read.
        maxChooseNum = Integer.parseInt(data.getSkuStock());
        skuId = data.getSkuId();
        // Zero or negative stock closes the popup and, when the reply names a sku, offers
        // publishing that sku to the hall instead of buying it; for stock "0" with a sku id the
        // popup closes and the hall dialog opens for that id.
        if (maxChooseNum < 1) {
            if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                mSpecificationPopup.dismiss();
            }
            if(TextUtils.isEmpty(skuId)){
                return;
            }
            //库存不足时弹出发布到拼购大厅的对话框
            buildPublishSnatchHallDialog(skuId);
        }

    }

    @Override
    public void onSubmitOrderSuccess(String orderId) {
        // Normal purchase path: the order created by submitOrder opens in the confirmation screen.
        startActivity(OrderConfirmActivity.class, OrderConfirmActivity.setBundle(orderId));
    }

    @Override
    public void onPublishSnatchHallSuccess(String orderId) {
        // Opens order confirmation with the extra arguments false and ORDER_TYPE_SNATCH, which
        // distinguish a hall-published order from a normal purchase.
        startActivity(OrderConfirmActivity.class, OrderConfirmActivity.setBundle(orderId, false, OrderConfirmActivity.ORDER_TYPE_SNATCH));
    }

    @Override
    public void onGetShareInfoSuccess(WechatShareInfo wechatShareInfo) {
        buildChooseShareTypeDialog(wechatShareInfo);
    }

    @Override
    public void onGetRecommendProductSuccess(List<RecommendProduct> recommendProductList) {
        // Cleared first, so a null or empty reply empties the grid, which is then hidden.
        mRecommendProductList.clear();
        if (null != recommendProductList) {
            mRecommendProductList.addAll(recommendProductList);
        }
        mRecommendAdapter.notifyDataSetChanged();
        if (mRecommendProductList.size() > 0) {
            nRecommendProductGv.setVisibility(View.VISIBLE);
        } else {
            nRecommendProductGv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMiniProgressQrcodeSuccess(Bitmap smallQrcode) {
        // Builds the share payload from the stored product: the first entry of the comma-separated
        // image list becomes the share image, and the current user's id is recorded as the sharer.
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        wechatShareInfo.setContext(getActivity());
        wechatShareInfo.setProductId(commodityId);
        wechatShareInfo.setProductName(mCommodityDetail.getProName());
        wechatShareInfo.setProductImage(mCommodityDetail.getImages().split(",")[0]);
        wechatShareInfo.setMemberPrice(mCommodityDetail.getMemberPrice());
        wechatShareInfo.setOriginalPrice(mCommodityDetail.getRetailPrice());
        wechatShareInfo.setSmallQrcode(smallQrcode);
        wechatShareInfo.setShareUserId(SPreferencesUtil.getInstance().getUid());
        // The same product fields are sent to obtain a share id, and the filled WechatShareInfo is
        // handed to the presenter together with that request.
        getShareId(wechatShareInfo, commodityId, mCommodityDetail.getProName()
                , mCommodityDetail.getImages().split(",")[0], mCommodityDetail.getMemberPrice());
    }


    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    /**
     * 选择产品规格详情
     */
    private void selectSpecificationDetail(List<String> classVals) {
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("productId", commodityId);
        // Values fill classAVal to classDVal in the order of the checked specifications, and at
        // most four are sent; two values give only classAVal and classBVal.
        if (classVals.size() >= 1) {
            paramMap.put("classAVal", classVals.get(0));
        }
        if (classVals.size() >= 2) {
            paramMap.put("classBVal", classVals.get(1));
        }
        if (classVals.size() >= 3) {
            paramMap.put("classCVal", classVals.get(2));
        }
        if (classVals.size() >= 4) {
            paramMap.put("classDVal", classVals.get(3));
        }
        // Every request helper below sends the user id and token read from SPreferencesUtil.
        paramMap.put("userId", SPreferencesUtil.getInstance().getUid());
        paramMap.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectSpecificationDetail(paramMap);
    }

    /**
     * 添加商品到购物车
     *
     * @param skuNum 商品数量
     */
    private void addShoppingCart(String skuNum) {
        Map<String, String> paramMap = new HashMap<>();
        // Uses the skuId from the last detail reply; the popup's add-cart button calls this only
        // when that id is non-empty.
        paramMap.put("skuId", skuId);
        paramMap.put("num", skuNum);
        paramMap.put("userId", SPreferencesUtil.getInstance().getUid());
        paramMap.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.addShoppingCart(paramMap);
    }

    /**
     * 获取推荐的商品
     */
    private void selectRecommendProduct() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", SPreferencesUtil.getInstance().getUid());
        paramMap.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectRecommendProduct(paramMap);
    }

    /**
     * 提交订单
     */
    private void submitOrder(List<BuyData> buyDataList) {
        // Unlike the map-based requests, the order goes to the presenter as a Gson JSON string
        // holding the user id and the list of sku and quantity pairs.
        SubmitOrderParams submitOrderParams = new SubmitOrderParams();
        submitOrderParams.setUserId(SPreferencesUtil.getInstance().getUid());
        submitOrderParams.setLists(buyDataList);
        Gson gson = new Gson();
        mPresenter.submitOrder(gson.toJson(submitOrderParams));
    }

    /**
     * 发布这个商品到抢单大厅里
     *
     * @param skuId         产品规格id
     * @param serviceAmount 服务费
     * @param skuNum        商品数量
     */
    public void publishSnatchHall(String skuId, String serviceAmount, String skuNum) {
        // Called from the hall dialog's confirm button with the out-of-stock sku, the typed
        // service charge and the chosen quantity; the result comes back in
        // onPublishSnatchHallSuccess.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", SPreferencesUtil.getInstance().getUid());
        paramMap.put("token", SPreferencesUtil.getInstance().getToken());
        paramMap.put("productSkuId", skuId);
        paramMap.put("serviceCharge", serviceAmount);
        paramMap.put("num", skuNum);
        mPresenter.publishSnatchHall(paramMap);
    }

    /**
     * 获取分享id
     *
     * @param wechatShareInfo 分享的对象信息
     * @param productId       产品ID
     * @param productName     产品名称
     * @param productImage    产品图片
     * @param memberPrice     分销价
     */
    private void getShareId(WechatShareInfo wechatShareInfo, String productId, String productName, String productImage, String memberPrice) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", SPreferencesUtil.getInstance().getUid());
        paramMap.put("token", SPreferencesUtil.getInstance().getToken());
        paramMap.put("productId", productId);
        paramMap.put("image", productImage);
        paramMap.put("name", productName);
        paramMap.put("price", memberPrice);
        mPresenter.getShareId(paramMap, wechatShareInfo);
    }

    /**
     * 获取微信接口调用凭证
     */
    private void getAccessToken() {
        // Client-credential request built from fixed app credentials; the share flow continues
        // from the presenter callbacks.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("grant_type", "client_credential");
        paramMap.put("appid", "YOUR_WECHAT_APP_ID");
        paramMap.put("secret", "YOUR_WECHAT_APP_SECRET");
        mPresenter.getAccessToken(paramMap);
    }

    /**
     * 页面填充数据
     */
    private void fillPage() {
        // Cleared first, so a repeated call rebuilds the pages rather than appending to them.
        viewList.clear();
        // A non-empty video URL puts the video page at index 0 and selects the video checkbox; the
        // same URL is also handed to Glide as the thumbnail source.
        if (!TextUtils.isEmpty(mCommodityDetail.getVideo())) {
            mJzVideo.setUp(mCommodityDetail.getVideo(), "", 0);
            Glide.with(getActivity()).load(mCommodityDetail.getVideo()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle)).into(mJzVideo.thumbImageView);
            mJzVideo.setOnPlayCompleteListener(new CustomJzvdStd.OnPlayCompleteListener() {
                @Override
                public void onComplete() {
                    // 播放完成后若不是普通屏幕模式则退回普通模式
                    if (mJzVideo.screen != 0) {
                        mJzVideo.gotoScreenNormal();
                    }
                }
            });
            viewList.add(mVideoItemView);
            mVideoCb.setVisibility(View.VISIBLE);
            mVideoCb.setChecked(true);
            mImageIndexTv.setVisibility(View.GONE);

            // Autoplay happens only on Wi-Fi; on other networks the user starts the video.
            if (NetWorkUtils.isWifiConnected(getActivity())) {
                mJzVideo.startVideo();
            }
        } else {
            mVideoCb.setVisibility(View.GONE);
            mImageIndexTv.setVisibility(View.VISIBLE);
        }

        if (mCommodityDetail.getImages() != null) {
            // Each comma-separated URL becomes one center-cropped, full-size page after the video
            // page.
            List<String> imageList = Arrays.asList(mCommodityDetail.getImages().split(","));
            if (imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView imageView = new ImageView(getActivity());

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each image page opens the full image list in the previewer, starting
                            // at index 0.
                            String[] imageToPreview = mCommodityDetail.getImages().split(",");
                            ArrayList<String> imageUrlList = new ArrayList<>();
                            for (int i = 0; i < imageToPreview.length; i++) {
                                imageUrlList.add(imageToPreview[i]);
                            }
                            Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(), ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, imageUrlList, 0, false);
                            startActivity(intent);
                        }
                    });
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(getActivity()).load(imageList.get(i)).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle)).into(imageView);
                    viewList.add(imageView);
                }

                mImageCb.setVisibility(View.VISIBLE);
                // With a video the index text is prepared as "1/n" for n images but stays hidden
                // until an image page is selected; a video plus four images gives "1/4".
                if (viewList.contains(mVideoItemView)) {
                    mImageIndexTv.setVisibility(View.GONE);
                    mImageIndexTv.setText("1/" + (viewList.size() - 1));
                    mImageCb.setChecked(false);
                } else {
                    mImageCb.setChecked(true);
                    mImageIndexTv.setVisibility(View.VISIBLE);
                    mImageIndexTv.setText("1/" + viewList.size());
                }
            } else {
                mImageCb.setVisibility(View.GONE);
            }
        } else {
            mImageCb.setVisibility(View.GONE);
        }

        // The adapter is notified once, after every page is in viewList.
        mViewPagerAdapter.notifyDataSetChanged();

        // An empty sales volume shows as 0.
        if (TextUtils.isEmpty(mCommodityDetail.getSalesVolume())) {
            mSaleValueTv.setText("销量：0");
        } else {
            mSaleValueTv.setText("销量：" + mCommodityDetail.getSalesVolume());
        }

        mCommodityNameTv.setText(mCommodityDetail.getProName());
        mCommodityDescTv.setText(mCommodityDetail.getSubheading());
        // The agent price falls back to the retail price when no member price is set; the unified
        // price always shows the retail price.
        if (TextUtils.isEmpty(mCommodityDetail.getMemberPrice())) {
            mCommodityPriceTv.setText("代理价￥" + mCommodityDetail.getRetailPrice());
        } else {
            mCommodityPriceTv.setText("代理价￥" + mCommodityDetail.getMemberPrice());
        }
        mUnifiedPriceTv.setText("￥" + mCommodityDetail.getRetailPrice());

        if (mCommodityDetail != null && mCommodityDetail.getDetails() != null) {
            // Each img tag gets a full-width inline style and every <br> is removed, then the HTML
            // is loaded as UTF-8 with no base URL.
            String data = mCommodityDetail.getDetails().replace("<img", "<img style='width:100%;'").replace("<br>", "");
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    /**
     * 构建选择商品规格的对话框
     */
    private void buildChooseSpecificationPop() {
        // Each call inflates a new popup view and rebinds the shared popup fields to it, so the
        // detail callback updates this latest popup.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_view_choose_commodity_specification, null);
        mSpecificationIv = (ImageView) v.findViewById(R.id.commodity_image);
        mSpecificationPriceTv = (TextView) v.findViewById(R.id.price);
        mCommodityStockTv = (TextView) v.findViewById(R.id.stock);
        final TextView mBuyNumTv = (TextView) v.findViewById(R.id.buy_num);
        final ListView specificationListView = (ListView) v.findViewById(R.id.specification_list_view);

        // The header image is the first URL in the comma-separated images; tapping it opens the
        // whole list in the previewer.
        if (mCommodityDetail.getImages() != null && mCommodityDetail.getImages().split(",").length > 0) {
            Glide.with(getActivity()).load(mCommodityDetail.getImages().split(",")[0]).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle)).into(mSpecificationIv);
            mSpecificationIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] imageToPreview = mCommodityDetail.getImages().split(",");
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    for (int i = 0; i < imageToPreview.length; i++) {
                        imageUrlList.add(imageToPreview[i]);
                    }
                    Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(), ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, imageUrlList, 0, false);
                    startActivity(intent);
                }
            });
        }

        // Shows the product member price until a specification detail reply replaces it.
        mSpecificationPriceTv.setText("￥" + mCommodityDetail.getMemberPrice());

        final List<CommoditySpecification> mSpecificationList = new ArrayList<>();
        // Each map entry becomes one specification: the key is its name and the value a
        // comma-separated option list, so "Color" mapped to "red,blue" gives two options; entries
        // with an empty key or value are skipped.
        Map<String, String> specificationMap = mCommodityDetail.getList();
        for (Map.Entry<String, String> entry : specificationMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            CommoditySpecification commoditySpecification = new CommoditySpecification();
            commoditySpecification.setSpecificationName(entry.getKey());
            String[] specificationOptions = entry.getValue().split(",");
            List<SpecificationOption> specificationOptionList = new ArrayList<>();
            for (int i = 0; i < specificationOptions.length; i++) {
                SpecificationOption specificationOption = new SpecificationOption();
                specificationOption.setSpecificationOptionName(specificationOptions[i]);
                specificationOptionList.add(specificationOption);
            }
            commoditySpecification.setSpecificationOption(specificationOptionList);
            mSpecificationList.add(commoditySpecification);
        }


        if (mSpecificationList.size() > 0) {
            specificationListView.setVisibility(View.VISIBLE);
            CommoditySpecificationAdapter commoditySpecificationAdapter = new CommoditySpecificationAdapter(getActivity(), mSpecificationList);
            // Any option change resets the quantity to 1, the stock to 0 and skuId to null, then
            // requests the detail only once every specification has a checked option.
            commoditySpecificationAdapter.setOnSpecificationChildCheckedListener(new CommoditySpecificationAdapter.OnSpecificationChildCheckedListener() {
                @Override
                public void onCheckedChange() {
                    mBuyNumTv.setText("1");
                    maxChooseNum = 0;
                    skuId = null;
                    List<String> classVals = isSpecificationAllChecked(mSpecificationList);
                    if (classVals.size() == mSpecificationList.size()) {
                        selectSpecificationDetail(classVals);
                    }
                }
            });
            specificationListView.setAdapter(commoditySpecificationAdapter);
        } else {
            // With no specifications the list is hidden and no detail request is made from this
            // popup.
            specificationListView.setVisibility(View.GONE);
        }

        v.findViewById(R.id.less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below 1.
                if (Integer.parseInt(mBuyNumTv.getText().toString()) <= 1) {
                    return;
                }
                mBuyNumTv.setText(String.valueOf(Integer.parseInt(mBuyNumTv.getText().toString()) - 1));
            }
        });

        v.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the quantity needs every specification chosen and stops at maxChooseNum:
                // with stock 3 the count goes 1, 2, 3 and the next tap shows the stock error;
                // while a detail reply is pending maxChooseNum is 0, so every tap is refused.
                if (isSpecificationAllChecked(mSpecificationList).size() != mSpecificationList.size()) {
                    showError(null, "请先选择属性");
                    return;
                }
                if (Integer.parseInt(mBuyNumTv.getText().toString()) >= maxChooseNum) {
                    showError(null, "已超过库存总量");
                    return;
                }
                mBuyNumTv.setText(String.valueOf(Integer.parseInt(mBuyNumTv.getText().toString()) + 1));
            }
        });

        v.findViewById(R.id.collection_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                    mSpecificationPopup.dismiss();
                }
                startActivity(CollectionActivity.class);
            }
        });

        v.findViewById(R.id.add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a sku from the detail reply and a checked option for every
                // specification.
                if (TextUtils.isEmpty(skuId) || isSpecificationAllChecked(mSpecificationList).size() != mSpecificationList.size()) {
                    showError(null, "请先选择属性");
                    return;
                }
                if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                    mSpecificationPopup.dismiss();
                }
                addShoppingCart(mBuyNumTv.getText().toString());
            }
        });

        v.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(skuId) || isSpecificationAllChecked(mSpecificationList).size() != mSpecificationList.size()) {
                    showError(null, "请先选择属性");
                    return;
                }
                if (mSpecificationPopup != null && mSpecificationPopup.isShowing()) {
                    mSpecificationPopup.dismiss();
                }
                // Submits a one-item order for the chosen sku and quantity; onSubmitOrderSuccess
                // then opens the confirmation screen.
                List<BuyData> buyDataList = new ArrayList<>();
                BuyData buyData = new BuyData();
                buyData.setSkuId(skuId);
                buyData.setSkuNum(mBuyNumTv.getText().toString());
                buyDataList.add(buyData);
                submitOrder(buyDataList);
            }
        });

        // Full width and two thirds of the screen height, so a 1920 px tall screen gives a 1280 px
        // popup.
        mSpecificationPopup = new CustomPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDisplayMetrics(getActivity()).heightPixels * 2 / 3);
        // A focusable popup with a background drawable can be dismissed by a touch outside it or
        // by the back key.
        mSpecificationPopup.setFocusable(true);
        mSpecificationPopup.setBackgroundDrawable(new BitmapDrawable());
        mSpecificationPopup.setAnimationStyle(R.style.AnimationPopWindow);
        //设置PopupWindow背景昏暗
        mSpecificationPopup.setDarkStyle(-1);
        mSpecificationPopup.setDarkColor(Color.parseColor("#a0000000"));
        mSpecificationPopup.resetDarkPosition();
        // Dims mScrollView while the popup is up.
        mSpecificationPopup.darkFillView(mScrollView);

        mSpecificationPopup.showAtLocation(mFooterView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 构建发布到天天拼购大厅的对话框
     *
     * @param skuId 产品规格id
     */
    private void buildPublishSnatchHallDialog(String skuId) {
        // Quantity and service charge come from this dialog's own fields; skuId is the sku
        // reported out of stock.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_tips_publish_snatch_hall, null);
        final EditText mServiceAmountEt = (EditText) v.findViewById(R.id.service_amount);
        final TextView mNumberTv = (TextView) v.findViewById(R.id.number);

        v.findViewById(R.id.less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(mNumberTv.getText().toString()) <= 1) {
                    return;
                }
                mNumberTv.setText(String.valueOf(Integer.parseInt(mNumberTv.getText().toString()) - 1));
            }
        });

        // This quantity has no upper bound, unlike the popup's stock cap.
        v.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumberTv.setText(String.valueOf(Integer.parseInt(mNumberTv.getText().toString()) + 1));
            }
        });

        v.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublishSnatchHallDialog != null && mPublishSnatchHallDialog.isShowing()) {
                    mPublishSnatchHallDialog.dismiss();
                }
            }
        });

        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs a non-empty service charge and a quantity of at least 1; only
                // then is the dialog closed and the request sent.
                if (TextUtils.isEmpty(mServiceAmountEt.getText())) {
                    showError(null, "请输入服务费金额");
                    return;
                }
                if (TextUtils.isEmpty(mNumberTv.getText()) || Integer.parseInt(mNumberTv.getText().toString()) < 1) {
                    showError(null, "请选择数量");
                    return;
                }
                if (mPublishSnatchHallDialog != null && mPublishSnatchHallDialog.isShowing()) {
                    mPublishSnatchHallDialog.dismiss();
                }

                publishSnatchHall(skuId, mServiceAmountEt.getText().toString(), mNumberTv.getText().toString());
            }
        });

        // Fixed 280 dp width; on any dismiss, handler hides a keyboard left showing 200 ms later.
        mPublishSnatchHallDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(v).setWidthAndHeight((int) DisplayUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.sendEmptyMessageDelayed(HANDLER_CLOSE, 200);
                    }
                }).show();
    }

    /**
     * 构建选择分享类型的对话框
     *
     * @param wechatShareInfo 分享的对象信息
     */
    public void buildChooseShareTypeDialog(WechatShareInfo wechatShareInfo) {
        // Both share choices close this dialog and hand the same WechatShareInfo to a new
        // ShareUtils, which builds either the mini-program share or the product QR code share.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_choose_share_type, null);

        v.findViewById(R.id.share_small_procedures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseShareTypeDialog != null && mChooseShareTypeDialog.isShowing()) {
                    mChooseShareTypeDialog.dismiss();
                }
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.buildShareSmallProceduresDialog(wechatShareInfo);
            }
        });

        v.findViewById(R.id.share_commodity_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseShareTypeDialog != null && mChooseShareTypeDialog.isShowing()) {
                    mChooseShareTypeDialog.dismiss();
                }
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.buildShareCommodityQrcodeDialog(wechatShareInfo);
            }
        });

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseShareTypeDialog != null && mChooseShareTypeDialog.isShowing()) {
                    mChooseShareTypeDialog.dismiss();
                }
            }
        });

        // Full-width bottom sheet, stored in mChooseShareTypeDialog so each button can close it.
        mChooseShareTypeDialog = new ApplicationDialog.Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(v).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true).fromBottom(true).show();
    }

    /**
     * 判断所有选项是否都被选中了
     *
     * @param specificationList 规格数据
     * @return 属性列表
     */
    private List<String> isSpecificationAllChecked(List<CommoditySpecification> specificationList) {
        // Collects, in specification order, the name of the first checked option of each
        // specification; a specification with none checked adds nothing. Callers compare the
        // result's size to the list size: with Color (red checked) and Size (none) the result is
        // ["red"], size 1 against 2, so not everything is chosen.
        List<String> classVals = new ArrayList<>();
        for (int i = 0; i < specificationList.size(); i++) {
            List<SpecificationOption> specificationOptionList = specificationList.get(i).getSpecificationOption();
            for (int j = 0; j < specificationOptionList.size(); j++) {
                if (specificationOptionList.get(j).isChecked()) {
                    classVals.add(specificationOptionList.get(j).getSpecificationOptionName());
                    break;
                }
            }
        }
        return classVals;
    }

    /**
     * Must be called before the view is created, since initView fills the page from this data and
     * later requests use commodityId.
     */
    public void setCommodityDetail(String commodityId, CommodityDetail data) {
        this.commodityId = commodityId;
        this.mCommodityDetail = data;
    }
}
