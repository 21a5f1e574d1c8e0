/*
 * Tests the shopping cart against MallServer, both in ShoppingcartActivity and in the cart tab of
 * MainActivity. The screen loads the signed-in user's cart rows. The plus and minus buttons change
 * a row's count on the server, the checkboxes decide the shown total, and settlement creates an
 * order and opens OrderConfirmActivity. Each test checks the server store to confirm that rows,
 * counts and orders match what the screen shows. Some tests first change stock or cart rows to
 * force refusals. The static helpers here (text, row, dialogView, nextIntent, returnResult, order)
 * are also called from other tests.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.evdavio.mall.view.ShoppingcartActivity;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mallserver.MallServer;
import mallserver.Store;

/** Cart: the items, a count changed, items or all chosen, the total, delete, settle → order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /** The order id as the server holds it. */
    static Store.Order order(MallServer server, String id) {
        // A linear search of the server's orders; returns null when no order has this id.
        for (Store.Order o : server.store().orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list laid out on a phone-sized screen; the row at position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out. The fixed
        // 1080x1920 size puts the first rows on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails when the position has no bound holder, either past the end or outside the laid-out
        // area.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The view id of the showing dialog that holds it (the newest first), or null. */
    static View dialogView(int id) {
        // Newest dialog first, skipping dialogs no longer showing; the same lookup as in
        // AgentRechargeTest.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (shown.get(i).isShowing() && view != null) {
                return view;
            }
        }
        return null;
    }

    /** The activity that the app asked for last, and the Intent it sent, as Android would start it. */
    static Intent nextIntent() {
        // peek reads the last start without removing it from the queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** What finished with a result hands it back to the screen that asked for it. */
    static void returnResult(Activity from, Activity to, Intent request) {
        // The result is handed over only once the sender has finished. Its code and data reach the
        // receiver's onActivityResult, and settle runs the reload that follows.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.settle();
    }

    /**
     * Counts one user's rows in the server cart; used to check that settled items were removed.
     */
    private int cartRows(String userId) {
        int n = 0;
        for (Store.CartItem item : mServer.store().cart) {
            n += item.userId.equals(userId) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns null once the row has been deleted on the server.
     */
    private Store.CartItem cartRow(String id) {
        for (Store.CartItem item : mServer.store().cart) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static ShoppingcartActivity openCart() {
        ShoppingcartActivity cart = Robolectric.buildActivity(ShoppingcartActivity.class).setup().get();
        Screens.settle();
        return cart;
    }

    @Test
    public void changeCountChooseAndSettle() {
        Screens.signIn("13800000001");
        ShoppingcartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.shopping_cart_recycler_view);
        // 最后加入的在前：保湿精华液 ×1，每日坚果 ×2（代理价）
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the item added last. Row 1 shows the agent price and a count of 2.
        assertEquals("保湿精华液", text(row(list, 0), R.id.good_name));
        View nuts = row(list, 1);
        assertEquals("每日坚果", text(nuts, R.id.good_name));
        assertEquals("规格：250g", text(nuts, R.id.attribute_name));
        assertEquals("￥14.90", text(nuts, R.id.price));
        assertEquals("2", text(nuts, R.id.number));

        // Plus raises the server count from 2 to 3 and the row shows 3; minus then brings both
        // back to 2.
        Screens.click(nuts.findViewById(R.id.add));
        assertEquals(3, cartRow("901").num);
        assertEquals("3", text(row(list, 1), R.id.number));
        Screens.click(row(list, 1).findViewById(R.id.less));
        assertEquals(2, cartRow("901").num);
        assertEquals("2", text(row(list, 1), R.id.number));

        // No row starts out selected. Ticking row 0 gives a total of 139.0. Check-all then adds 2
        // × 14.90 = 29.80, giving 168.8.
        Screens.click(row(list, 0).findViewById(R.id.checkbox));
        assertEquals("￥139.0", text(cart, R.id.shopping_cart_price));
        Screens.click(cart.findViewById(R.id.check_all_view));
        assertEquals("￥168.8", text(cart, R.id.shopping_cart_price));

        Screens.click(cart.findViewById(R.id.settlement));
        Intent request = nextIntent();
        OrderConfirmActivity confirm = Screens.next(OrderConfirmActivity.class);
        String shown = Screens.texts(confirm);
        assertTrue(shown, shown.contains("保湿精华液") && shown.contains("每日坚果"));
        // The confirmation shows the same total with two decimals, while the cart shows one.
        assertEquals("￥168.80", text(confirm, R.id.order_total));
        // Settling removes the user's rows from the server cart and creates an order with both
        // lines in status "1".
        assertEquals(0, cartRows("1"));
        Store.Order order = order(mServer, request.getStringExtra("extra_order_id"));
        assertEquals(2, order.lines.size());
        assertEquals("1", order.status);

        // 从订单确认返回：购物车重新加载，已下单的商品不在了
        shadowOf(cart).receiveResult(request, Activity.RESULT_CANCELED, null);
        Screens.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(cart).contains("暂无添加商品"));
    }

    @Test
    public void cartTabDeletesTheChosenRows() {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        Screens.click(main.findViewById(R.id.shopping_cart));
        RecyclerView list = main.findViewById(R.id.shopping_cart_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // The menu switches to edit mode: its label changes and the settlement button becomes
        // delete.
        Screens.click(main.findViewById(R.id.menu_text));
        assertEquals("完成", text(main, R.id.menu_text));
        assertEquals("删除", text(main, R.id.settlement));
        Screens.click(row(list, 1).findViewById(R.id.checkbox));
        Screens.click(main.findViewById(R.id.settlement));
        // Deleting row 1 removes cart row 901 on the server, and the list drops to one row.
        assertNull(cartRow("901"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("保湿精华液", text(row(list, 0), R.id.good_name));

        Screens.click(main.findViewById(R.id.menu_text));
        assertEquals("结算", text(main, R.id.settlement));
    }

    @Test
    public void refusals() {
        // 保湿精华液已售罄：显示失效，不能选中结算
        mServer.store().sku("1031").stock = 0;
        mServer.store().sku("1101").stock = 2;
        Screens.signIn("13800000001");
        ShoppingcartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.shopping_cart_recycler_view);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.invalid_view).getVisibility());
        // The invalid row's checkbox selects nothing, so check-all totals only the nuts (29.8); a
        // second check-all clears the total to 0.0.
        Screens.click(row(list, 0).findViewById(R.id.checkbox));
        Screens.click(cart.findViewById(R.id.check_all_view));
        assertEquals("￥29.8", text(cart, R.id.shopping_cart_price));
        Screens.click(cart.findViewById(R.id.check_all_view));
        assertEquals("￥0.0", text(cart, R.id.shopping_cart_price));

        Screens.click(cart.findViewById(R.id.settlement));
        assertEquals("请选择商品", Screens.toast());
        // With nothing selected, settlement starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // 超过库存：服务器拒绝，数量不变
        Screens.click(row(list, 1).findViewById(R.id.add));
        assertEquals("库存不足", Screens.toast());
        assertEquals(2, cartRow("901").num);
        assertEquals("2", text(row(list, 1), R.id.number));

        // 数量为 1 时减少不发请求
        mServer.store().cart.remove(cartRow("902"));
        cartRow("901").num = 1;
        cart = openCart();
        list = cart.findViewById(R.id.shopping_cart_recycler_view);
        // Minus at a count of 1 shows the same toast, and the server count stays at 1.
        Screens.click(row(list, 0).findViewById(R.id.less));
        assertEquals("库存不足", Screens.toast());
        assertEquals(1, cartRow("901").num);
        assertEquals("1", text(row(list, 0), R.id.number));

        // A user with no cart rows sees the empty-cart text.
        Screens.signIn("13800000003");
        assertTrue(Screens.texts(openCart()).contains("暂无添加商品"));
    }
}
