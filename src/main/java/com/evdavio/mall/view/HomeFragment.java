/*
 * Drives the home screen: a pull-to-refresh commodity list whose header holds a banner carousel, a
 * scrolling notice strip, coupon and advert images and shortcut entries, plus the new-user coupon
 * dialogs and commodity sharing. Loading starts the first time the fragment is shown, in
 * onHiddenChanged, and the presenter answers through the IHomeView callbacks. A home-data success
 * then requests a commodity page, so on first load and on refresh the header content comes before
 * the list. The page counter and mCommodityList are shared by refresh, load-more and the
 * agent_apply_pass event, and each path resets or advances them before requesting.
 */
package com.evdavio.mall.view;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.BaseFragment;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.HomeCommodityAdapter;
import com.evdavio.mall.adapter.InviteNewCouponAdapter;
import com.evdavio.mall.bean.HomeDataDetail;
import com.evdavio.mall.bean.HomeNotice;
import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.bean.InviteNewCoupon;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IHomePresenter;
import com.evdavio.mall.presenter.impl.HomePresenterImpl;
import com.evdavio.mall.share.ShareUtils;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.view.iview.IHomeView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.marqueetext.MarqueeTextView;
import com.evdavio.mall.widget.marqueetext.MarqueeTextViewClickListener;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener,IHomeView {

    /**
     * Assigned by HomeFragment_ViewBinding, not in initView; hiddenDialog null-checks it before
     * ending the pull indicator.
     */
    @BindView(R.id.commodity_recycler_view)
    PullLoadMoreRecyclerView mCommodityPlmrv;
    private IHomePresenter mPresenter;
    private View mNoticeView;
    private BGABanner mTopBanner;
    private MarqueeTextView mMarqueePlacard;
    private ImageView mCouponIv;
    private ImageView mAdvertIv;
    private HomeCommodityAdapter mCommodityAdapter;
    /**
     * Assigned once in initView and passed to the adapter; afterwards it is only cleared or
     * appended in place, each time followed by notifyDataSetChanged.
     */
    private List<HomeRecommend> mCommodityList;
    /**
     * Replaced by a new list on every home-data success and passed to the banner, so a banner
     * click position indexes the same items that are on screen.
     */
    private List<HomeRecommend> bannerList;
    /**
     * Makes the initial load in onHiddenChanged run only once; later shows do not reload.
     */
    private boolean isFirstShow = true;
    /**
     * Null until the first home-data success; the brand_story and agent_notice clicks return early
     * while it is null.
     */
    private HomeDataDetail mHomeDataDetail;
    /**
     * One-based page number sent as "offset". Refresh and agent_apply_pass reset it to 1, and
     * load-more increments it first, so after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * Sent as "limit" and compared with the returned row count to decide whether more pages exist.
     */
    private int pageSize = 20;
    /**
     * Both dialogs are kept in fields so their close buttons can dismiss them.
     */
    private ApplicationDialog mInviteNewCouponDialog;
    private ApplicationDialog mInviteNewCouponListDialog;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home,
                container, false);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = mCommodityPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header proper
        // layout params without adding it; the adapter places it through setHeaderView.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_home,
                recyclerView,false);

        mTopBanner = headerView.findViewById(R.id.home_banner);
        mNoticeView = headerView.findViewById(R.id.notice_view);
        mCouponIv = headerView.findViewById(R.id.coupon_view);
        mAdvertIv = headerView.findViewById(R.id.advert_img);
        mMarqueePlacard = headerView.findViewById(R.id.placard_text);
        // These header views are inflated here, not in the fragment layout, so they cannot be
        // bound with @OnClick and get this fragment as listener instead.
        mNoticeView.setOnClickListener(this);
        headerView.findViewById(R.id.brand_story).setOnClickListener(this);
        headerView.findViewById(R.id.agent_notice).setOnClickListener(this);
        headerView.findViewById(R.id.knowledge_lecture).setOnClickListener(this);
        headerView.findViewById(R.id.snatch_hall).setOnClickListener(this);
        headerView.findViewById(R.id.commodity_classify).setOnClickListener(this);
        headerView.findViewById(R.id.coupon_view).setOnClickListener(this);
        headerView.findViewById(R.id.advert_img).setOnClickListener(this);

        mCommodityList = new ArrayList<>();
        mCommodityAdapter = new HomeCommodityAdapter(getActivity(),mCommodityList);
        mCommodityAdapter.setHeaderView(headerView);
        // adapter positions are shifted by one because of the header view
        mCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(
                        mCommodityList.get(position - 1).getId()));
            }
        });
        mCommodityAdapter.setOnOperateClickListener(new HomeCommodityAdapter.OnOperateClickListener() {
            @Override
            public void onMaterialClick(int position, View v) {
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(
                        mCommodityList.get(position - 1).getId(), 1));
            }

            @Override
            public void onShareClick(int position, View v) {
                // Starts the share flow with the tapped item; the presenter gets the item so a
                // later callback can build the share card.
                getAccessToken(mCommodityList.get(position - 1));
            }
        });
        recyclerView.setAdapter(mCommodityAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(10))
                .lastLineVisible(true)
                .create());

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getActivity());
        // The cast needs the banner's parent in the header layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBanner.getLayoutParams();
        // Height follows screen width at a 2.2:1 ratio, e.g. a 1080 px wide screen gives 1080 /
        // 2.2 = 490.9, truncated to 490 px.
        layoutParams.height = (int) (displayMetrics.widthPixels / 2.2);
        mTopBanner.setLayoutParams(layoutParams);

        mTopBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeRecommend>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeRecommend model, int position) {

                Glide.with(getActivity())
                        .load(model.getImage())
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                        .into(itemView);
            }
        });
        mTopBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // A banner with a product id opens that product; one without an id opens its image
                // in the previewer as a one-item list starting at index 0.
                if (!TextUtils.isEmpty(bannerList.get(position).getId())){
                    startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(
                            bannerList.get(position).getId()));
                }else {
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(bannerList.get(position).getImage());
                    Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(),
                            ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, picList,
                            0, false);
                    startActivity(intent);
                }
            }
        });

        mCommodityPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the request, so it stays empty until data returns;
                // selectHomeData leads on success to a commodity request for page 1.
                page = 1;
                mCommodityList.clear();
                mCommodityAdapter.notifyDataSetChanged();
                selectHomeData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so selectHomeCommodity sends the next
                // page number.
                page ++;
                selectHomeCommodity();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before registering: a sticky String posted earlier is delivered
        // during register and Event may call selectHomeCommodity at once.
        mPresenter = new HomePresenterImpl(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Only search_view and chat_room are bound here; the header entries reach this method through
     * the listeners set in initView.
     */
    @OnClick({R.id.search_view, R.id.chat_room})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.brand_story:
                if (mHomeDataDetail == null){
                    return;
                }
                startActivity(BrandStoryActivity.class, BrandStoryActivity.setBundle(
                        mHomeDataDetail.getBrandStory()));
                break;
            case R.id.agent_notice:
                if (mHomeDataDetail == null){
                    return;
                }
                startActivity(AgentNoticeActivity.class);
                break;
            case R.id.knowledge_lecture:
                startActivity(KnowledgeLectureActivity.class);
                break;
            case R.id.snatch_hall:
                startActivity(SnatchHallActivity.class);
                break;
            case R.id.notice_view:
                startActivity(NoticeActivity.class);
                break;
            case R.id.commodity_classify:
                startActivity(ClassifyActivity.class);
                break;
            case R.id.coupon_view:
                startActivity(CouponActivity.class);
                break;
            case R.id.chat_room:
                UserUtil.startCustomer(getActivity());
                break;
            case R.id.search_view:
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                // Scene transitions need API 21; the search view is shared under the name
                // "search", which the opened screen must use for its matching view.
                if (Build.VERSION.SDK_INT>=21){
                    Pair<View, String> pair = new Pair<>(viewById(R.id.search_view),
                            "search");
                    ActivityOptions options = ActivityOptions
                            .makeSceneTransitionAnimation(getActivity(),
                                    pair);
                    startActivity(intent,options.toBundle());
                }else {
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment becomes visible it shows the loading dialog and requests
        // home data and the new-user coupon together.
        if (!hidden && isFirstShow){
            isFirstShow = false;
            showDialog();
            selectHomeData();
            selectNewCoupon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay follows the fragment's resume and pause so it does not run while the
        // screen is in the background.
        mTopBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTopBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if (mCommodityPlmrv != null){
            // Ends both the pull-to-refresh and load-more indicators, so every request finishes
            // its loading state here whether it succeeded or not.
            mCommodityPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(),code,msg);
    }

    @Override
    public void onGetHomeDataSuccess(HomeDataDetail detail) {
        mHomeDataDetail = detail;
        // A null banner list from the server leaves an empty banner rather than keeping old items.
        bannerList = new ArrayList<>();
        if (detail.getBannerList() != null){
            bannerList.addAll(detail.getBannerList());
        }
        mTopBanner.setData(bannerList,null);
        mTopBanner.startAutoPlay();

        if (detail.getNotics() != null && detail.getNotics().size()>0){
            mNoticeView.setVisibility(View.VISIBLE);
            // One marquee entry per notice, holding its detail text; tapping any entry opens the
            // notice list.
            String[] placard = new String[detail.getNotics().size()];
            for (int i = 0; i < detail.getNotics().size(); i++) {
                placard[i] = detail.getNotics().get(i).getDetail();
            }
            mMarqueePlacard.setTextArraysAndClickListener(placard, new MarqueeTextViewClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(NoticeActivity.class);
                }
            });
        }else {
            mNoticeView.setVisibility(View.GONE);
        }

        Glide.with(getActivity())
                .load(mHomeDataDetail.getCouponImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                .into(mCouponIv);

        Glide.with(getActivity())
                .load(mHomeDataDetail.getAdvertImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_rectangle))
                .into(mAdvertIv);

        // Requests the commodity page for the current page value, which refresh has reset to 1.
        selectHomeCommodity();
    }

    @Override
    public void onGetHomeCommoditySuccess(List<HomeRecommend> dataList) {
        int size = 0;
        // A null result counts as zero rows.
        if (dataList != null){
            size = dataList.size();
            mCommodityList.addAll(dataList);
        }
        // A full page implies more may follow: with pageSize 20, 20 rows keep load-more on and 13
        // rows turn it off.
        if (size >= pageSize){
            mCommodityPlmrv.setHasMore(true);
        }else {
            mCommodityPlmrv.setHasMore(false);
        }
        mCommodityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetInviteNewCouponSuccess(List<InviteNewCoupon> dataList) {
        buildInviteNewCouponDialog(dataList);
    }

    @Override
    public void onReceiveInviteNewCouponSuccess(List<InviteNewCoupon> dataList) {
        buildInviteNewCouponListDialog(dataList);
    }

    @Override
    public void onGetMiniProgressQrcodeSuccess(final Bitmap bitmap, final HomeRecommend recommend) {
        // Collects the product fields, the QR bitmap and the current user id into the share card,
        // then requests a share id carrying the same product data.
        WechatShareInfo info = new WechatShareInfo();
        info.setContext(getActivity());
        info.setProductId(recommend.getId());
        info.setProductName(recommend.getProName());
        info.setProductImage(recommend.getImage());
        info.setMemberPrice(recommend.getMemberPrice());
        info.setOriginalPrice(recommend.getRetailPrice());
        info.setSmallQrcode(bitmap);
        info.setShareUserId(SPreferencesUtil.getInstance().getUid());
        getShareId(info,recommend.getId(),recommend.getProName(),recommend.getImage(),recommend.getMemberPrice());

    }

    @Override
    public void onGetShareInfoSuccess(WechatShareInfo info) {
        // Shows the share dialog for the card received from the share-id request.
        new ShareUtils().buildShareCommodityQrcodeDialog(info);
    }

    private void selectHomeData(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectHomeData(params);
    }

    private void selectHomeCommodity(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // "offset" carries the page number, not a row offset.
        params.put("offset", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        mPresenter.selectHomeCommodity(params);
    }

    private void selectNewCoupon(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectNewCoupon(params);
    }

    private void receiveInviteNewCoupon(List<InviteNewCoupon> dataList){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.receiveInviteNewCoupon(params,dataList);
    }

    /**
     * Builds a client_credential grant request with the app id and secret, and forwards the tapped
     * item so the result can be tied back to it.
     */
    private void getAccessToken(HomeRecommend dataList){
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credential");
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        mPresenter.getAccessToken(params,dataList);
    }

    private void getShareId(WechatShareInfo info,String productId, String name, String image, String price){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("productId", productId);
        params.put("image", image);
        params.put("name", name);
        params.put("price", price);
        mPresenter.getShareId(params,info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void Event(String str) {
        switch (str){
            case "agent_apply_pass":
                page = 1;
                mCommodityList.clear();
                mCommodityAdapter.notifyDataSetChanged();
                selectHomeCommodity();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only close or get_coupon dismiss
     * it.
     */
    private void buildInviteNewCouponDialog(final List<InviteNewCoupon> dataList){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_invite_new_tip,null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteNewCouponDialog != null && mInviteNewCouponDialog.isShowing()){
                    mInviteNewCouponDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.get_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteNewCouponDialog != null && mInviteNewCouponDialog.isShowing()){
                    mInviteNewCouponDialog.dismiss();
                }
                // Claims the same coupons that were shown; its success opens the coupon list
                // dialog.
                receiveInviteNewCoupon(dataList);
            }
        });
        mInviteNewCouponDialog = new ApplicationDialog.Builder(getActivity(),
                R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(240), (int) DisplayUtil.dp2px(280))
                .setCancelAble(false)
                .show();
    }

    /**
     * Shows the claimed coupons; unlike the tip dialog this one is cancelable.
     */
    private void buildInviteNewCouponListDialog(final List<InviteNewCoupon> dataList){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_invite_new_coupon_list,null);
        RecyclerView recyclerView = view.findViewById(R.id.coupon_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new InviteNewCouponAdapter(getActivity(),dataList));
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.transparent))
                .thickness(18)
                .create());
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteNewCouponListDialog != null && mInviteNewCouponListDialog.isShowing()){
                    mInviteNewCouponListDialog.dismiss();
                }
            }
        });
        mInviteNewCouponListDialog = new ApplicationDialog.Builder(getActivity(),
                R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(240), (int) DisplayUtil.dp2px(280))
                .setCancelAble(true)
                .show();
    }

}
