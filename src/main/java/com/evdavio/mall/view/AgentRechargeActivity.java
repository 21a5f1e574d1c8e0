/*
 * Shows the user's current agent level and the higher levels they can pick, and runs the upgrade
 * flow from that screen. initData creates the presenter, registers for EventBus and asks for agent
 * info, and onGetAgentInfoSuccess fills the header, grid and review state from the reply. A click
 * on the recharge button checks the agreement flag, the loaded info and the grid selection. It
 * then opens a real-name dialog (level "0"), a pay-type dialog (target level 2 or below) or sends
 * a review request directly. The chosen pay way stays in payWay until the presenter returns the
 * prepay detail, and Alipay results come back through MyHandler.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CanChooseAgentAdapter;
import com.evdavio.mall.bean.AgentInfo;
import com.evdavio.mall.bean.AgentItem;
import com.evdavio.mall.bean.AliPayResult;
import com.evdavio.mall.bean.PayOrderResult;
import com.evdavio.mall.bean.WechatPayResult;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IAgentRechargePresenter;
import com.evdavio.mall.presenter.impl.AgentRechargePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.ActivityController;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.iview.IAgentRechargeView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: AgentRechargeActivity
 * Description: 代理vip充值页面
 */
public class AgentRechargeActivity extends BaseActivity implements IAgentRechargeView {
    @BindView(R.id.center_view)
    TextView mCenterTv;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatarIv;
    @BindView(R.id.nickname)
    TextView mNicknameTV;
    @BindView(R.id.current_level)
    TextView mCurrentLevelTv;
    @BindView(R.id.can_choose_agent_grid_view)
    GridView mCanChooseAgentGv;
    @BindView(R.id.member_introduce)
    ImageView mMemberIntroduceIv;
    @BindView(R.id.desc)
    TextView mDescTv;
    @BindView(R.id.agent_recharge)
    TextView mAgentRechargeTv;
    @BindView(R.id.agreement_checkbox)
    ImageView mAgreementCheckboxIv;
    private IAgentRechargePresenter mPresenter;
    /**
     * Toggled by the agreement checkbox; while it is false the recharge button only shows a
     * prompt.
     */
    private boolean isAgreeAgreement = false;
    /**
     * Latest reply from selectAgentInfo; it is null until the first reply, which the recharge
     * click checks for.
     */
    private AgentInfo mAgentInfo;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place and the adapter
     * is told to redraw; its last entry is treated as the highest level.
     */
    private List<AgentItem> mCanChooseAgentList;
    private CanChooseAgentAdapter mCanChooseAgentAdapter;
    /**
     * Message code the Alipay worker thread uses to hand its result to mHandler on the main
     * thread.
     */
    private static final int HANDLER_ALI_PAY = 1;
    /**
     * Holds the activity only weakly, so a pay result that arrives after the activity is gone is
     * dropped.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * 0 means none chosen, 1 Alipay, 2 WeChat; it is reset to 0 each time the pay-type dialog
     * opens and read again in onGetPrePayDetailSuccess.
     */
    private int payWay;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agent_recharge);
    }

    @Override
    protected void initView() {
        mCanChooseAgentList = new ArrayList<>();
        mCanChooseAgentAdapter = new CanChooseAgentAdapter(this, mCanChooseAgentList);
        mCanChooseAgentGv.setAdapter(mCanChooseAgentAdapter);
        // Only a level above the user's current one can be checked, compared as parsed integers;
        // e.g. with current level 1, tapping a level 1 item does nothing and a level 2 item
        // becomes the checked one.
        mCanChooseAgentGv.setOnItemClickListener((parent, view, position, id) -> {
            if (Integer.parseInt(mAgentInfo.getLevel()) < Integer.parseInt(mCanChooseAgentList.get(position).getLevel()))
                mCanChooseAgentAdapter.setCheckedIndex(position);
        });
    }

    @Override
    protected void initData() {
        // The presenter is created before registering, because a sticky "agent_apply_pass" event
        // delivered at registration calls selectAgentInfo, which uses it.
        mPresenter = new AgentRechargePresenterImpl(this);
        EventBus.getDefault().register(this);
        selectAgentInfo();
    }

    /**
     * Kept so onGetAgentInfoSuccess can change the title and rebuild the bar after each reply.
     */
    private NavigationBar.Builder builder;

    @Override
    protected void initTitle() {
        builder = new NavigationBar.Builder(this);
        builder.builder();
    }

    @OnClick({R.id.agent_recharge, R.id.member_desc, R.id.agreement, R.id.agreement_checkbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_recharge:
                if (!isAgreeAgreement) {
                    showError(null, "是否已阅读代理须知？");
                    return;
                }
                if (mAgentInfo == null) {
                    return;
                }
                // The last grid entry is taken as the top level; e.g. current level 3 with a last
                // entry of level 3 stops here with a toast.
                if (Integer.parseInt(mAgentInfo.getLevel()) >= Integer.parseInt(mCanChooseAgentList.get(mCanChooseAgentList.size() - 1).getLevel())) {
                    showError(null, "您已经是最高代理等级");
                    return;
                }
                AgentItem checkedItem = mCanChooseAgentAdapter.getChecked();
                if (checkedItem == null) {
                    showError(null, "请选择有效代理");
                    return;
                }
                // Level "0" users must first give a real name and ID number, while others pass
                // null for both; targets at level 2 or below go to payment, higher ones straight
                // to a review request.
                if (TextUtils.equals(mAgentInfo.getLevel(), "0")) {
                    buildRealnameInfoInputDialog(checkedItem);
                } else {
                    if (Integer.parseInt(checkedItem.getLevel()) <= 2) buildChoosePayTypeDialog(checkedItem, null, null);
                    else agentUpgrade(checkedItem.getLevel(), null, null);
                }
                break;
            case R.id.member_desc:
                String uid = SPreferencesUtil.getInstance().getUid();
                String token = SPreferencesUtil.getInstance().getToken();
                // Opens the rights page in a WebView, passing the stored uid and token as query
                // parameters.
                startActivity(WebViewActivity.class, WebViewActivity.setBundle("代理权益",
                        "https://mall.example/static/build/index.html#/interests?userId=" + uid + "&token=" + token));
                break;
            case R.id.agreement:
                startActivity(AgentNoticeActivity.class);
                break;
            case R.id.agreement_checkbox:
                // Flips the flag and swaps the checkbox image to match.
                isAgreeAgreement = !isAgreeAgreement;
                if (isAgreeAgreement) {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_checked);
                } else {
                    mAgreementCheckboxIv.setImageResource(R.drawable.icon_register_agreement_checkbox_normal);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus drops this instance.
        EventBus.getDefault().unregister(this);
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
    public void showError(String msg, String url) {
        LoadingDialogUtil.showToast(this, msg, url);
    }

    @Override
    public void onGetAgentInfoSuccess(AgentInfo agentInfo) {
        // Cleared first so a repeat call, after an upgrade or an approval event, does not append
        // duplicate items.
        mCanChooseAgentList.clear();
        mAgentInfo = agentInfo;

        //审核中时显示不可用背景，且按钮不可用
        if (TextUtils.isEmpty(mAgentInfo.getUpdateStatus()) || TextUtils.equals(mAgentInfo.getUpdateStatus(),"0")) {
            mAgentRechargeTv.setBackgroundResource(R.drawable.login_with_telephone_button_back);
            mAgentRechargeTv.setEnabled(true);
            mDescTv.setText("");
        } else {
            mAgentRechargeTv.setBackgroundResource(R.drawable.agent_recharge_disable_button_back);
            mAgentRechargeTv.setEnabled(false);
            mDescTv.setText("您的“" + mAgentInfo.getUpdateStatusName() + "”代理等级正在审核中，请耐心等待，我们将会尽快与您取得联系。");
        }

        // Set only when both the free upgrade level and its name are present; otherwise the center
        // text keeps its previous value.
        if (!TextUtils.isEmpty(mAgentInfo.getUpgradeLevel()) && !TextUtils.isEmpty(mAgentInfo.getUpgradeLevelName())) {
            mCenterTv.setText("您可免费升级为" + mAgentInfo.getUpgradeLevelName() + "代理");
        }
        Glide.with(this)
                .load(mAgentInfo.getHead())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_header))
                .into(mUserAvatarIv);
        // Without a name, the stored phone number is masked by keeping the first three and last
        // four digits of an 11-digit run, e.g. 12345678901 becomes 123****8901.
        if (!TextUtils.isEmpty(mAgentInfo.getName())) mNicknameTV.setText(mAgentInfo.getName());
        else
            mNicknameTV.setText(SPreferencesUtil.getInstance().getTelephone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));


        // A level name means the user has a level, so the title reads "my level"; otherwise the
        // level label is hidden but keeps its space.
        if (!TextUtils.isEmpty(mAgentInfo.getLevelName())) {
            builder.setTitle("我的等级");
            mCurrentLevelTv.setText(mAgentInfo.getLevelName());
            mCurrentLevelTv.setVisibility(View.VISIBLE);
        } else {
            builder.setTitle("普通用户");
            mCurrentLevelTv.setVisibility(View.INVISIBLE);
        }
        // The bar is built again so the new title takes effect.
        builder.builder();
        List<AgentItem> list = mAgentInfo.getList();
        if (list != null)
            mCanChooseAgentList.addAll(list);
        // The current level goes to the adapter before the redraw, parsed as an int.
        mCanChooseAgentAdapter.setMineAgentLevel(Integer.parseInt(mAgentInfo.getLevel()));
        mCanChooseAgentAdapter.notifyDataSetChanged();
        Glide.with(this)
                .load(mAgentInfo.getMemberIntroduce())
                .into(mMemberIntroduceIv);
        //普通用户的代理申请已通过：记下代理等级，进入首页
        if (SPreferencesUtil.getInstance().getAgent() == 0 && Integer.parseInt(mAgentInfo.getLevel()) > 0) {
            // Once stored, the agent value is above 0, so a later reply does not repeat this jump.
            SPreferencesUtil.getInstance().setAgent(Integer.parseInt(mAgentInfo.getLevel()));
            startActivity(MainActivity.class);
            ActivityController.finishAll();
        }
    }


    @Override
    public void onAgentUpgradeSuccess() {
        // Reloads the info so the screen reflects the new review state.
        selectAgentInfo();
    }


    @Override
    public void onGetPrePayDetailSuccess(PayOrderResult result) {
        // payWay was set in the pay-type dialog before rechargeAgent sent the order; any other
        // value leaves the prepay result unused.
        if (payWay == 1) {
            alipay(result.getAlipay());
        } else if (payWay == 2) {
            wechatPay(result.getWxpay());
        }
    }


    /**
     * 获取当前代理等级信息
     */
    private void selectAgentInfo() {
        // The reply comes back through onGetAgentInfoSuccess.
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", SPreferencesUtil.getInstance().getUid());
        maps.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectAgentInfo(maps);
    }

    /**
     * 代理审核
     */
    private void agentUpgrade(String level, String name, String idcard) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", SPreferencesUtil.getInstance().getUid());
        maps.put("token", SPreferencesUtil.getInstance().getToken());
        maps.put("level", level);
        // method is "3" when the requested level equals the free upgrade level from the last
        // reply, else "1"; e.g. upgradeLevel "3" with level "3" gives "3", with level "4" gives
        // "1".
        if (TextUtils.equals(level, mAgentInfo.getUpgradeLevel()))
            maps.put("method", "3");
        else
            maps.put("method", "1");
        // name and idcard are null unless the real-name dialog supplied them.
        maps.put("name", name);
        maps.put("idcard", idcard);
        mPresenter.agentUpgrade(maps);
    }


    /**
     * 升级代理
     *
     * @param item    选中的代理等级
     * @param method  支付方式:1支付宝，2微信
     * @param name    姓名
     * @param idcard  身份证号
     */
    private void rechargeAgent(AgentItem item, int method, String name, String idcard) {
        // method here is the pay way (1 or 2); the presenter's prepay reply lands in
        // onGetPrePayDetailSuccess, which reads payWay again to pick the SDK.
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", SPreferencesUtil.getInstance().getUid());
        maps.put("token", SPreferencesUtil.getInstance().getToken());
        maps.put("method", String.valueOf(method));
        maps.put("name", name);
        maps.put("idcard", idcard);
        maps.put("level", item.getLevel());
        maps.put("repaidPrice", item.getRepaidPrice()); //补差
        maps.put("bond", item.getBond());  //保证金
        mPresenter.rechargeAgent(maps);
    }

    /**
     * 调起微信支付
     */
    private void wechatPay(WechatPayResult result) {
        // Partner, prepay id, nonce, timestamp and sign come from the server's prepay reply;
        // success is expected back as the "wechat_pay_success" event handled in event().
        final PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.sign = result.getSign();
        WechatUtils.getWechatApi().sendReq(req);
    }


    /**
     * 调起支付宝支付
     */
    private void alipay(String info) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map
        // is posted to mHandler for handling on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(AgentRechargeActivity.this);
            Map<String, String> result = alipay.payV2(info, true);
            Message msg = new Message();
            msg.what = HANDLER_ALI_PAY;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared success path for both pay ways: it sets the stored agent value to 1, finishes the
     * tracked activities and opens the main screen.
     */
    public void jumpPage() {
        showError(null, "VIP充值成功");
        SPreferencesUtil.getInstance().setAgent(1);
        ActivityController.finishAll();
        startActivity(MainActivity.class);
    }


    /**
     * 处理微信支付成功和代理审核通过事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (TextUtils.equals("wechat_pay_success", event)) {
            jumpPage();
        } else if (TextUtils.equals("agent_apply_pass", event)) {
            selectAgentInfo();
        }
    }


    /**
     * Static with a weak reference so queued messages do not keep the activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AgentRechargeActivity> mActivity;

        MyHandler(AgentRechargeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_ALI_PAY:
                    AgentRechargeActivity activity = mActivity.get();
                    if (activity == null) {
                        break;
                    }
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.jumpPage();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        activity.showError(null, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Both fields must be non-empty before the dialog closes; after it closes, levels 2 and below
     * open the pay-type dialog and higher levels send the review request at once.
     */
    private void buildRealnameInfoInputDialog(AgentItem item) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_realname_info_input, null);
        EditText realNameEt = dialogView.findViewById(R.id.real_name);
        EditText idCardEt = dialogView.findViewById(R.id.idcard_number);
        dialogView.findViewById(R.id.close).setOnClickListener(v -> {
            if (null != mRealnameInfoInputDialog && mRealnameInfoInputDialog.isShowing())
                mRealnameInfoInputDialog.dismiss();
        });
        dialogView.findViewById(R.id.confirm).setOnClickListener(v -> {
            if (TextUtils.isEmpty(realNameEt.getText())) {
                showError(null, "请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(idCardEt.getText())) {
                showError(null, "请输入身份证号");
                return;
            }
            if (null != mRealnameInfoInputDialog && mRealnameInfoInputDialog.isShowing())
                mRealnameInfoInputDialog.dismiss();

            if (Integer.parseInt(item.getLevel()) <= 2) {
                // The pay-type dialog is posted 300 ms later on a Handler bound to the main
                // thread, with the entered name and ID.
                new Handler().postDelayed(() -> buildChoosePayTypeDialog(item, realNameEt.getText().toString(), idCardEt.getText().toString()), 300);
            } else
                agentUpgrade(item.getLevel(), realNameEt.getText().toString(), idCardEt.getText().toString());
        });
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(this);
        // Width is the screen width less 60 dp; the field is set only when show returns, so the
        // close and confirm listeners check it for null.
        mRealnameInfoInputDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(dialogView)
                .setWidthAndHeight((int) (metrics.widthPixels - DisplayUtil.dp2px(60)), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }

    private ApplicationDialog mRealnameInfoInputDialog;

    /**
     * Resets payWay so a choice from an earlier dialog does not carry over; pay now refuses until
     * Alipay (1) or WeChat (2) is tapped, then calls rechargeAgent with the name and ID, null
     * unless collected.
     */
    public void buildChoosePayTypeDialog(AgentItem item, String realName, String idNumber) {
        payWay = 0;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_choose_pay_type, null);
        TextView payNumberTv = dialogView.findViewById(R.id.pay_number);
        // The amount field is hidden in this dialog.
        payNumberTv.setVisibility(View.INVISIBLE);
        ImageView wechatIv = dialogView.findViewById(R.id.wechat_pay);
        ImageView aliIv = dialogView.findViewById(R.id.ali_pay);
        dialogView.findViewById(R.id.close).setOnClickListener(v -> {
            if (null != mChoosePayTypeDialog && mChoosePayTypeDialog.isShowing())
                mChoosePayTypeDialog.dismiss();
        });
        dialogView.findViewById(R.id.wechat_view).setOnClickListener(v -> {
            payWay = 2;
            wechatIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
            aliIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
        });
        dialogView.findViewById(R.id.ali_view).setOnClickListener(v -> {
            payWay = 1;
            wechatIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
            aliIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
        });
        dialogView.findViewById(R.id.pay_now).setOnClickListener(v -> {
            if (payWay == 0) {
                showError(null, "请选择支付方式");
                return;
            }
            if (null != mChoosePayTypeDialog && mChoosePayTypeDialog.isShowing())
                mChoosePayTypeDialog.dismiss();
            rechargeAgent(item, payWay, realName, idNumber);
        });
        // Full-width sheet that slides in from the bottom.
        mChoosePayTypeDialog = new ApplicationDialog.Builder(this, R.style.dialog_from_bottom_anim)
                .setContentView(dialogView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }
    private ApplicationDialog mChoosePayTypeDialog;
}
