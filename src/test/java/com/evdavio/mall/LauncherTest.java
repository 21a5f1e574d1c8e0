package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.LauncherActivity;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.LoginWithTelephoneActivity;
import com.evdavio.mall.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher sends a new user to the login screen and a signed-in one to the main or the recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /** Signs in with phone and password on LoginWithTelephoneActivity (it opens in password mode), then forgets the screens it opened. */
    static void signIn(String phone, String password) {
        // Built directly, this screen opens in password mode, so auth_code holds the password.
        LoginWithTelephoneActivity login = Robolectric.buildActivity(LoginWithTelephoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.telephone)).setText(phone);
        ((EditText) login.findViewById(R.id.auth_code)).setText(password);
        login.findViewById(R.id.login).performClick();
        Screens.settle();
        // The stored phone shows the sign-in went through.
        assertEquals(phone, SPreferencesUtil.getInstance().getTelephone());
        // Drops the screen the login started, so the caller's Screens.next sees only what the
        // launcher opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the app as the home screen does: the MAIN/LAUNCHER activity of the manifest. */
    static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the manifest's launch entry is LauncherActivity, not just that the class
        // works when started directly.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    @Test
    public void freshInstallOpensLogin() {
        // With nothing signed in, the launcher opens the login screen.
        launch();
        LoginActivity login = Screens.next(LoginActivity.class);
        assertTrue(Screens.texts(login).contains("微信登录"));
    }

    @Test
    public void signedInAgentOpensMain() {
        // User 3 lands on the main screen.
        signIn("13800000003", "123456");
        launch();
        Screens.next(MainActivity.class);
    }

    @Test
    public void levelZeroOpensAgentRecharge() {
        // User 2 is the level-zero agent here and is sent to recharge instead of the main screen.
        signIn("13800000002", "123456");
        launch();
        Screens.next(AgentRechargeActivity.class);
    }
}
