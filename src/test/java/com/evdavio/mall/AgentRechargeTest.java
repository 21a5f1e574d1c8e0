/*
 * Drives the agent-recharge flow under Robolectric against an in-process MallServer. Each test
 * signs a user in and reaches AgentRechargeActivity. It then acts through small helpers that agree
 * to the notice, tap a level in the grid and the open button, fill the real-name dialog and pick a
 * way to pay. Results are checked in two places: the server store shows what the app sent, and
 * SPreferencesUtil shows what the app saved on the device. WeChat's answer is faked by building
 * the Intent it would send back. Approval is the server approving followed by a pushed custom
 * message. Every async step is followed by Screens.settle() before the next assertion.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.Screens.signIn;
import static com.evdavio.mall.ManagementTest.started;
import static com.evdavio.mall.ManagementTest.startedOne;
import static com.evdavio.mall.ManagementTest.text;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.evdavio.mall.constant.Constant;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.AgentNoticeActivity;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.LauncherActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.WebViewActivity;
import com.evdavio.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import mallserver.MallServer;
import mallserver.Store;

/**
 * Agent recharge: the agent's info and the levels to choose, the notice and the rights page, the
 * real-name dialog, payment (WeChat Pay and Alipay answer unpaid), the reviewed level and its approval
 * (the back office approves on the server; the push stand-in hands the app's receiver "agent_apply_pass").
 */
@RunWith(RobolectricTestRunner.class)
public class AgentRechargeTest {
    /**
     * wechatRequest asserts that the pay request is started in this package, and wechatAnswers
     * sends its answer as coming from it.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * An ID number the server's format check accepts; whatIsRefusedBeforeAndByTheServer shows a
     * short number being refused.
     */
    private static final String ID_NUMBER = "440106199001011234";

    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so changes made to the store in one test do not carry
        // over to the next.
        mServer = Screens.server();
    }

    /** The push server sends the app a custom message; the app runs. */
    private static void push(String message) {
        JPushInterface.sendMessage(RuntimeEnvironment.getApplication(), message);
        // Lets the work started by the message finish before the caller reads the screen or the
        // stored level.
        Screens.settle();
    }

    /** A view of the dialog showing last that holds id, or null. */
    static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the dialogs newest first, so the pay-type dialog wins over the real-name dialog it
        // follows. A dialog shown again after a refusal is also found in its latest form.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            // getShownDialogs also returns dialogs that were shown earlier, so the isShowing check
            // skips any that are already dismissed.
            if (shown.get(i).isShowing() && view != null) {
                return view;
            }
        }
        // Returning null lets a caller assert that a dialog never appeared, as the test for an
        // existing agent does for the real-name dialog.
        return null;
    }

    /** The signed-in non-agent comes from the start to the recharge screen. */
    private static AgentRechargeActivity fromTheStart(String phone) {
        signIn(phone);
        // Started from the launcher, a signed-in non-agent is sent on to the recharge screen,
        // which Screens.next then takes up.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return Screens.next(AgentRechargeActivity.class);
    }

    /** Taps the level at position in the grid. */
    private static void choose(AgentRechargeActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.can_choose_agent_grid_view);
        // A GridView creates no child views until it is measured and laid out, so without this
        // 1080-wide pass getChildAt(position) would return null. AT_MOST lets the height follow
        // the rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Passes the laid-out child to the grid's item-click listener, using position as the item
        // id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Agrees to the notice, chooses the level at position and taps 立即开通. */
    private static void open(AgentRechargeActivity screen, int position) {
        // The checkbox comes first; without it the open button only shows the notice question.
        click(screen.findViewById(R.id.agreement_checkbox));
        choose(screen, position);
        click(screen.findViewById(R.id.agent_recharge));
    }

    /** Fills the real-name dialog and confirms it; the pay-type dialog follows 300 ms later for a paid level. */
    private static void realName(String name, String idNumber) {
        ((EditText) dialogView(R.id.real_name)).setText(name);
        ((EditText) dialogView(R.id.idcard_number)).setText(idNumber);
        // Confirm sends the name and number. A refusal leaves the dialog open, so the same helper
        // can be called again with new values.
        click(dialogView(R.id.confirm));
        // Advances the main looper's clock by 300 ms so the delayed pay-type dialog is shown;
        // settle then runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();
    }

    /** WeChat answers the pay request: its Intent reaches the app's WXPayEntryActivity. */
    private static void wechatAnswers(Intent request, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The answer carries the prepay id of the request, so the app can tie it to the order it
        // started.
        resp.prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APP_ID;
        // The SDK version is copied from the request, so the answer names the same version the app
        // sent.
        int sdkVersion = request.getIntExtra("_mmessage_sdkVersion", 0);
        Application app = RuntimeEnvironment.getApplication();
        // Addressed by class name to the app's WXPayEntryActivity, the way WeChat delivers a pay
        // answer, carrying the response bundle and the message extras.
        Intent answer = new Intent().setClassName(app.getPackageName(), WXPayEntryActivity.class.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        // setup runs the entry activity through create and resume; it must have handled the answer
        // and called finish by then.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        Screens.settle();
    }

    @Test
    public void nonAgentSeesTheLevelsTheNoticeAndTheRightsPage() {
        AgentRechargeActivity screen = fromTheStart("13800000002");
        String texts = Screens.texts(screen);
        // The header shows the user's level and name first, then each level with its prepayment
        // and deposit.
        assertTrue(texts, texts.startsWith("普通用户\n李四\n"));
        assertTrue(texts, texts.contains("VIP会员\n预付款\n￥399.00\n保证金\n￥99.00\n区域代理\n预付款\n￥2999.00\n保证金\n￥999.00\n"
                + "总代理\n预付款\n￥9999.00\n保证金\n￥2999.00"));

        click(screen.findViewById(R.id.agreement));
        AgentNoticeActivity notice = Screens.next(AgentNoticeActivity.class);
        // The notice page shows the server's notice text, loaded as data rather than from a URL.
        assertEquals(mServer.store().agentNotice,
                shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        click(screen.findViewById(R.id.member_desc));
        WebViewActivity rights = Screens.next(WebViewActivity.class);
        assertTrue(Screens.texts(rights).startsWith("代理权益\n"));
        // The rights page URL carries the user id and the token saved at sign-in.
        assertTrue(shadowOf((WebView) rights.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("#/interests?userId=2&token=" + SPreferencesUtil.getInstance().getToken()));
    }

    @Test
    public void reviewedLevelIsAppliedForAndShownWhenApproved() {
        AgentRechargeActivity screen = fromTheStart("13800000002");
        // Position 2 is the third and highest level, which goes to review: confirming the
        // real-name dialog submits it without asking for payment.
        open(screen, 2);
        realName("李四", ID_NUMBER);
        Store.User user = mServer.store().userByPhone("13800000002");
        // The server records the requested level as "3" and keeps the real name.
        assertEquals("3", user.applyLevel);
        assertEquals("李四", user.realName);
        assertEquals("您的“总代理”代理等级正在审核中，请耐心等待，我们将会尽快与您取得联系。", text(screen.findViewById(android.R.id.content), R.id.desc));
        // The open button stays disabled while the application is under review.
        assertFalse(screen.findViewById(R.id.agent_recharge).isEnabled());

        // 后台审核通过，推送送来 "agent_apply_pass"：记下代理等级，进入首页
        assertTrue(mServer.approveAgent("13800000002"));
        push("agent_apply_pass");
        String texts = Screens.texts(screen);
        assertTrue(texts, texts.startsWith("我的等级\n李四\n总代理\n"));
        assertFalse(texts, texts.contains("审核中"));
        // The approved level is saved on the device. The screen then finishes, and exactly one
        // MainActivity is started.
        assertEquals(3, SPreferencesUtil.getInstance().getAgent());
        assertTrue(screen.isFinishing());
        startedOne(MainActivity.class);
    }

    @Test
    public void agentFromTheMainScreenHasTheApprovedLevelStored() {
        signIn("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.mine));
        // Drains the activity starts made by opening the tab, so Screens.next below picks up the
        // recharge screen.
        started();
        click(main.findViewById(R.id.agent_recharge));
        AgentRechargeActivity screen = Screens.next(AgentRechargeActivity.class);
        assertTrue(Screens.texts(screen).startsWith("我的等级\n赵六\n区域代理\n"));
        // 已是代理：不再填写实名信息，总代理直接提交审核
        open(screen, 2);
        // A user who is already an agent gets no real-name dialog; the highest level is submitted
        // for review directly.
        assertNull(dialogView(R.id.real_name));
        assertEquals("3", mServer.store().userByPhone("13800000004").applyLevel);

        mServer.approveAgent("13800000004");
        push("agent_apply_pass");
        assertTrue(Screens.texts(screen).startsWith("我的等级\n赵六\n总代理\n"));
        assertEquals(3, SPreferencesUtil.getInstance().getAgent());
        // Back finishes only the recharge screen, and the main screen it was opened from stays.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** The one request the app sent to WeChat since the last call. */
    private static Intent wechatRequest() {
        // started() returns the starts made since its last call, so exactly one start must be the
        // WeChat request.
        List<Intent> sent = started();
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals(WECHAT, sent.get(0).getComponent().getPackageName());
        return sent.get(0);
    }

    @Test
    public void wechatPayAnswersUnpaidAndAPaidAnswerOpensTheMainScreen() throws Exception {
        Screens.installWechat();
        AgentRechargeActivity screen = fromTheStart("13800000002");
        // Position 0 is the lowest level, which is paid for, so a pay-type dialog follows the
        // real-name dialog.
        open(screen, 0);
        realName("李四", ID_NUMBER);
        click(dialogView(R.id.wechat_view));
        click(dialogView(R.id.pay_now));
        Intent request = wechatRequest();
        // The prepay id comes from the server's order for this payment.
        assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        // 微信答复未支付：仍是普通用户，留在本页
        wechatAnswers(request, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(screen.isFinishing());
        assertEquals(0, SPreferencesUtil.getInstance().getAgent());
        assertTrue(started().isEmpty());

        // 测试自己让微信答复已支付：记下代理等级，进入首页
        wechatAnswers(request, BaseResp.ErrCode.ERR_OK);
        assertEquals("VIP充值成功", toast());
        assertEquals(1, SPreferencesUtil.getInstance().getAgent());
        assertTrue(screen.isFinishing());
        startedOne(MainActivity.class);
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        AgentRechargeActivity screen = fromTheStart("13800000002");
        open(screen, 1);
        realName("李四", ID_NUMBER);
        click(dialogView(R.id.ali_view));
        click(dialogView(R.id.pay_now));
        // Alipay's answer does not arrive through the main looper alone. The loop polls up to 100
        // times, 100 ms apart (about 10 s), settling each time, until the failure toast shows.
        for (int i = 0; i < 100 && !"支付失败".equals(toast()); i++) {
            Thread.sleep(100);
            Screens.settle();
        }
        assertEquals("支付失败", toast());
        assertFalse(screen.isFinishing());
        assertEquals(0, SPreferencesUtil.getInstance().getAgent());
        // An unpaid Alipay answer leaves the server's level at "0".
        assertEquals("0", mServer.store().userByPhone("13800000002").level);
    }

    @Test
    public void whatIsRefusedBeforeAndByTheServer() {
        AgentRechargeActivity screen = fromTheStart("13800000002");
        // The checks run in order: first the notice agreement, then a valid chosen level.
        click(screen.findViewById(R.id.agent_recharge));
        assertEquals("是否已阅读代理须知？", toast());
        click(screen.findViewById(R.id.agreement_checkbox));
        click(screen.findViewById(R.id.agent_recharge));
        assertEquals("请选择有效代理", toast());

        // 实名信息：姓名、身份证号必填，身份证号格式由服务端检查
        choose(screen, 2);
        click(screen.findViewById(R.id.agent_recharge));
        realName("", "");
        assertEquals("请输入真实姓名", toast());
        realName("李四", "");
        assertEquals("请输入身份证号", toast());
        realName("李四", "4401");
        assertEquals("身份证号格式不正确", toast());
        assertNull(mServer.store().userByPhone("13800000002").applyLevel);

        // 支付方式必选
        choose(screen, 0);
        click(screen.findViewById(R.id.agent_recharge));
        realName("李四", ID_NUMBER);
        // Pay now with neither WeChat nor Alipay chosen is refused before any request is sent.
        click(dialogView(R.id.pay_now));
        assertEquals("请选择支付方式", toast());

        // 不高于自己等级的代理不能选；最高等级无可升级
        signIn("13800000004");
        screen = Robolectric.buildActivity(AgentRechargeActivity.class).setup().get();
        Screens.settle();
        click(screen.findViewById(R.id.agreement_checkbox));
        // An agent choosing position 0, a level not above their own, gets the same toast as
        // choosing nothing.
        choose(screen, 0);
        click(screen.findViewById(R.id.agent_recharge));
        assertEquals("请选择有效代理", toast());
        signIn("13800000001");
        screen = Robolectric.buildActivity(AgentRechargeActivity.class).setup().get();
        Screens.settle();
        click(screen.findViewById(R.id.agreement_checkbox));
        // A user at the top level is refused before choosing any level.
        click(screen.findViewById(R.id.agent_recharge));
        assertEquals("您已经是最高代理等级", toast());
    }
}
