/*
 * Drives registration from the phone-login screen through RegisterActivity against the in-process
 * MallServer, reading the sent SMS code back from the server, then signs in with the new account.
 * The refusal test fills the form one field at a time and checks each toast, which fixes the order
 * in which the screen validates: phone, code present, both passwords, the agreement, then the
 * code's value, then the recommender. The tap, type and wrong helpers come from LoginTest.
 */
package com.evdavio.mall;

import static com.evdavio.mall.LoginTest.tap;
import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.LoginTest.type;
import static com.evdavio.mall.LoginTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.LoginWithTelephoneActivity;
import com.evdavio.mall.view.RegisterActivity;
import com.evdavio.mall.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;
import mallserver.Store;

/** Registering on RegisterActivity, then signing in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    @Test
    public void registerThenSignIn() {
        LoginWithTelephoneActivity login = LoginTest.openPhoneLogin();
        tap(login.getWindow().getDecorView(), R.id.register);
        RegisterActivity register = Screens.next(RegisterActivity.class);
        View screen = register.getWindow().getDecorView();

        // 注册隐私协议
        tap(screen, R.id.agreement);
        WebViewActivity agreement = Screens.next(WebViewActivity.class);
        assertTrue(Screens.texts(agreement).contains("注册隐私协议"));
        // The agreement screen loads the registration agreement page into its WebView.
        assertEquals("https://mall.example/static/build/index.html#/reg",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        type(screen, R.id.telephone, "13900000505");
        tap(screen, R.id.get_code);
        // The code is read only after get_code, since that is when the server is asked to send one
        // to this phone.
        type(screen, R.id.auth_code, mServer.smsCode("13900000505"));
        type(screen, R.id.password, "abc123");
        type(screen, R.id.password_repeat, "abc123");
        // The recommender is an existing account's phone; the server stores it as the new user's
        // inviterPhone.
        type(screen, R.id.recommender, "13800000003");
        tap(screen, R.id.confirm);

        // Success shows a dialog rather than a toast; to_login dismisses it and finishes the
        // register screen, returning to the login screen still held in login.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注册成功", ((TextView) dialog.findViewById(R.id.tip_text)).getText().toString());
        Store.User user = mServer.store().userByPhone("13900000505");
        assertEquals("abc123", user.password);
        assertEquals("13800000003", user.inviterPhone);
        dialog.findViewById(R.id.to_login).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(register.isFinishing());

        // 回到手机号登录界面，用新帐号登录；新用户还不是代理
        screen = login.getWindow().getDecorView();
        type(screen, R.id.telephone, "13900000505");
        // Here the auth_code field carries the password, abc123, just registered.
        type(screen, R.id.auth_code, "abc123");
        tap(screen, R.id.login);
        // A new user is not an agent, so signing in lands on AgentRechargeActivity.
        Screens.next(AgentRechargeActivity.class);
        assertEquals(user.id, SPreferencesUtil.getInstance().getUid());
        assertEquals("13900000505", SPreferencesUtil.getInstance().getTelephone());
    }

    @Test
    public void registerRefusals() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View screen = register.getWindow().getDecorView();
        // Both get_code and confirm check for a phone first.
        tap(screen, R.id.get_code);
        assertEquals("请输入手机号", toast());
        tap(screen, R.id.confirm);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.telephone, "13800000002");
        tap(screen, R.id.get_code);
        // An already registered phone is refused before any code is sent, so the server holds none
        // for it.
        assertEquals("该手机号已注册", toast());
        assertNull(mServer.smsCode("13800000002"));

        type(screen, R.id.telephone, "13900000606");
        tap(screen, R.id.confirm);
        assertEquals("请输入验证码", toast());
        tap(screen, R.id.get_code);
        String code = mServer.smsCode("13900000606");
        // The wrong code is not caught yet; the password and agreement checks run before the code
        // is verified.
        type(screen, R.id.auth_code, wrong(code));
        tap(screen, R.id.confirm);
        assertEquals("请输入登录密码", toast());
        type(screen, R.id.password, "abc123");
        tap(screen, R.id.confirm);
        assertEquals("请再次输入登录密码", toast());
        type(screen, R.id.password_repeat, "abc124");
        tap(screen, R.id.confirm);
        assertEquals("两次密码输入不一致", toast());
        type(screen, R.id.password_repeat, "abc123");
        // The agreement checkbox starts checked: one tap clears it, the second restores it.
        tap(screen, R.id.agreement_checkbox);
        tap(screen, R.id.confirm);
        assertEquals("是否同意用户注册隐私协议？", toast());
        tap(screen, R.id.agreement_checkbox);
        tap(screen, R.id.confirm);
        // Only now, with every local check passed, is the wrong code refused.
        assertEquals("验证码错误", toast());
        type(screen, R.id.auth_code, code);
        type(screen, R.id.recommender, "13900000000");
        tap(screen, R.id.confirm);
        // An unknown recommender is the last refusal, and no user is created for 13900000606.
        assertEquals("推荐人不存在", toast());
        assertNull(mServer.store().userByPhone("13900000606"));
    }
}
