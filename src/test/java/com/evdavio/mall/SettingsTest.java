/*
 * Drives the settings screens under Robolectric against the MallServer from Screens.server(),
 * checking both what a screen shows and what the server's Store then holds. Each test signs in
 * through Screens.signIn, builds an activity, taps views and settles the main looper so OkGo
 * requests finish, then reads the toast, the next started Intent, a dialog or the Store. Some
 * tests change the Store directly first, such as binding an openId to another user or raising the
 * served version code, to reach a case. wechatAnswers plays WeChat's side of the auth round trip
 * between pausing and resuming the settings screen, so a bind test must install WeChat before it
 * taps the WeChat row.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdavio.mall.constant.Constant;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.PasswordManagementActivity;
import com.evdavio.mall.view.PayPasswordVerifyActivity;
import com.evdavio.mall.view.SettingsActivity;
import com.evdavio.mall.view.TelephoneNewActivity;
import com.evdavio.mall.view.TelephoneUpdateActivity;
import com.evdavio.mall.view.UpdateLoginPasswordActivity;
import com.evdavio.mall.view.UserinfoActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import mallserver.MallServer;
import mallserver.Store;
import mallserver.WechatApi;

/** Settings: its info, binding WeChat, the version check, sign-out, the login and pay passwords, the phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * WeChat's package name: where the auth request must go, and the sender's package stamped on
     * the answer.
     */
    private static final String WECHAT = "com.tencent.mm";

    /**
     * Screens.server() gives each test a server fresh from its seed, so these fields are replaced
     * before every test and the seeded users, passwords and versions start unchanged.
     */
    private MallServer mServer;
    /**
     * The server's live state: tests read it to check what a request changed and write it to set
     * up a case.
     */
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        // Must run first: it points the app at this test's server and resets the static state that
        // ButterKnife, FileProvider, EventBus and WechatUtils kept from earlier tests.
        mServer = Screens.server();
        mStore = mServer.store();
        // A static that outlives a test; bindsWechatThroughTheSignInFlow expects it to be null
        // once the flow is done, so a value left by an earlier test is cleared here.
        WXEntryActivity.resp = null;
        // WechatUtils keeps its IWXAPI in a static field: drop the one made with an earlier test's Application
        Field api = WechatUtils.class.getDeclaredField("mWechatApi");
        api.setAccessible(true);
        api.set(null, null);
    }

    /**
     * Returns the controller rather than the activity so wechatAnswers can pause, stop, restart
     * and resume the same screen; the settle lets the screen's first requests answer.
     */
    private static ActivityController<SettingsActivity> settings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Screens.settle();
        return controller;
    }

    /**
     * Takes the next Intent off the application's started-activity queue, so each call consumes
     * one; it gives null when nothing was started, which the install check relies on.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets the text directly, with no key events or focus change, and fails with
     * ClassCastException if id is not an EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** WeChat answers the auth request with code: its Intent reaches WXEntryActivity, then screen comes back. */
    private static void wechatAnswers(ActivityController<?> screen, Intent request, String code) {
        // Leaving for WeChat: settings goes through pause and stop before the answer arrives, as
        // it would on a device.
        screen.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The answer echoes the state the request carried in its extras.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APP_ID;
        // The SDK version is echoed from the request; 0 if the request did not carry one.
        int sdkVersion = request.getIntExtra("_mmessage_sdkVersion", 0);
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component aims the answer at the app's own WXEntryActivity; the checksum
        // extra is computed from the same content, sdkVersion and package that the other extras
        // carry.
        Intent answer = new Intent().setClassName(app.getPackageName(), WXEntryActivity.class.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        // WXEntryActivity is expected to handle the answer inside setup and finish itself; the
        // assertion fails if it stays open.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // Coming back from WeChat: restart and resume, then settle so the bind request and the
        // refresh it causes both finish before the test reads the screen.
        screen.restart().resume();
        Screens.settle();
    }

    // ---- 设置 ----

    @Test
    public void showsThePhoneAndTheWechatBindingAndOpensItsScreens() throws Exception {
        Screens.signIn("13800000001");
        SettingsActivity activity = settings().get();
        String shown = Screens.texts(activity);
        // The seeded phone is shown with its middle four digits masked as stars.
        assertTrue(shown, shown.contains("138****0001\n"));
        // This account is seeded as already bound, so tapping the WeChat row only toasts and sends
        // no auth request.
        assertTrue(shown, shown.contains("已绑定\n"));

        click(activity.findViewById(R.id.userinfo_view));
        // Each tap's Intent is read straight after the tap, so every assertion checks the activity
        // that tap started and not a later one.
        assertEquals(UserinfoActivity.class.getName(), started().getComponent().getClassName());
        click(activity.findViewById(R.id.password_view));
        assertEquals(PasswordManagementActivity.class.getName(), started().getComponent().getClassName());
        click(activity.findViewById(R.id.wechat_view));
        assertEquals("已绑定微信", toast());
    }

    @Test
    public void bindsWechatThroughTheSignInFlow() throws Exception {
        Screens.signIn("13800000003");
        // Installed before the tap; without it the tap only toasts, as the next test shows.
        Screens.installWechat();
        ActivityController<SettingsActivity> controller = settings();
        assertTrue(Screens.texts(controller.get()).contains("未绑定\n"));
        click(controller.get().findViewById(R.id.wechat_view));
        Intent request = started();
        // The auth request goes to WeChat's package, not to a screen of the app.
        assertEquals(WECHAT, request.getComponent().getPackageName());

        // The server turns this code into an openId with WechatApi.openIdOf, so the Store check
        // below expects exactly that value on the signed-in user.
        wechatAnswers(controller, request, "code-of-wang-wu");
        assertEquals("绑定成功", toast());
        assertEquals(WechatApi.openIdOf("code-of-wang-wu"), mStore.userByPhone("13800000003").openId);
        assertTrue(Screens.texts(controller.get()).contains("已绑定\n"));
        assertNull(WXEntryActivity.resp);
    }

    @Test
    public void wechatMustBeInstalledAndItsUserNotBoundToAnother() throws Exception {
        Screens.signIn("13800000003");
        ActivityController<SettingsActivity> controller = settings();
        click(controller.get().findViewById(R.id.wechat_view));
        assertEquals("请先安装微信客户端", toast());
        // Without WeChat nothing is started, so the queue is empty.
        assertNull(started());

        Screens.installWechat();
        // Another user already owns the openId this code will map to, so the server must refuse
        // the bind.
        mStore.userByPhone("13800000002").openId = WechatApi.openIdOf("code-of-li-si");
        click(controller.get().findViewById(R.id.wechat_view));
        wechatAnswers(controller, started(), "code-of-li-si");
        assertEquals("该微信已绑定其他帐号", toast());
        // The refusal leaves the signed-in user without an openId and the row still shows it as
        // unbound.
        assertNull(mStore.userByPhone("13800000003").openId);
        assertTrue(Screens.texts(controller.get()).contains("未绑定\n"));
    }

    @Test
    public void theVersionCheckAnswersOnSettings() throws Exception {
        Screens.signIn("13800000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        SettingsActivity activity = settings().get();
        click(activity.findViewById(R.id.version_view));
        // The served version matches the installed one, so the check ends in a toast and no
        // dialog.
        assertEquals("已安装最新版本", toast());

        // With a higher served version code the next check offers an update; that dialog is a
        // framework AlertDialog, read through ShadowAlertDialog rather than ShadowDialog.
        mStore.version.versionCode = "2";
        click(activity.findViewById(R.id.version_view));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void signOutClearsTheUserAndGoesToLogin() throws Exception {
        Screens.signIn("13800000001");
        SettingsActivity activity = settings().get();
        click(activity.findViewById(R.id.sign_out));
        // The sign-out question is an androidx AlertDialog, so its buttons are reached through
        // getButton.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog: the uid stays stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        assertFalse(SPreferencesUtil.getInstance().getUid().isEmpty());

        click(activity.findViewById(R.id.sign_out));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The positive button clears the stored uid and token to null, not to empty strings, then
        // starts the login screen and finishes settings.
        assertNull(SPreferencesUtil.getInstance().getUid());
        assertNull(SPreferencesUtil.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // ---- 登录密码 ----

    @Test
    public void changingTheLoginPasswordSignsOut() throws Exception {
        Screens.signIn("13800000001");
        // Kept so the end of the test can check that the server dropped this token after the
        // password changed.
        String token = SPreferencesUtil.getInstance().getToken();
        PasswordManagementActivity management = Robolectric.buildActivity(PasswordManagementActivity.class).setup().get();
        click(management.findViewById(R.id.login_password_view));
        // Screens.next checks that the tap asked for this screen and builds it from the Intent
        // that was sent.
        UpdateLoginPasswordActivity activity = Screens.next(UpdateLoginPasswordActivity.class);
        assertTrue(Screens.texts(activity).contains("138****0001\n"));
        click(activity.findViewById(R.id.get_code));
        // After a code is requested the button's label changes to a countdown text.
        assertTrue(((TextView) activity.findViewById(R.id.get_code)).getText().toString().startsWith("剩余"));
        // The code the server issued for this phone, so the typed code is the right one.
        type(activity, R.id.auth_code, mServer.smsCode("13800000001"));
        type(activity, R.id.password, "abc123");
        click(activity.findViewById(R.id.confirm));

        // The server stores the new password and the app signs out locally, with its uid cleared,
        // before the success dialog is shown.
        assertEquals("abc123", mStore.userByPhone("13800000001").password);
        assertNull(SPreferencesUtil.getInstance().getUid());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(OrderTest.texts(dialog.getWindow().getDecorView()).contains("密码修改成功\n修改密码后请重新登录！"));
        click(dialog.findViewById(R.id.to_login));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // 旧的登录已失效
        assertFalse(mStore.tokens.containsKey(token));
    }

    @Test
    public void theLoginPasswordNeedsTheCodeSentAndANewPassword() throws Exception {
        Screens.signIn("13800000001");
        UpdateLoginPasswordActivity activity = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        click(activity.findViewById(R.id.confirm));
        // Checked in order: with both fields empty the code is reported first, using the code
        // field's hint as the toast text.
        assertEquals(((EditText) activity.findViewById(R.id.auth_code)).getHint().toString(), toast());
        // Any non-empty code passes the local check, so the next tap reaches the password check.
        type(activity, R.id.auth_code, "000000");
        click(activity.findViewById(R.id.confirm));
        assertEquals(((EditText) activity.findViewById(R.id.password)).getHint().toString(), toast());

        click(activity.findViewById(R.id.get_code));
        String code = mServer.smsCode("13800000001");
        // Types a code sure to differ from the issued one: 000000 unless that was issued, then
        // 111111.
        type(activity, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.password, "abc123");
        click(activity.findViewById(R.id.confirm));
        assertEquals("验证码错误", toast());
        // A wrong code leaves the seeded password, the one signIn used, unchanged; the user stays
        // signed in and the screen stays open.
        assertEquals("123456", mStore.userByPhone("13800000001").password);
        assertFalse(SPreferencesUtil.getInstance().getUid().isEmpty());
        assertFalse(activity.isFinishing());
    }

    // ---- 支付密码（验证与设置见 PayPasswordTest） ----

    @Test
    public void passwordManagementOpensThePayPasswordVerification() throws Exception {
        Screens.signIn("13800000001");
        PasswordManagementActivity management = Robolectric.buildActivity(PasswordManagementActivity.class).setup().get();
        click(management.findViewById(R.id.pay_password_view));
        // The pay password row opens verification first; setting and checking the pay password are
        // left to PayPasswordTest.
        PayPasswordVerifyActivity verify = Screens.next(PayPasswordVerifyActivity.class);
        assertTrue(Screens.texts(verify).contains("支付密码\n"));
        assertTrue(Screens.texts(verify).contains("138****0001\n"));
    }

    // ---- 手机号 ----

    @Test
    public void changingThePhoneLeadsToTheNewNumberScreen() throws Exception {
        Screens.signIn("13800000001");
        SettingsActivity activity = settings().get();
        click(activity.findViewById(R.id.telephone_view));
        TelephoneUpdateActivity update = Screens.next(TelephoneUpdateActivity.class);
        assertTrue(Screens.texts(update).contains("更换手机号后，请使用新手机号登录"));
        click(update.findViewById(R.id.confirm));
        // Confirming the notice moves on to the new-number screen, which only says changing the
        // number is not open yet.
        TelephoneNewActivity phone = Screens.next(TelephoneNewActivity.class);
        assertTrue(Screens.texts(phone).contains("新手机号\n暂未开放更换手机号\n"));
    }
}
