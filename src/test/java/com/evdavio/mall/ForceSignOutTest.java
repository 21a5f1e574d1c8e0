/*
 * Shows that a saved sign-in whose token the server no longer accepts ends in the sign-out dialog.
 * The test signs user 13800000003 in through LauncherTest, drops that user's tokens in the store
 * and launches again. By the time MainActivity is up, the saved uid and token must already be
 * cleared and a dialog with a confirm view must be showing. Tapping confirm opens LoginActivity
 * and finishes MainActivity.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

/** Forced sign-out: an answer with code 0000005 shows the sign-out dialog, which clears the user and goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForceSignOutTest {

    @Test
    public void staleTokenSignsOut() throws Exception {
        MallServer server = Screens.server();
        LauncherTest.signIn("13800000003", "123456");
        // 帐号在别处修改了密码：服务器上的登录已失效
        server.store().dropTokens(server.store().userByPhone("13800000003"));

        LauncherTest.launch();
        MainActivity main = Screens.next(MainActivity.class);

        // The loop keeps the last showing dialog that has a confirm view, so dialogs already
        // closed in the shown list are passed over.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.confirm) != null) {
                dialog = shown;
            }
        }
        assertNotNull("no sign-out dialog", dialog);
        assertNull(SPreferencesUtil.getInstance().getUid());
        assertNull(SPreferencesUtil.getInstance().getToken());

        TextView confirm = dialog.findViewById(R.id.confirm);
        assertEquals("重新登录", confirm.getText().toString());
        confirm.performClick();
        Screens.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        // The dialog must be closed as well as the activity finishing, so the confirm tap does
        // both.
        assertFalse(dialog.isShowing());
    }
}
