/*
 * Robolectric tests of MainActivity as user 1: switching the four tabs, the version check at
 * start, and leaving with two back presses. Tab fragments are found by type in the fragment
 * manager, which shows that each is created only when its tab is first opened. The version test
 * raises the served version code to get the update dialog and restores it in a finally block. It
 * then binds the updater's DownloadService through Robolectric and polls the main looper until the
 * installer intent appears.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.HomeFragment;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.ManagementFragment;
import com.evdavio.mall.view.MineFragment;
import com.evdavio.mall.view.ShoppingCartFragment;
import com.google.gson.Gson;
import com.king.app.updater.service.DownloadService;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mallserver.Store;

/** Main screen: the four tabs, the version check at start, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the first fragment of that type that the manager holds, or null while that tab has
     * not been created.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Searches every product's SKUs for the id and returns the owning product, or null if no
     * product has it.
     */
    private static Store.Product productOfSku(String skuId) throws Exception {
        for (Store.Product p : Screens.server().store().products) {
            for (Store.Sku sku : p.skus) {
                if (sku.id.equals(skuId)) {
                    return p;
                }
            }
        }
        return null;
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void tabsSwitchAndEachLoadsWhenFirstShown() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        // Only the home fragment exists at start; the management one is null until its tab is
        // first clicked.
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertNull(fragment(main, ManagementFragment.class));
        assertTrue(Screens.texts(main).contains("邀请好友奖励"));

        tab(main, R.id.management);
        assertFalse(fragment(main, HomeFragment.class).isVisible());
        ManagementFragment management = fragment(main, ManagementFragment.class);
        assertTrue(management.isVisible());
        BGABanner banner = management.getView().findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The management banner shows one page per banner in the store.
        assertEquals(Screens.server().store().banners.size(), pager.getAdapter().getCount());

        tab(main, R.id.shopping_cart);
        assertFalse(management.isVisible());
        assertTrue(fragment(main, ShoppingCartFragment.class).isVisible());
        // Every cart line of the signed-in user must show its product's name somewhere on screen.
        for (Store.CartItem item : Screens.server().store().cart) {
            if (item.userId.equals(SPreferencesUtil.getInstance().getUid())) {
                assertTrue(Screens.texts(main).contains(productOfSku(item.skuId).proName));
            }
        }

        tab(main, R.id.mine);
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertTrue(Screens.texts(main).contains("张三"));

        tab(main, R.id.home);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertFalse(fragment(main, MineFragment.class).isVisible());
        // Switching tabs hides fragments rather than removing them, so all four remain.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void sameVersionSaysNothingANewerOneOffersTheUpdate() throws Exception {
        Screens.signIn("13800000001");
        Store store = Screens.server().store();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        // When the versions are equal, no dialog appears at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String seen = store.version.versionCode;
        // The store is shared with the running server, so raising the code makes the next start
        // see a newer version; finally restores it even if startup throws.
        store.version.versionCode = "2";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Screens.settle();
        } finally {
            store.version.versionCode = seen;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals(store.version.described, shadowOf(dialog).getMessage().toString());

        // 更新：the served app-updater binds its download service and hands it the download
        Application app = RuntimeEnvironment.getApplication();
        // Registering the service's binder for its component lets the updater's bindService
        // connect to it under Robolectric.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(null));
        // Idling after the positive button lets the posted work run: the dialog closes and exactly
        // one service connection is bound.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // the download runs to its end; then the updater hands the file to the package installer
        Intent install = null;
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so the
        // finished download can post the installer start.
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        // The installer intent carries the APK type, and the saved mall.apk holds exactly the text
        // the server serves as the installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("placeholder installer, version 1", new String(java.nio.file.Files.readAllBytes(
                new File(app.getExternalFilesDir("apk"), "mall.apk").toPath()), "UTF-8"));
    }

    @Test
    public void backTwiceExits() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        // A full first press, down and up, only shows the toast and keeps the activity open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("双击退出", Screens.toast());
        // A second key-down alone is enough to finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
