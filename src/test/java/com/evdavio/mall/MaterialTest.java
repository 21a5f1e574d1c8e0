/*
 * Drives the commodity detail screen's materials page under Robolectric and checks it against the
 * test server's Store: the three material tabs, sharing, saving and deleting. setUp clears
 * FileProvider's static root cache, calls Screens.installWechat and signs in before each test.
 * open then builds CommodityDetailActivity, and tab, showTab, list and row reach into its
 * CommodityMaterialFragment for a tab's RecyclerView and rows. Assertions compare rows, dialogs,
 * the clipboard and started intents with fields of Store objects, which the tests read directly
 * and, when deleting, restore afterwards.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CommodityMaterialFragment;
import com.evdavio.mall.view.MaterialBoutiqueFragment;
import com.evdavio.mall.view.MaterialMineFragment;
import com.evdavio.mall.view.MaterialRankingFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mallserver.Store;

/** Materials of a commodity: the boutique, mine and ranking tabs; sharing, saving and deleting a material. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {
    /**
     * Fetched in setUp from Screens.server(). The tests read counters such as shareNum and
     * preservationNum from it after the app acts, so it reflects what the app's requests changed.
     */
    private Store store;
    /**
     * Set by open. Every helper that reaches the materials fragment reads it, so open must run
     * first in each test.
     */
    private CommodityDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first application it served; each test has a new one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so access must be lifted before it is read as a static field (null
        // receiver) and cast to a map.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Screens.installWechat();
        // The signed-in user decides which material the mine tab lists and which rows show the
        // operate button in the tests below.
        Screens.signIn("13800000001");
        store = Screens.server().store();
    }

    /** Opens the commodity on its materials page (as the home page's material entry does). */
    private void open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        intent.putExtras(CommodityDetailActivity.setBundle(productId, 1));
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before settle lets the materials load.
        detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        Screens.settle();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // The material tabs are children of CommodityMaterialFragment, so they are looked up in
        // its child fragment manager, not the activity's.
        Fragment materials = CommodityDetailTest.fragment(detail, CommodityMaterialFragment.class);
        for (Fragment f : materials.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A tab that is not yet among the child fragments fails here, naming the type that was
        // looked for.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the tab titled title. */
    private void showTab(String title) {
        // Searches the materials fragment's whole view tree for a TextView whose text equals title
        // exactly, and clicks the first match found depth-first.
        View found = find(CommodityDetailTest.fragment(detail, CommodityMaterialFragment.class).getView(), title);
        assertNotNull("no tab " + title, found);
        found.performClick();
        Screens.settle();
    }

    /**
     * Depth-first, children in index order: returns root itself when it matches, otherwise the
     * first matching descendant, otherwise null. Text is compared with equals, so a partial or
     * differently spaced title never matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of a material tab, laid out so that its rows exist. */
    private static RecyclerView list(Fragment page, int id) {
        // The id names the PullLoadMoreRecyclerView wrapper; the inner RecyclerView is the one
        // that holds the adapter and the rows.
        RecyclerView list = ((PullLoadMoreRecyclerView) page.getView().findViewById(id)).getRecyclerView();
        // Measures at exactly 1080 px wide and at most 20000 px tall, so a short list lays out all
        // its rows and findViewHolderForAdapterPosition can find each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The holder exists only for positions that the last layout placed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the main looper and the app's background tasks run until done says so. */
    static void until(BooleanSupplier done) {
        // At most 1000 rounds, each settling and then sleeping 10 ms, so the sleeps add up to
        // about 10 s at most. The condition is tested before each round, so one that already holds
        // costs no round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Screens.settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling instead of leaving the loop.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the loop, so a condition met in the last round still passes. On
        // failure the message includes Screens.toast() to show what the app reported instead.
        assertTrue("timed out; toast " + Screens.toast(), done.getAsBoolean());
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when there is no primary clip; otherwise the text of its first item.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void theThreeTabsListTheServersMaterials() {
        // In the store, product 101 has three boutique materials, and the first row is expected to
        // show store.materials.get(0).
        open("101");
        RecyclerView boutique = list(tab(MaterialBoutiqueFragment.class), R.id.boutique_material_recycler_view);
        assertEquals(3, boutique.getAdapter().getItemCount());
        assertEquals("官方素材", CommodityDetailTest.text(row(boutique, 0), R.id.user_name));
        assertEquals(store.materials.get(0).detail, CommodityDetailTest.text(row(boutique, 0), R.id.material_desc));
        // 只有自己的素材可以修改、删除
        assertFalse(row(boutique, 0).findViewById(R.id.operate).getVisibility() == View.VISIBLE);

        // Each tab is tapped before tab() looks it up and its list is laid out.
        showTab("我的素材");
        RecyclerView mine = list(tab(MaterialMineFragment.class), R.id.mine_material_recycler_view);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("熬夜党必备，敷完第二天上妆很服帖。", CommodityDetailTest.text(row(mine, 0), R.id.material_desc));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.operate).getVisibility());

        showTab("分享排行");
        RecyclerView ranking = list(tab(MaterialRankingFragment.class), R.id.ranking_material_recycler_view);
        // Two ranking rows with user 3 ahead of user 1, so the order is checked, not only which
        // users appear.
        assertEquals(2, ranking.getAdapter().getItemCount());
        assertEquals(store.userById("3").name, CommodityDetailTest.text(row(ranking, 0), R.id.user_name));
        assertEquals(store.userById("1").name, CommodityDetailTest.text(row(ranking, 1), R.id.user_name));
    }

    @Test
    public void aMaterialIsSharedToAChatWithItsTextCopied() {
        open("101");
        Store.Material official = store.materials.get(0);
        // Read before sharing so the assertion below checks exactly one increment.
        int shared = official.shareNum;
        RecyclerView boutique = list(tab(MaterialBoutiqueFragment.class), R.id.boutique_material_recycler_view);
        // Tapping a row's share count opens the dialog that CommodityDetailTest.dialog() returns.
        row(boutique, 0).findViewById(R.id.share_num).performClick();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_friend).performClick();
        // The started activity does not show up right after the click, so until polls with peek,
        // which leaves the intent in place.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(shared + 1, official.shareNum);
        // getNextStartedActivity takes the intent out, unlike the peek used while waiting.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", intent.getComponent().getClassName());
        // One stream Uri per image of the material.
        ArrayList<Uri> images = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(official.images.size(), images.size());
        // For a chat share the text goes to the clipboard, not into the intent, and the toast says
        // it was copied.
        assertEquals(official.detail, clipboard());
        assertEquals("文案已复制，可直接粘贴", Screens.toast());
    }

    @Test
    public void sharingToMomentsCarriesTheTextAndNeedsWechat() throws Exception {
        open("101");
        Store.Material official = store.materials.get(0);
        RecyclerView boutique = list(tab(MaterialBoutiqueFragment.class), R.id.boutique_material_recycler_view);
        row(boutique, 0).findViewById(R.id.share_num).performClick();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_circle).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.getComponent().getClassName());
        // When sharing to moments the text travels inside the intent, in the Kdescription extra.
        assertEquals(official.detail, intent.getStringExtra("Kdescription"));

        // 未安装微信
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        // The earlier intent was already taken out above, so a null at the end means this second
        // attempt started nothing.
        row(boutique, 0).findViewById(R.id.share_num).performClick();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_circle).performClick();
        until(() -> "请先安装微信客户端".equals(Screens.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savingAMaterialSavesItsImagesAndCopiesItsText() {
        open("109");
        // For product 109, the first boutique row is expected to be store.materials index 3.
        Store.Material official = store.materials.get(3);
        // Counted before saving to check exactly one increment.
        int saved = official.preservationNum;
        RecyclerView boutique = list(tab(MaterialBoutiqueFragment.class), R.id.boutique_material_recycler_view);
        row(boutique, 0).findViewById(R.id.save_picture).performClick();
        until(() -> "文字已复制，图片已保存".equals(Screens.toast()));
        assertEquals(saved + 1, official.preservationNum);
        assertEquals(official.detail, clipboard());
    }

    @Test
    public void myMaterialIsDeletedAfterConfirming() {
        open("101");
        showTab("我的素材");
        RecyclerView mine = list(tab(MaterialMineFragment.class), R.id.mine_material_recycler_view);
        row(mine, 0).findViewById(R.id.operate).performClick();
        CommodityDetailTest.dialog().findViewById(R.id.delete_material).performClick();
        // Advances the main looper 300 ms before the confirmation dialog is read, so anything the
        // delete tap posted with a delay up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View confirm = CommodityDetailTest.dialog();
        assertEquals("确认删除这条素材内容？", CommodityDetailTest.text(confirm, R.id.tip_text));
        // Material 403 is the one the mine tab shows. Its index and object are kept so the finally
        // block can put it back at the same place.
        int index = store.materials.indexOf(store.materials.stream().filter(m -> m.id.equals("403")).findFirst().get());
        Store.Material mineOnly = store.materials.get(index);
        confirm.findViewById(R.id.confirm).performClick();
        Screens.settle();
        // Restored in finally even when an assertion fails, so later reads of this store find
        // material 403 again. The contains check avoids adding it twice when it was never removed.
        try {
            assertFalse(store.materials.contains(mineOnly));
            assertEquals(0, mine.getAdapter().getItemCount());
            // With no material left, the detail screen shows the empty-mine text.
            assertTrue(Screens.texts(detail).contains("该商品您还未发布素材"));
        } finally {
            if (!store.materials.contains(mineOnly)) {
                store.materials.add(index, mineOnly);
            }
        }
    }
}
