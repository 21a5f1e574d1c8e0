/*
 * Robolectric tests for the user info screen, run against the in-process mall server, whose store
 * they read to see what was saved. Each test signs a user in, builds UserinfoActivity, taps a view
 * and then answers by hand the screen that tap started: the picture selector, the nickname editor
 * or the chain of area pickers. Results go back through receiveResult, and the main looper is
 * settled before anything is asserted. The non-private static helpers pickArea and pickImages can
 * drive the same pickers from other test classes.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderTest.click;
import static com.evdavio.mall.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.ChooseProvinceActivity;
import com.evdavio.mall.view.MineCertificateActivity;
import com.evdavio.mall.view.NicknameEditActivity;
import com.evdavio.mall.view.UserinfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;
import mallserver.Store;

/** User info: the avatar picked and uploaded, the nickname, the area, the certificate. */
@RunWith(RobolectricTestRunner.class)
public class UserinfoTest {
    /**
     * The shared server and its store, fetched before each test; assertions read saved user fields
     * straight from mStore.
     */
    private MallServer mServer;
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        mStore = mServer.store();
    }

    /**
     * Settling after setup lets the screen's load of the user details finish, so the texts read
     * afterwards are the filled-in ones.
     */
    private static UserinfoActivity userinfo() {
        UserinfoActivity activity = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Walks the area pickers that caller opened last (province → city → area), tapping the rows named,
     * and hands the pick back to caller.
     */
    static void pickArea(Activity caller, String... names) throws Exception {
        // The area chain must start at the province picker; any other started screen fails here
        // before anything is tapped.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ChooseProvinceActivity.class.getName(), request.intent.getComponent().getClassName());
        // pick walks every level and returns the last screen's result, which is what the caller
        // receives as the whole pick.
        Intent picked = pick(request.intent, names, 0);
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, picked);
        Screens.settle();
    }

    /**
     * Recursive: each level builds the picker from its intent and taps the row names[index]. A
     * level that stays open has started the next picker, whose result is fed back into it, after
     * which it must have finished. For example, province, city and area names go through three
     * levels. A names array shorter than the chain runs past its end.
     */
    private static Intent pick(Intent intent, String[] names, int index) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        // Every level is looked up by the same list id, so the province, city and area screens all
        // share this layout id.
        RecyclerView list = screen.findViewById(R.id.province_recycler_view);
        click(row(list, names[index]));
        if (!screen.isFinishing()) {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, pick(next.intent, names, index + 1));
        }
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    /** Answers the picture selector that activity opened last with the PNG files named (made in its cache). */
    static void pickImages(Activity activity, String... names) throws Exception {
        // Only a request to the picture selector's activity is answered; anything else fails the
        // assertion.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a small file in the activity's cache dir, so the upload has a real
            // path to read.
            File png = new File(activity.getCacheDir(), name);
            Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            LocalMedia media = new LocalMedia();
            media.setPath(png.getPath());
            picked.add(media);
        }
        // putIntentResult packs the media list into the intent shape the selector returns,
        // delivered with RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        Screens.settle();
    }

    /** NicknameEditActivity opened from activity, with text saved. */
    private static NicknameEditActivity editNickname(UserinfoActivity activity, String text) {
        click(activity.findViewById(R.id.nickname_view));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        NicknameEditActivity edit = Robolectric.buildActivity(NicknameEditActivity.class, request.intent).setup().get();
        // The editor must come up prefilled with the current nickname before it is replaced.
        assertEquals("张三", ((EditText) edit.findViewById(R.id.nickname)).getText().toString());
        ((EditText) edit.findViewById(R.id.nickname)).setText(text);
        click(edit.findViewById(R.id.save));
        // Advancing the main looper clock by 200 ms lets the save request and any delayed finish
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A rejected nickname leaves the editor open, so no result is relayed; only a finished
        // editor hands its code and intent back.
        if (edit.isFinishing()) {
            shadowOf(activity).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            Screens.settle();
        }
        return edit;
    }

    @Test
    public void showsTheDetailsAndUploadsAPickedAvatar() throws Exception {
        Screens.signIn("13800000001");
        UserinfoActivity activity = userinfo();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("张三\n"));
        assertTrue(shown, shown.contains("1\n"));
        assertTrue(shown, shown.contains("总代理\n"));
        assertTrue(shown, shown.contains("广东省广州市天河区\n"));

        click(activity.findViewById(R.id.avatar_view));
        pickImages(activity, "avatar.png");
        Store.User user = mStore.userByPhone("13800000001");
        // The stored head must be a server file URL ending in the picked file's name.
        assertTrue(user.head, user.head.startsWith(mServer.url() + "files/") && user.head.endsWith("avatar.png"));
        // url() ends with a slash, so cutting at length minus one keeps that slash and gives the
        // store's file key, such as "/files/...avatar.png".
        assertNotNull(mStore.files.get(user.head.substring(mServer.url().length() - 1)));
        // Uploading an avatar must leave the other profile fields untouched.
        assertEquals("张三", user.name);
        assertEquals("440106", user.region);
        assertTrue(OrderTest.toasts().contains("头像上传成功"));
    }

    @Test
    public void theNicknameIsEditedAndSaved() throws Exception {
        Screens.signIn("13800000001");
        // The Mine tab is opened first so the test can check it refreshes after the nickname
        // changes.
        com.evdavio.mall.view.MainActivity main = MineTest.mineTab();
        UserinfoActivity activity = userinfo();
        NicknameEditActivity edit = editNickname(activity, "张小三");
        assertTrue(edit.isFinishing());
        assertEquals("张小三", mStore.userByPhone("13800000001").name);
        assertTrue(Screens.texts(activity).contains("张小三\n"));
        // 我的页面随之刷新
        assertTrue(Screens.texts(main).contains("张小三\nID:1\n"));
    }

    @Test
    public void theNicknameMayNotBeEmptyNorTooLong() throws Exception {
        Screens.signIn("13800000001");
        UserinfoActivity activity = userinfo();
        NicknameEditActivity edit = editNickname(activity, "");
        assertEquals("请输入昵称", toast());
        assertFalse(edit.isFinishing());

        // Twenty-one characters, one over the limit the toast states; the editor is driven again
        // on the same user info screen.
        editNickname(activity, "一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("昵称最多20个字", toast());
        // Neither rejected attempt reached the server, so the stored name is unchanged.
        assertEquals("张三", mStore.userByPhone("13800000001").name);
    }

    @Test
    public void theAreaIsPickedAndSaved() throws Exception {
        Screens.signIn("13800000001");
        UserinfoActivity activity = userinfo();
        click(activity.findViewById(R.id.choose_area));
        // Three names, one per level: province, city, area.
        pickArea(activity, "广东省", "深圳市", "南山区");
        Store.User user = mStore.userByPhone("13800000001");
        // Each level is saved as its own code; the area's code lands in region.
        assertEquals("440000", user.province);
        assertEquals("440300", user.city);
        assertEquals("440305", user.region);
        assertTrue(Screens.texts(activity).contains("广东省深圳市南山区\n"));
    }

    @Test
    public void theCertificateOpensForAnAgentOnly() throws Exception {
        Screens.signIn("13800000001");
        UserinfoActivity activity = userinfo();
        click(activity.findViewById(R.id.mine_certificate));
        MineCertificateActivity certificate = Screens.next(MineCertificateActivity.class);
        // The certificate screen receives the server image URL for user 1 as an extra.
        assertEquals(mServer.url() + "img/certificate_1.png", certificate.getIntent().getStringExtra("extra_certificate"));

        // User 2 is a plain member, so the same tap only shows a toast and opens nothing.
        Screens.signIn("13800000002");
        UserinfoActivity member = userinfo();
        assertTrue(Screens.texts(member).contains("普通会员\n"));
        click(member.findViewById(R.id.mine_certificate));
        assertEquals("未获得证书", toast());
    }
}
