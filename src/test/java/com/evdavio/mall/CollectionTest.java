/*
 * Checks the collection screen against the Store's collections list, which the tests read directly
 * to confirm deletions. The first test reaches the screen from a commodity detail page, switches
 * edit mode on, deletes through a row tap and then a checkbox tap, and reads the Store after each
 * deletion. Because it changes shared server data, it puts the collections back in a finally
 * block. frame advances the main looper between taps so the list redraws before names reads the
 * rows currently attached to the RecyclerView.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.view.CollectionActivity;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CommodityMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mallserver.Store;

/** My collection: the collected commodities, edit mode, deleting the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Reads only the child views currently laid out, not the adapter's whole data set, so it shows
     * what is on screen after the last frame.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.good_name)).getText().toString());
        }
        return names;
    }

    /** Lets the screen draw its next frames, as it has before a person taps again. */
    private static void frame() {
        // Advances the paused main looper by 100 ms, running everything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Product ids the user has collected, in Store order, because the test compares them with
     * exact lists.
     */
    private static List<String> collected(Store store, LoginInfo user) {
        return store.collections.stream().filter(c -> c.userId.equals(user.getUserId()))
                .map(c -> c.productId).collect(Collectors.toList());
    }

    @Test
    public void theChosenCommoditiesAreDeletedInEditMode() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        // Copy of the collections taken before any change, so finally can put it back even when an
        // assertion fails.
        List<Store.Collected> seen = new ArrayList<>(store.collections);
        try {
            // 从商品详情的收藏夹进入
            CommodityDetailActivity detail = CommodityDetailTest.open("101");
            CommodityDetailTest.fragment(detail, CommodityMainFragment.class).getView().findViewById(R.id.collection_folder).performClick();
            CollectionActivity collection = Screens.next(CollectionActivity.class);
            RecyclerView list = collection.findViewById(R.id.collection_recycler_view);
            // Two collected items show, with product 110 first. Its price label is the member
            // price prefixed with the currency sign.
            assertEquals(List.of("每日坚果", "保湿精华液"), names(list));
            assertEquals("￥" + store.product("110").memberPrice, CommodityDetailTest.text(list.getChildAt(0), R.id.good_price));

            TextView menu = collection.findViewById(R.id.menu_text);
            // Entering edit mode relabels the menu and reveals the delete button.
            menu.performClick();
            assertEquals("完成", menu.getText().toString());
            assertEquals(View.VISIBLE, collection.findViewById(R.id.delete).getVisibility());
            frame();
            // Delete with nothing selected only shows a prompt toast and removes nothing.
            collection.findViewById(R.id.delete).performClick();
            assertEquals("请选择要删除的商品", Screens.toast());

            // In edit mode a row tap selects the row instead of opening its detail. After the
            // delete only product 103 stays collected, and the list drops the first row once a
            // frame has passed.
            list.getChildAt(0).performClick();
            collection.findViewById(R.id.delete).performClick();
            Screens.settle();
            assertEquals(List.of("103"), collected(store, user));
            frame();
            assertEquals(List.of("保湿精华液"), names(list));

            // 点选框同样勾选；删光后显示空页面并退出编辑
            list.getChildAt(0).findViewById(R.id.checkbox).performClick();
            collection.findViewById(R.id.delete).performClick();
            Screens.settle();
            assertTrue(collected(store, user).isEmpty());
            assertTrue(Screens.texts(collection).contains("暂无收藏的商品"));
            assertEquals("编辑", menu.getText().toString());
            assertEquals(View.GONE, collection.findViewById(R.id.delete).getVisibility());
        } finally {
            store.collections.clear();
            store.collections.addAll(seen);
        }
    }

    @Test
    public void outsideEditModeACommodityOpensItsDetail() throws Exception {
        Screens.signIn("13800000001");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = collection.findViewById(R.id.collection_recycler_view);
        // This test opens the screen directly. Outside edit mode, a tap on the second row opens
        // that commodity's detail.
        list.getChildAt(1).performClick();
        CommodityDetailActivity detail = Screens.next(CommodityDetailActivity.class);
        assertEquals("保湿精华液", CommodityDetailTest.text(
                CommodityDetailTest.fragment(detail, CommodityMainFragment.class).getView(), R.id.commodity_name));
    }
}
