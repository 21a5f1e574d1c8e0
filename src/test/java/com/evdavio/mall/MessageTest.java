/*
 * Checks the message management screen's three tabs under Robolectric against messages held in the
 * test server's Store; the screen is reached from MainActivity or built directly. tab switches the
 * ViewPager, finds that page's fragment and lays out its list. rows then scrolls to and lays out
 * each position in turn, joining every row's texts in adapter order, so order can be asserted with
 * indexOf. The click, page, relayout, row and texts helpers come from OrderTest.
 */
package com.evdavio.mall;

import static com.evdavio.mall.OrderTest.click;
import static com.evdavio.mall.OrderTest.page;
import static com.evdavio.mall.OrderTest.relayout;
import static com.evdavio.mall.OrderTest.row;
import static com.evdavio.mall.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.MessageManagementActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.Store;

/** Messages: the system, order and commission tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The second test adds messages to it directly before the screen loads them.
     */
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mStore = Screens.server().store();
    }

    /** The list of tab index, shown first. */
    private static RecyclerView tab(MessageManagementActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
        Screens.settle();
        // All three pages use the same list id, so the fragment of the requested page has to be
        // found first.
        Fragment page = page(activity, index);
        RecyclerView list = ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.message_commission_recycler_view))
                .getRecyclerView();
        // Laid out so the visible rows have view holders before they are read.
        relayout(list);
        return list;
    }

    /** The texts of the list's rows in order. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and laying out again binds rows past the first screen;
            // without it findViewHolderForAdapterPosition returns null for them.
            list.scrollToPosition(i);
            relayout(list);
            out.append(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out.toString();
    }

    @Test
    public void theThreeTabsShowTheirMessagesNewestFirst() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.management));
        click(main.findViewById(R.id.message_view));
        MessageManagementActivity activity = Screens.next(MessageManagementActivity.class);
        assertTrue(Screens.texts(activity).contains("消息通知\n"));
        assertTrue(Screens.texts(activity).contains("系统消息\n订单消息\n佣金消息\n"));

        String system = rows(tab(activity, 0));
        // indexOf equal to 0 means the title is the very first text of the first row, so that
        // message leads the list.
        assertEquals(system, 0, system.indexOf("系统维护通知\n"));
        assertTrue(system, system.contains("2024-05-01 09:00:00\n"));
        assertTrue(system, system.indexOf("欢迎加入\n") > 0);

        String orders = rows(tab(activity, 1));
        assertEquals(orders, 0, orders.indexOf("抢单已发布\n"));
        assertTrue(orders, orders.contains("您的订单7003已发货，顺丰速运运单号：SF1000000003\n"));

        String commission = rows(tab(activity, 2));
        // The row for order 7014 comes before the row for order 7013.
        assertTrue(commission, commission.indexOf("订单7014的收益") < commission.indexOf("订单7013的收益"));
        assertEquals(2, tab(activity, 2).getAdapter().getItemCount());
    }

    @Test
    public void aLongListLoadsMoreAndAnEmptyOneSaysSo() throws Exception {
        Screens.signIn("13800000001");
        // Twelve type 3 messages for user 1, dated 2024-06-01 to 2024-06-12. With the two
        // commission messages already there, the tab holds 14 in all.
        for (int i = 1; i <= 12; i++) {
            Store.Message m = new Store.Message();
            m.userId = "1";
            m.type = "3";
            m.title = "收益到账";
            m.detail = "第" + i + "笔收益已到账";
            m.time = String.format("2024-06-%02d 10:00:00", i);
            mStore.messages.add(m);
        }
        MessageManagementActivity activity = Robolectric.buildActivity(MessageManagementActivity.class).setup().get();
        Screens.settle();
        RecyclerView commission = tab(activity, 2);
        // Only 10 rows come first; scrolling far past the end makes the list load the remaining 4.
        assertEquals(10, commission.getAdapter().getItemCount());
        commission.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(14, commission.getAdapter().getItemCount());
        assertNotNull(row(commission, "订单7013的收益￥10.00已到账，可在钱包中提现"));

        // User 13800000003 has no system messages, so page 0 shows its empty-data text.
        Screens.signIn("13800000003");
        MessageManagementActivity empty = Robolectric.buildActivity(MessageManagementActivity.class).setup().get();
        Screens.settle();
        tab(empty, 0);
        assertTrue(texts(page(empty, 0).getView()).contains("暂无数据."));
    }
}
