/*
 * Tests WeChat sign-in end to end under Robolectric. LoginActivity sends an auth request; the test
 * plays WeChat by building its answer Intent and starting WXEntryActivity with it; then the login
 * screen is brought back to finish. The MallServer from Screens.server() maps each code to an
 * openId and to a linked user or none, and its store and SPreferencesUtil show the result. An
 * unlinked user gets a 账号绑定 dialog whose buttons open TelephoneBindActivity, to bind an existing
 * account or register a new one. WXEntryActivity.resp is static, so setUp clears it before each
 * test.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.evdavio.mall.constant.Constant;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.TelephoneBindActivity;
import com.evdavio.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import mallserver.MallServer;
import mallserver.Store;
import mallserver.WechatApi;

/**
 * Sign-in with WeChat through the served SDK. The WeChat app's side is played here: it is installed through
 * Robolectric's package manager, and its answer is an Intent to the app's WXEntryActivity as WeChat sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    /**
     * WeChat's package: the request must target it, and the answer names it as the sender and
     * feeds it into the checksum.
     */
    private static final String WECHAT = "com.tencent.mm";

    private MallServer mServer;
    private ActivityController<LoginActivity> mLogin;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        WXEntryActivity.resp = null;
    }

    /** Opens the login screen and taps 微信登录; returns what was sent to WeChat (null when nothing was). */
    private Intent tapWechatLogin() {
        // setup() brings the login screen to resumed before the tap; mLogin is kept so
        // wechatAnswers can pause it and bring it back.
        mLogin = Robolectric.buildActivity(LoginActivity.class).setup();
        mLogin.get().findViewById(R.id.wechat_login).performClick();
        // Takes the next started Intent off the queue; null when the tap started nothing, as when
        // WeChat is not installed.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat answers the auth request: its Intent reaches WXEntryActivity, then the login screen comes back. */
    private void wechatAnswers(Intent request, int errCode, String code) {
        // The login screen goes to the background, as it would while WeChat is in front.
        mLogin.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APP_ID;
        // The SDK version is echoed from the request (0 if it has none); it also goes into the
        // checksum below.
        int sdkVersion = request.getIntExtra("_mmessage_sdkVersion", 0);
        Application app = RuntimeEnvironment.getApplication();
        // These extras mirror WeChat's own Intent. The checksum comes from the SDK's routine over
        // content, version and package; the forged Intent in wechatRefusals lacks these extras and
        // is dropped.
        Intent answer = new Intent().setClassName(app.getPackageName(), WXEntryActivity.class.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        // WXEntryActivity finishes at once; restarting and resuming the login screen then lets it
        // act on the answer, and settle lets its requests finish.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        mLogin.restart().resume();
        Screens.settle();
    }

    /** Signs in with WeChat as a user without a linked phone and picks a button of the 账号绑定 dialog. */
    private TelephoneBindActivity bindScreen(String code, int button) throws Exception {
        Screens.installWechat();
        wechatAnswers(tapWechatLogin(), BaseResp.ErrCode.ERR_OK, code);
        // The latest dialog is the 账号绑定 prompt shown for a code with no linked user.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before any binding, the token the app saved already maps on the server to this code's
        // openId.
        assertEquals(WechatApi.openIdOf(code), mServer.store().wechatTokens.get(SPreferencesUtil.getInstance().getToken()));
        // BUTTON_POSITIVE leads to binding an existing account (no password field),
        // BUTTON_NEGATIVE to registering a new one.
        dialog.getButton(button).performClick();
        Screens.settle();
        return Screens.next(TelephoneBindActivity.class);
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the app run (ButterKnife's click guard is cleared by the main looper). */
    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    private String sendCode(View screen, String phone) {
        type(screen, R.id.telephone, phone);
        tap(screen, R.id.get_code);
        // Returns the code the server generated for this phone after get_code, ready to type into
        // auth_code.
        return mServer.smsCode(phone);
    }

    @Test
    public void linkedWechatUserSignsIn() throws Exception {
        Screens.installWechat();
        Intent request = tapWechatLogin();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        // 1 is the SDK's command type for an auth request; snsapi_userinfo is the scope asked for.
        assertEquals(1, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // wx-code-1 belongs to linked user 1 (phone 13800000001, agent level 3), so sign-in goes
        // straight to MainActivity and the push alias is set to that uid.
        wechatAnswers(request, BaseResp.ErrCode.ERR_OK, "wx-code-1");

        Screens.next(MainActivity.class);
        assertEquals("1", SPreferencesUtil.getInstance().getUid());
        assertEquals("13800000001", SPreferencesUtil.getInstance().getTelephone());
        assertEquals(3, SPreferencesUtil.getInstance().getAgent());
        assertEquals("1", JPushInterface.alias);
        // resp is null again, so the answer was consumed.
        assertNull(WXEntryActivity.resp);
    }

    @Test
    public void unlinkedWechatUserBindsExistingAccount() throws Exception {
        View screen = bindScreen("wx-code-bind-existing", DialogInterface.BUTTON_POSITIVE).getWindow().getDecorView();
        // Binding an existing account asks for no password, only the phone's SMS code.
        assertEquals(View.GONE, screen.findViewById(R.id.password).getVisibility());
        type(screen, R.id.auth_code, sendCode(screen, "13800000003"));
        tap(screen, R.id.banding);

        Screens.next(MainActivity.class);
        assertEquals("3", SPreferencesUtil.getInstance().getUid());
        // The account of 13800000003 now carries the WeChat openId.
        assertEquals(WechatApi.openIdOf("wx-code-bind-existing"), mServer.store().userByPhone("13800000003").openId);
    }

    @Test
    public void unlinkedWechatUserBindsNewAccount() throws Exception {
        View screen = bindScreen("wx-code-new-account", DialogInterface.BUTTON_NEGATIVE).getWindow().getDecorView();
        type(screen, R.id.auth_code, sendCode(screen, "13900000606"));
        type(screen, R.id.password, "abc123");
        type(screen, R.id.password_repeat, "abc123");
        // recommender takes the inviter's phone, which the server keeps as inviterPhone.
        type(screen, R.id.recommender, "13800000001");
        tap(screen, R.id.banding);

        // A new account lands on AgentRechargeActivity, not MainActivity.
        Screens.next(AgentRechargeActivity.class);
        Store.User user = mServer.store().userByPhone("13900000606");
        assertEquals(user.id, SPreferencesUtil.getInstance().getUid());
        assertEquals("abc123", user.password);
        assertEquals("13800000001", user.inviterPhone);
        assertEquals(WechatApi.openIdOf("wx-code-new-account"), user.openId);
    }

    @Test
    public void wechatRefusals() throws Exception {
        // 未安装微信：不发请求
        assertNull(tapWechatLogin());
        assertEquals("请先安装微信客户端", Screens.toast());

        // 用户取消授权：不登录
        Screens.installWechat();
        // A cancelled answer carries no code; nothing is started and no token is saved.
        wechatAnswers(tapWechatLogin(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertNull(WXEntryActivity.resp);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(SPreferencesUtil.getInstance().getToken());

        // 不是微信发来的数据：直接关闭
        Bundle extras = new Bundle();
        SendAuth.Resp forged = new SendAuth.Resp();
        forged.code = "wx-code-1";
        forged.toBundle(extras);
        // Carries only the response bundle, without WeChat's sender, content and checksum extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        assertNull(WXEntryActivity.resp);
    }

    @Test
    public void bindRefusals() throws Exception {
        View screen = bindScreen("wx-code-refusals", DialogInterface.BUTTON_NEGATIVE).getWindow().getDecorView();
        String code = sendCode(screen, "13900000707");
        type(screen, R.id.password, "abc123");
        type(screen, R.id.password_repeat, "abc124");
        type(screen, R.id.auth_code, code);
        // The code is correct here, so only the password mismatch causes the refusal.
        tap(screen, R.id.banding);
        assertEquals("两次密码输入不一致", Screens.toast());

        type(screen, R.id.password_repeat, "abc123");
        // The agreement box starts checked, so this tap clears it and the bind is refused; the
        // next tap checks it again.
        tap(screen, R.id.agreement_checkbox);
        tap(screen, R.id.banding);
        assertEquals("是否同意用户注册隐私协议？", Screens.toast());

        tap(screen, R.id.agreement_checkbox);
        // A code sure to be wrong: 111111 if the real one is 000000, otherwise 000000.
        type(screen, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        tap(screen, R.id.banding);
        assertEquals("验证码错误", Screens.toast());
        // None of these refusals registered the phone.
        assertNull(mServer.store().userByPhone("13900000707"));

        // 已注册的手机号不能作为新帐号
        type(screen, R.id.telephone, "13800000002");
        // The auth code field still holds the wrong code, yet the expected message is the
        // registered-phone one, and no screen is started.
        tap(screen, R.id.banding);
        assertEquals("该手机号已注册，请选择已有帐号", Screens.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
