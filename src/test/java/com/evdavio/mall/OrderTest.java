/*
 * Robolectric tests cover the order list's tabs, paging and row actions, plus the order detail and
 * logistics screens, against the store of the in-process server. Static helpers, shared with
 * another test class, read the screens as text. texts walks visible TextViews depth-first, row
 * scrolls a RecyclerView one position at a time until a row's text matches, and click reopens
 * ButterKnife's debounce before each click. Each test starts signed in, opens a screen with a
 * bundle from that activity's own setBundle, acts, then checks the toasts and the order left in
 * the store. The tests use tab 0 for all orders, 1 for waiting payment, 2 for waiting shipment and
 * 3 for waiting receipt.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.bean.OrderType;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.OrderActivity;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.evdavio.mall.view.OrderDetailActivity;
import com.evdavio.mall.view.ViewLogisticsActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** My orders: the tabs, paging and each row's actions; the order detail and its logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Tests change orders here directly to set up a case, then read them back to check what the
     * screens sent.
     */
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mStore = Screens.server().store();
        // Every test runs as the same user; the extra orders added in the paging test carry userId
        // 1 so they appear in this user's list.
        Screens.signIn("13800000001");
    }

    // ---- shared with AfterSaleTest ----

    /** The texts shown under view, one a line. */
    static String texts(View view) {
        // Each line ends with a newline, so tests can match whole lines such as "待收货\n".
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view drops its whole subtree, so hidden buttons and sections never
        // appear in the text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so no blank lines appear; Buttons and RadioButtons are TextViews
        // too, so their labels are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in index order, so the text follows the order of the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The page of the pager's tab index. */
    static Fragment page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem reaches the page at any index, not only the current one; the cast is
        // needed because the adapter returns Object.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    static RecyclerView list(Fragment page) {
        // Each page's list sits inside a PullLoadMoreRecyclerView, and the inner RecyclerView
        // holds the adapter and the rows.
        return ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.order_recycler_view)).getRecyclerView();
    }

    /** Lays the list out again at its size (a phone screen before its first layout). */
    static void relayout(RecyclerView list) {
        // A size of zero means the list was never laid out, so 1080 by 1920 is used instead.
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        int height = list.getHeight() > 0 ? list.getHeight() : 1920;
        // EXACTLY specs fix the size, so the layout does not depend on the parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laying out at the same left and top with the chosen size makes the RecyclerView bind the
        // rows that are in view.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
    }

    /** The row of the list that shows text, scrolled into view; null when none does. */
    static View row(RecyclerView list, String text) {
        // Each scroll followed by a relayout binds position p, so its holder exists even in a long
        // list that shows only some rows at a time.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            relayout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            // The holder is null when p is not bound. Requiring a newline after text makes
            // "订单号：7001" fail to match a row showing "订单号：70011".
            if (holder != null && texts(holder.itemView).contains(text + "\n")) {
                return holder.itemView;
            }
        }
        // Returning null lets tests assert that an order has left the list.
        return null;
    }

    /**
     * Clicks view and lets the app run. ButterKnife's click listeners take one click until the main
     * looper has run once; a test that ended right after such a click leaves them shut, so they are
     * opened again first.
     */
    static void click(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A null receiver works only because enabled is a static field, which all listeners
            // share.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the test outright instead of letting clicks
            // be silently ignored.
            throw new AssertionError(e);
        }
        view.performClick();
        // Settling after the click lets dialogs, requests and new screens finish before the next
        // assertion.
        Screens.settle();
    }

    /** The texts of every toast shown so far. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Toasts are read from the toast_content view of each toast's own layout, in the order
        // they were shown.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString());
        }
        return texts;
    }

    /** Clicks the view of the latest dialog. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting that the dialog is showing makes a click on a dismissed dialog fail instead of
        // passing unnoticed.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(id));
    }

    private Store.Order order(String id) {
        // This is a linear scan by id; deleted orders stay in the store and are still found.
        for (Store.Order o : mStore.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private OrderActivity orders(OrderType type) {
        // The type picks the starting tab; WAIT_PAY, for example, opens on tab 1.
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtras(OrderActivity.setBundle(type))).setup().get();
        Screens.settle();
        return activity;
    }

    private OrderDetailActivity detail(String id) {
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtras(OrderDetailActivity.setBundle(id))).setup().get();
        Screens.settle();
        return activity;
    }

    // ---- 1. 我的订单 ----

    @Test
    public void mineOpensTheTabItAskedForWithItsOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.mine));
        click(main.findViewById(R.id.wait_pay));
        OrderActivity activity = Screens.next(OrderActivity.class);

        // The wait_pay entry on the mine page opens the order screen on tab 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView waitPay = list(page(activity, 1));
        assertNotNull(row(waitPay, "订单号：7001"));
        // Only order 7001 waits for payment.
        assertEquals(1, waitPay.getAdapter().getItemCount());
        assertTrue(texts(row(waitPay, "订单号：7001")).contains("共计2件商品，总计：¥138.00（订单运费：¥0.00元）"));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        Screens.settle();
        RecyclerView all = list(page(activity, 0));
        // The user has seven orders in all.
        assertEquals(7, all.getAdapter().getItemCount());
        assertNotNull(row(all, "订单号：7006"));
    }

    @Test
    public void theListLoadsTheNextPageAtItsEnd() {
        for (int i = 0; i < 5; i++) {
            // Five orders, 6001 to 6005, are added with status 7 and the goods of 7005, bringing
            // the total to 12.
            Store.Order copy = new Store.Order();
            copy.id = String.valueOf(6001 + i);
            copy.userId = "1";
            copy.status = "7";
            copy.lines = order("7005").lines;
            mStore.orders.add(copy);
        }
        // 支付成功页不带参数打开：全部
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Screens.settle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView all = list(page(activity, 0));
        // The first page holds 10 of the 12 orders.
        assertEquals(10, all.getAdapter().getItemCount());
        // The list is laid out first so the scroll has rows to pass; the large offset reaches the
        // end, and the remaining 2 orders load.
        relayout(all);
        all.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(12, all.getAdapter().getItemCount());
        assertNotNull(row(all, "订单号：6001"));
    }

    @Test
    public void cancelWithAReason() {
        OrderActivity activity = orders(OrderType.WAIT_PAY);
        RecyclerView waitPay = list(page(activity, 1));
        click(row(waitPay, "订单号：7001").findViewById(R.id.cancel));

        // Confirming with no reason chosen is refused, and the order stays at status 1.
        clickInDialog(R.id.confirm);
        assertEquals("请选择一个取消原因", toast());
        assertEquals("1", order("7001").status);

        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton reason = dialog.findViewById(R.id.cancel_reason_two);
        click(reason);
        clickInDialog(R.id.confirm);
        assertEquals("取消成功", toast());
        // A cancel moves the order to status 7 and stores the chosen button's label as its reason;
        // the tab then empties and shows its empty text.
        assertEquals("7", order("7001").status);
        assertEquals(reason.getText().toString(), order("7001").cancelReason);
        assertEquals(0, waitPay.getAdapter().getItemCount());
        assertTrue(texts(page(activity, 1).getView()).contains("暂无订单"));
    }

    @Test
    public void aTabFirstOpenedAfterACancelListsEachOrderOnce() {
        OrderActivity activity = orders(OrderType.WAIT_PAY);
        click(row(list(page(activity, 1)), "订单号：7001").findViewById(R.id.cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_reason_one));
        clickInDialog(R.id.confirm);
        assertEquals("取消成功", toast());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        Screens.settle();
        // Still 7: order 7001, cancelled before the All tab first loaded, is counted once.
        assertEquals(7, list(page(activity, 0)).getAdapter().getItemCount());
    }

    @Test
    public void payOpensTheOrderConfirmation() {
        OrderActivity activity = orders(OrderType.WAIT_PAY);
        click(row(list(page(activity, 1)), "订单号：7001").findViewById(R.id.pay_order));
        OrderConfirmActivity confirm = Screens.next(OrderConfirmActivity.class);
        // The screen's text is the failure message, so a failed check shows what was displayed.
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("138.00"));
    }

    @Test
    public void remindShipping() {
        OrderActivity activity = orders(OrderType.WAIT_SHIP);
        click(row(list(page(activity, 2)), "订单号：7002").findViewById(R.id.remind_ship));
        assertEquals("提醒成功，商家已收到通知", toast());
    }

    @Test
    public void confirmReceiptMovesTheOrderOutOfTheTab() {
        OrderActivity activity = orders(OrderType.WAIT_RECEIVE);
        RecyclerView waitReceive = list(page(activity, 3));
        click(row(waitReceive, "订单号：7003").findViewById(R.id.confirm_receive));
        // Ignore closes the dialog and leaves status 3; only confirm sets status 5 and removes the
        // row from the tab.
        clickInDialog(R.id.ignore);
        assertEquals("3", order("7003").status);

        click(row(waitReceive, "订单号：7003").findViewById(R.id.confirm_receive));
        clickInDialog(R.id.confirm);
        assertEquals("收货成功", toast());
        assertEquals("5", order("7003").status);
        assertNull(row(waitReceive, "订单号：7003"));
    }

    @Test
    public void deleteAFinishedOrder() {
        OrderActivity activity = orders(OrderType.ALL);
        RecyclerView all = list(page(activity, 0));
        click(row(all, "订单号：7005").findViewById(R.id.delete_order));
        clickInDialog(R.id.confirm);
        assertEquals("删除成功", toast());
        // Deleting sets a flag instead of removing the order, and the All list drops from 7 to 6.
        assertTrue(order("7005").deleted);
        assertNull(row(all, "订单号：7005"));
        assertEquals(6, all.getAdapter().getItemCount());
    }

    @Test
    public void refreshOrderListReloadsTheList() {
        OrderActivity activity = orders(OrderType.WAIT_SHIP);
        RecyclerView waitShip = list(page(activity, 2));
        assertNotNull(row(waitShip, "订单号：7002"));
        // Setting status 3 in the store moves the order out of waiting shipment only after the
        // event makes the list load again.
        order("7002").status = "3";
        EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
        Screens.settle();
        assertNull(row(waitShip, "订单号：7002"));
    }

    @Test
    public void refusedAnswersAreShown() {
        OrderActivity activity = orders(OrderType.ALL);
        RecyclerView all = list(page(activity, 0));
        // With status 1 (waiting payment), the server refuses the delete and the flag stays unset.
        order("7005").status = "1";
        click(row(all, "订单号：7005").findViewById(R.id.delete_order));
        clickInDialog(R.id.confirm);
        assertEquals("当前订单不能删除", toast());
        assertFalse(order("7005").deleted);

        // With no tokens, the next reload is rejected; the app then shows a sign-out dialog and
        // clears the stored token.
        mStore.tokens.clear();
        EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
        Screens.settle();
        Dialog signOut = ShadowDialog.getLatestDialog();
        assertTrue(signOut.isShowing());
        assertNotNull(signOut.findViewById(R.id.confirm));
        assertTrue(android.text.TextUtils.isEmpty(SPreferencesUtil.getInstance().getToken()));
    }

    // ---- 2. 订单详情 ----

    @Test
    public void aRowOpensItsDetailWithStatusGoodsPricesAndLogistics() {
        OrderActivity activity = orders(OrderType.WAIT_RECEIVE);
        // Clicking the row itself, not a button, opens the detail.
        click(row(list(page(activity, 3)), "订单号：7003"));
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("待收货\n"));
        // The detail shows the newest logistics entry with its time, and the receiver's name and
        // phone above the address.
        assertTrue(shown, shown.contains("【广州市】快件已到达天河营业点，快递员正在派件\n2024-05-20 08:10:00\n"));
        assertTrue(shown, shown.contains("张三 13800000001\n广东省广州市天河区天河路100号\n"));
        assertTrue(shown, shown.contains("共计1件商品，总计：¥139.00（订单运费：¥0.00元）"));
        assertTrue(shown, shown.contains("余额支付"));
        // Order 7003 totals 139.00 for one item and was paid from the balance.
        assertTrue(shown, shown.contains("￥139.00"));

        click(detail.findViewById(R.id.logistics_view));
        ViewLogisticsActivity logistics = Screens.next(ViewLogisticsActivity.class);
        String trace = Screens.texts(logistics);
        assertTrue(trace, trace.contains("【杭州市】顺丰速运已揽收，运单号：SF1000000001"));
        assertTrue(trace, trace.contains("【广州市】快件已到达广州转运中心"));
    }

    @Test
    public void everyGoodOfAnOrderShowsInItsRowAndDetail() {
        OrderActivity activity = orders(OrderType.ALL);
        // The local row hides the method's name only for values; the later calls still reach the
        // method.
        String row = texts(row(list(page(activity, 0)), "订单号：7006"));
        assertTrue(row, row.contains("轻薄气垫粉底\n") && row.contains("复合维生素片\n"));

        String shown = Screens.texts(detail("7004"));
        // Each good shows on its own lines with spec, price, count and an after-sale button, in
        // listed order.
        assertTrue(shown, shown.contains("氨基酸洗面奶\n规格：120g\n￥55.00\n×1\n申请售后\n丝绒哑光口红\n"));
    }

    @Test
    public void detailConfirmsReceipt() {
        OrderDetailActivity detail = detail("7003");
        click(detail.findViewById(R.id.confirm_receive));
        clickInDialog(R.id.confirm);
        assertEquals("收货成功", toast());
        assertEquals("5", order("7003").status);
        assertTrue(Screens.texts(detail).contains("已完成\n"));
        // Once completed, the detail offers delete.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_order).getVisibility());
    }

    @Test
    public void detailCancelsWithAReasonPaysRemindsAndDeletes() {
        OrderDetailActivity waitPay = detail("7001");
        assertTrue(Screens.texts(waitPay).contains("待付款\n"));
        click(waitPay.findViewById(R.id.cancel));
        RadioButton reason = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_reason_one);
        click(reason);
        clickInDialog(R.id.confirm);
        assertEquals("7", order("7001").status);
        assertTrue(Screens.texts(waitPay).contains("已取消\n"));
        String reopened = Screens.texts(detail("7001"));
        // A detail opened afresh shows the stored reason on the line after the status.
        assertTrue(reopened, reopened.contains("已取消\n" + reason.getText() + "\n"));

        click(waitPay.findViewById(R.id.delete_order));
        clickInDialog(R.id.confirm);
        assertTrue(order("7001").deleted);
        // Deleting from the detail finishes the screen and sets RESULT_CODE_EDIT as its result.
        assertTrue(waitPay.isFinishing());
        assertEquals(OrderDetailActivity.RESULT_CODE_EDIT, shadowOf(waitPay).getResultCode());

        OrderDetailActivity another = detail("7002");
        click(another.findViewById(R.id.remind_ship));
        assertEquals("提醒成功，商家已收到通知", toast());
    }

    @Test
    public void detailPayNowOpensTheOrderConfirmation() {
        OrderDetailActivity detail = detail("7001");
        click(detail.findViewById(R.id.pay_now));
        // getNextStartedActivity reads the started intent without launching the confirmation.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailOfAnUnknownOrderOrWithoutOneIsRefused() {
        OrderDetailActivity unknown = detail("9999");
        // The toast is searched among all toasts shown, not only the latest.
        assertTrue(toasts().contains("订单不存在"));
        assertTrue(unknown.isFinishing());

        // Without extras the detail finishes straight from setup, without settling.
        OrderDetailActivity none = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
