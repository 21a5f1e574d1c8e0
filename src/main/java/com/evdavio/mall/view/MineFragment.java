/*
 * Profile tab that shows the signed-in user's info and sales statistics and opens the order,
 * wallet, coupon, certificate and settings screens. Data is loaded through the presenter by
 * selectMineData. That happens on the first time the fragment is shown, on swipe-to-refresh, when
 * the recharge or wallet screen returns RESULT_OK, and on two sticky EventBus messages. The
 * presenter answers through onGetMineUserinfoSuccess, which fills the views and stores several
 * fields in SPreferencesUtil. It also answers through hiddenDialog, which stops both the loading
 * dialog and the refresh spinner, and through showError. initData must create the presenter before
 * anything calls selectMineData.
 */
package com.evdavio.mall.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseFragment;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.MineStatistics;
import com.evdavio.mall.bean.MineUserinfo;
import com.evdavio.mall.bean.OrderType;
import com.evdavio.mall.presenter.IMinePresenter;
import com.evdavio.mall.presenter.impl.MinePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.UserUtil;
import com.evdavio.mall.view.iview.IMineView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener, IMineView {

    /**
     * Request code for the agent recharge screen; onActivityResult matches on it to reload the
     * profile.
     */
    private final static int REQUEST_CODE_AGENT_RECHARGE = 17;

    /**
     * Request code for the wallet screen; a RESULT_OK with this code also reloads the profile.
     */
    private final static int REQUEST_CODE_WALLET = 34;

    /**
     * Package-private so MineFragment_ViewBinding can assign it; unlike the views below, it is not
     * looked up in initView.
     */
    @BindView(R.id.upcoming_account)
    TextView mUpcomingAmountTv;

    @BindView(R.id.integral_number)
    TextView mIntegralNumTv;

    /**
     * Makes onHiddenChanged load data only on the first time the fragment becomes visible; later
     * shows keep the data already on screen.
     */
    private boolean isFirstShow = true;

    /** 下拉刷新 */
    private SwipeRefreshLayout mRefreshLayout;

    /** 小程序总销售额 */
    private TextView mMiniProgressSaleTv;

    /** 订单总数 */
    private TextView mOrderTotalNumTv;

    /** 团队收益 */
    private TextView mTeamIncomeTv;

    /** 本月收益 */
    private TextView mMonthIncomeTv;

    /** 本日收益 */
    private TextView mDayIncomeTv;

    /** 用户头像 */
    private ImageView mUserAvatarIv;

    /** 用户昵称 */
    private TextView mNicknameTv;

    /** 用户ID */
    private TextView mUserIdTv;

    /** 级别名称 */
    private TextView mAgentLevelTv;

    /** 收藏数量 */
    private TextView mCollectionNumTv;


    /**
     * Last profile returned by the presenter; it stays null until the first successful load, which
     * the certificate click checks for.
     */
    private MineUserinfo mMineUserinfo;

    private IMinePresenter mPresenter;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initView() {
        mRefreshLayout = viewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mMiniProgressSaleTv = viewById(R.id.mini_progress_sale);
        mOrderTotalNumTv = viewById(R.id.order_total_num);
        mTeamIncomeTv = viewById(R.id.team_income);
        mMonthIncomeTv = viewById(R.id.month_income);
        mDayIncomeTv = viewById(R.id.day_income);
        mUserAvatarIv = viewById(R.id.user_avatar);
        mNicknameTv = viewById(R.id.nickname);
        mUserIdTv = viewById(R.id.user_id);
        mAgentLevelTv = viewById(R.id.agent_level);
        mCollectionNumTv = viewById(R.id.collection_num);
        // These views reach onClick through this direct registration, while the four ids listed in
        // @OnClick are wired by MineFragment_ViewBinding; both paths end in the same switch.
        rootView.findViewById(R.id.collection_view).setOnClickListener(this);
        rootView.findViewById(R.id.mine_certificate).setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.all_order).setOnClickListener(this);
        rootView.findViewById(R.id.wait_pay).setOnClickListener(this);
        rootView.findViewById(R.id.wait_ship).setOnClickListener(this);
        rootView.findViewById(R.id.wait_receive).setOnClickListener(this);
        rootView.findViewById(R.id.return_change).setOnClickListener(this);
        rootView.findViewById(R.id.agent_recharge).setOnClickListener(this);
        rootView.findViewById(R.id.chat_room).setOnClickListener(this);
        // A pull-down reloads without the loading dialog; hiddenDialog turns the spinner off when
        // the presenter finishes.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                selectMineData();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before EventBus registration, because registering delivers any
        // stored sticky message at once and Event then calls selectMineData on it.
        mPresenter = new MinePresenterImpl(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both conditions are needed: becoming visible triggers the load, and clearing isFirstShow
        // stops later show/hide cycles from loading again.
        if (!hidden && isFirstShow) {
            isFirstShow = false;
            showDialog();
            selectMineData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recharge and wallet results are handled the same way; other request codes and any non-OK
        // result leave the screen unchanged.
        if (requestCode == REQUEST_CODE_AGENT_RECHARGE && resultCode == Activity.RESULT_OK) {
            showDialog();
            selectMineData();
        } else if (requestCode == REQUEST_CODE_WALLET && resultCode == Activity.RESULT_OK) {
            showDialog();
            selectMineData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The annotation covers only wallet, coupon, offline report and integral mall; the other cases
     * arrive through setOnClickListener(this) in initView.
     */
    @OnClick({R.id.wallet_view, R.id.mine_coupon_view, R.id.offline_report_view, R.id.integral_mall})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_view:
                startActivity(CollectionActivity.class);
                break;
            case R.id.wallet_view:
                // Opened with a request code so its RESULT_OK comes back to onActivityResult and
                // refreshes the figures.
                startActivity(WalletActivity.class, REQUEST_CODE_WALLET);
                break;
            case R.id.mine_coupon_view:
                startActivity(CouponMineActivity.class);
                break;
            case R.id.offline_report_view:
                startActivity(OfflineReportMineActivity.class);
                break;
            case R.id.mine_certificate:
                // The check covers two cases: before the first load mMineUserinfo is null, and a
                // user without a certificate has an empty string. In both cases a toast is shown
                // instead of opening the certificate screen.
                if (mMineUserinfo == null || TextUtils.isEmpty(mMineUserinfo.getCertificate())) {
                    showError(null, "未获得证书");
                    return;
                }
                startActivity(MineCertificateActivity.class, MineCertificateActivity.setBundle(mMineUserinfo.getCertificate()));
                break;
            case R.id.setting:
                startActivity(SettingsActivity.class);
                break;
            case R.id.all_order:
                // The four order entries open the same activity and differ only in the OrderType
                // placed in the bundle.
                startActivity(OrderActivity.class, OrderActivity.setBundle(OrderType.ALL));
                break;
            case R.id.wait_pay:
                startActivity(OrderActivity.class, OrderActivity.setBundle(OrderType.WAIT_PAY));
                break;
            case R.id.wait_ship:
                startActivity(OrderActivity.class, OrderActivity.setBundle(OrderType.WAIT_SHIP));
                break;
            case R.id.wait_receive:
                startActivity(OrderActivity.class, OrderActivity.setBundle(OrderType.WAIT_RECEIVE));
                break;
            case R.id.return_change:
                startActivity(OrderAfterSaleActivity.class);
                break;
            case R.id.agent_recharge:
                startActivity(AgentRechargeActivity.class, REQUEST_CODE_AGENT_RECHARGE);
                break;
            case R.id.chat_room:
                UserUtil.startCustomer(getActivity());
                break;
            case R.id.integral_mall:
                startActivity(IntegralMallActivity.class);
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        // The null check lets the presenter call this even when initView has not yet bound the
        // refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(), code, msg);
    }

    @Override
    public void onGetMineUserinfoSuccess(MineUserinfo mineUserinfo) {
        // Keeps the profile for the certificate click, then writes avatar, name, pay-password flag
        // and agent level into SPreferencesUtil. getLevel() must hold a decimal integer string,
        // since Integer.parseInt throws on anything else.
        mMineUserinfo = mineUserinfo;
        SPreferencesUtil.getInstance().setAvatar(mMineUserinfo.getHead());
        SPreferencesUtil.getInstance().setName(mMineUserinfo.getName());
        SPreferencesUtil.getInstance().setPaypass(mMineUserinfo.getIsPayPassword());
        SPreferencesUtil.getInstance().setAgent(Integer.parseInt(mMineUserinfo.getLevel()));
        Glide.with(getActivity()).load(mMineUserinfo.getHead()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_avatar)).into(mUserAvatarIv);
        // An empty name falls back to the stored phone number with its middle four digits masked.
        // Any run of 11 digits keeps its first 3 and last 4, so 12345678901 becomes 123****8901;
        // text without such a run is shown unchanged.
        if (!TextUtils.isEmpty(mMineUserinfo.getName())) {
            mNicknameTv.setText(mMineUserinfo.getName());
        } else {
            mNicknameTv.setText(SPreferencesUtil.getInstance().getTelephone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        mIntegralNumTv.setText(mineUserinfo.getIntegral());
        mUserIdTv.setText("ID:" + mMineUserinfo.getId());
        mAgentLevelTv.setText(mMineUserinfo.getLevelName());
        mCollectionNumTv.setText(String.valueOf(mMineUserinfo.getCollectionNum()));
        // The sales and income figures come from the nested statistics object, not from the user
        // info itself.
        MineStatistics mineStatistics = mMineUserinfo.getObj();
        mMiniProgressSaleTv.setText(String.valueOf(mineStatistics.getWxMinSales()));
        mOrderTotalNumTv.setText(String.valueOf(mineStatistics.getOrderTotalNum()));
        mTeamIncomeTv.setText(String.valueOf(mineStatistics.getAllAmount()));
        mMonthIncomeTv.setText(String.valueOf(mineStatistics.getMonProfit()));
        mUpcomingAmountTv.setText(String.valueOf(mineStatistics.getUpcomingAmount()));
        mDayIncomeTv.setText(String.valueOf(mineStatistics.getDayProfit()));
    }

    /**
     * Sends user id and token from SPreferencesUtil; it does not show the dialog itself, so
     * callers that want one call showDialog first.
     */
    private void selectMineData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectMineData(params);
    }

    /**
     * Sticky subscription: a message posted with postSticky before registration is still
     * delivered once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String message) {
        // Only these two messages reload the profile; any other string posted to the bus is
        // ignored.
        switch (message){
            case "refresh_userinfo":
            case "agent_apply_pass": // 代理申请通过
                selectMineData();
                break;
            default:break;
        }
    }

}
