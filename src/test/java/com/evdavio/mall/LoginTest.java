/*
 * Robolectric tests of the phone login screen and the forgotten-password screen, driven through
 * their widgets against the in-process test server. Each test types into fields and taps with
 * tap(), so the app runs after every click. It then reads the toast, the started activity, the
 * saved preferences and the server's store. Successful sign-ins are checked end to end: the next
 * screen, the saved user fields and token, the token known to the server and the push alias. The
 * refusal tests also pin the order in which empty, unregistered and wrong input is reported.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.ForgetPasswordActivity;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.LoginWithTelephoneActivity;
import com.evdavio.mall.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

/** Signing in on LoginWithTelephoneActivity with an SMS code or a password, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Its store holds the users, sent SMS codes and tokens that the assertions read.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        // Cleared so the alias checked later can only come from this test's own sign-in.
        JPushInterface.alias = null;
    }

    /** The phone login screen, opened from the login screen as the user does. */
    static LoginWithTelephoneActivity openPhoneLogin() {
        // Reaches the phone screen through the login screen's button, then returns the activity
        // the app asked to start.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), R.id.telephone_login);
        return Screens.next(LoginWithTelephoneActivity.class);
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the app run (ButterKnife's click guard is cleared by the main looper). */
    static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    /** A code other than the one sent. */
    static String wrong(String code) {
        // Gives any code but the sent one: for a sent 000000 it returns 111111, and for anything
        // else 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void assertNothingStarted() {
        // Null means the app has asked Android to start no activity since the queue was last read.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsCodeSignsIn() {
        View screen = openPhoneLogin().getWindow().getDecorView();
        // The screen opens in password mode; the type switch turns the second field into an SMS
        // code field.
        tap(screen, R.id.login_type);
        assertEquals("验证码", ((TextView) screen.findViewById(R.id.pass_title)).getText().toString());
        type(screen, R.id.telephone, "13800000001");
        // Asking for a code makes the server store one for this phone and turns the button into a
        // disabled countdown.
        tap(screen, R.id.get_code);
        String code = mServer.smsCode("13800000001");
        assertTrue(((TextView) screen.findViewById(R.id.get_code)).getText().toString().startsWith("剩余"));
        assertTrue(!screen.findViewById(R.id.get_code).isEnabled());

        // A wrong code is refused with a toast, and no screen is opened.
        type(screen, R.id.auth_code, wrong(code));
        tap(screen, R.id.login);
        assertEquals("验证码错误", Screens.toast());
        assertNothingStarted();

        type(screen, R.id.auth_code, code);
        tap(screen, R.id.login);
        // User 1 is a level 3 agent, so sign-in goes to MainActivity and saves the id, name,
        // phone, level and a token that the server maps back to id 1.
        Screens.next(MainActivity.class);
        SPreferencesUtil prefs = SPreferencesUtil.getInstance();
        assertEquals("1", prefs.getUid());
        assertEquals("张三", prefs.getName());
        assertEquals("13800000001", prefs.getTelephone());
        assertEquals(3, prefs.getAgent());
        assertEquals("1", mServer.store().tokens.get(prefs.getToken()));
        // The push alias becomes the user id, with the sequence number stored in preferences.
        assertEquals("1", JPushInterface.alias);
        assertEquals(prefs.getJSequence(), JPushInterface.sequence);
    }

    @Test
    public void passwordSignsIn() {
        View screen = openPhoneLogin().getWindow().getDecorView();
        type(screen, R.id.telephone, "13800000002");
        // 654321 is refused because user 2's password is 123456.
        type(screen, R.id.auth_code, "654321");
        tap(screen, R.id.login);
        assertEquals("密码错误", Screens.toast());
        assertNothingStarted();

        type(screen, R.id.auth_code, "123456");
        tap(screen, R.id.login);
        // User 2 lands on AgentRechargeActivity, as the level-zero user does at launch in
        // LauncherTest.
        Screens.next(AgentRechargeActivity.class);
        assertEquals("2", SPreferencesUtil.getInstance().getUid());
        assertEquals("李四", SPreferencesUtil.getInstance().getName());
        assertEquals("2", mServer.store().tokens.get(SPreferencesUtil.getInstance().getToken()));
        assertEquals("2", JPushInterface.alias);
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginWithTelephoneActivity login = openPhoneLogin();
        tap(login.getWindow().getDecorView(), R.id.forget_pass);
        ForgetPasswordActivity forget = Screens.next(ForgetPasswordActivity.class);
        View screen = forget.getWindow().getDecorView();
        type(screen, R.id.telephone, "13800000004");
        tap(screen, R.id.get_code);
        type(screen, R.id.auth_code, mServer.smsCode("13800000004"));
        type(screen, R.id.password, "new888");
        type(screen, R.id.password_repeat, "new888");
        // With a sent code and two equal passwords, the server stores the new password and the
        // reset screen finishes.
        tap(screen, R.id.confirm);
        assertEquals("找回密码成功", Screens.toast());
        assertTrue(forget.isFinishing());
        assertEquals("new888", mServer.store().userByPhone("13800000004").password);

        // 回到登录界面：旧密码不能再用，新密码可以登录
        screen = login.getWindow().getDecorView();
        // The earlier phone login screen is still alive and is reused: the old password is now
        // refused and the new one signs user 4 in.
        type(screen, R.id.telephone, "13800000004");
        type(screen, R.id.auth_code, "123456");
        tap(screen, R.id.login);
        assertEquals("密码错误", Screens.toast());
        type(screen, R.id.auth_code, "new888");
        tap(screen, R.id.login);
        Screens.next(MainActivity.class);
        assertEquals("4", SPreferencesUtil.getInstance().getUid());
    }

    @Test
    public void loginRefusals() {
        View screen = openPhoneLogin().getWindow().getDecorView();
        // Checks run in a fixed order: an empty phone first, then an empty password, then a phone
        // the server does not know.
        tap(screen, R.id.login);
        assertEquals("请输入手机号", Screens.toast());
        type(screen, R.id.telephone, "13800000001");
        tap(screen, R.id.login);
        assertEquals("请输入登录密码", Screens.toast());
        type(screen, R.id.telephone, "13900000808");
        type(screen, R.id.auth_code, "123456");
        tap(screen, R.id.login);
        assertEquals("该手机号未注册", Screens.toast());

        // 验证码登录：切换后输入框清空
        tap(screen, R.id.login_type);
        // Switching to SMS mode empties the code field.
        assertEquals("", ((EditText) screen.findViewById(R.id.auth_code)).getText().toString());
        tap(screen, R.id.get_code);
        assertEquals("该手机号未注册", Screens.toast());
        // No code is stored for an unregistered phone.
        assertNull(mServer.smsCode("13900000808"));
        type(screen, R.id.telephone, "");
        tap(screen, R.id.get_code);
        assertEquals("请输入手机号", Screens.toast());
        type(screen, R.id.telephone, "13800000001");
        tap(screen, R.id.login);
        assertEquals("请输入验证码", Screens.toast());
        // 未发送验证码
        type(screen, R.id.auth_code, "123456");
        // A code typed without one being sent is refused; nothing is started and no token is
        // saved.
        tap(screen, R.id.login);
        assertEquals("验证码错误", Screens.toast());
        assertNothingStarted();
        assertNull(SPreferencesUtil.getInstance().getToken());
    }

    @Test
    public void forgottenPasswordRefusals() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View screen = forget.getWindow().getDecorView();
        // Both buttons need a phone first. Confirm then needs a code, a new password, its repeat
        // and a match, checked in that order.
        tap(screen, R.id.get_code);
        assertEquals("请输入手机号码", Screens.toast());
        tap(screen, R.id.confirm);
        assertEquals("请输入手机号码", Screens.toast());
        type(screen, R.id.telephone, "13800000003");
        tap(screen, R.id.confirm);
        assertEquals("请输入验证码", Screens.toast());
        tap(screen, R.id.get_code);
        String code = mServer.smsCode("13800000003");
        type(screen, R.id.auth_code, wrong(code));
        tap(screen, R.id.confirm);
        assertEquals("请输入新密码", Screens.toast());
        type(screen, R.id.password, "new888");
        tap(screen, R.id.confirm);
        assertEquals("请再次输入新密码", Screens.toast());
        type(screen, R.id.password_repeat, "new889");
        tap(screen, R.id.confirm);
        assertEquals("两次密码输入不一致", Screens.toast());
        type(screen, R.id.password_repeat, "new888");
        // The wrong code is reported only after every local check passes, and the stored password
        // stays 123456.
        tap(screen, R.id.confirm);
        assertEquals("验证码错误", Screens.toast());
        assertEquals("123456", mServer.store().userByPhone("13800000003").password);

        type(screen, R.id.telephone, "13900000909");
        tap(screen, R.id.get_code);
        assertEquals("该手机号未注册", Screens.toast());
        // A refused code request leaves the screen open.
        assertTrue(!forget.isFinishing());
    }
}
