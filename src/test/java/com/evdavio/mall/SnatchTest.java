/*
 * Drives the snatch-order screens against MallServer: the hall with its paging, search, snatching
 * and refusals, the seller's own snatched orders by tab, shipping with a waybill, cancelling,
 * after-sale handling, and the orders a user published. Each test signs in, opens a screen, taps
 * rows and dialog buttons through the static helpers, then checks both the screen and the Store
 * records that the server changed. The helpers find a row of a PullLoadMoreRecyclerView, the
 * newest showing dialog's views, the page a tab strip shows, or a TextView by its text. open keeps
 * the Intent that was sent so returnResult can later hand a finished screen's result back to the
 * screen that asked. The private lookups read orders, after-sales and storage stock directly from
 * the Store by id.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.LogisticsCompanyActivity;
import com.evdavio.mall.view.OrderDetailActivity;
import com.evdavio.mall.view.SnatchHallActivity;
import com.evdavio.mall.view.SnatchMineOrderActivity;
import com.evdavio.mall.view.SnatchMineOrderDetailActivity;
import com.evdavio.mall.view.SnatchMinePublishActivity;
import com.evdavio.mall.view.SnatchMineSaleAfterOrderDetailActivity;
import com.evdavio.mall.view.ViewLogisticsActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallserver.MallServer;
import mallserver.Store;

/** The snatch hall, my snatch orders (shipping, after-sale applications) and my published orders. */
@RunWith(RobolectricTestRunner.class)
public class SnatchTest {
    /**
     * Replaced before every test with a server fresh from its seed, so seeded order ids, statuses,
     * balances and stock counts start as seeded.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /** The list of a PullLoadMoreRecyclerView under root. */
    static RecyclerView list(View root, int id) {
        // PullLoadMoreRecyclerView wraps a plain RecyclerView; the adapter counts that tests
        // assert are read from that inner list.
        return ((PullLoadMoreRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and settling lay the row out first; findViewHolderForAdapterPosition gives
        // null for a position that has no view yet, which the assertion reports.
        list.scrollToPosition(position);
        Screens.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        // The view can be rebound to another position once the list changes, so tests fetch a row
        // again after each change instead of reusing an older one.
        return holder.itemView;
    }


    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view id of the newest showing dialog that holds one. */
    static View dialogView(int id) {
        // Walks from the newest shown dialog to the oldest, skipping any no longer showing, so a
        // view of a closed dialog is never returned; null when no showing dialog holds the id,
        // which tests use to check a dialog closed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (shown.get(i).isShowing() && view != null) {
                return view;
            }
        }
        return null;
    }

    /** Answers the showing confirm dialog with its confirm button, after checking its question. */
    static void confirm(String question) {
        // The question is checked before the tap, so a test fails on the wrong dialog instead of
        // confirming it.
        assertEquals(question, ((TextView) dialogView(R.id.tip_text)).getText().toString());
        Screens.click(dialogView(R.id.confirm));
    }

    /** The view of the page the tab strip shows after tapping the tab titled title (the only resumed page). */
    static View tab(FragmentActivity screen, String title) {
        // After the tap the page the strip shows is taken to be the only resumed fragment; the
        // first resumed one found is returned, and it fails if none is resumed.
        Screens.click(find(screen.findViewById(R.id.magic_indicator), title));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shows");
    }

    /** The TextView under root showing text. */
    static View find(View root, String text) {
        // Depth-first, children in order, exact match on the whole text; returns the first match,
        // hidden or not, or null.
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

    /** Starts what the app asked for last with the Intent it sent, leaving it to be handed a result. */
    static <T extends Activity> T open(Class<T> type, Intent[] sent) {
        // sent is filled for the caller, which later passes that same Intent to returnResult to
        // pair the result with its request.
        sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", sent[0]);
        assertEquals(type.getName(), sent[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, sent[0]).setup().get();
        Screens.settle();
        return activity;
    }

    /** What finished with a result hands it back to the screen that asked for it. */
    static void returnResult(Activity from, Activity to, Intent request) {
        // The screen must have finished; its result code and Intent are delivered to the asking
        // screen against the request Intent it started, then the resulting requests are settled.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.settle();
    }

    /**
     * Linear scans of the Store by id; null, or -1 for stock, when the id is missing.
     */
    private Store.Order order(String id) {
        for (Store.Order o : mServer.store().orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Store.AfterSale afterSale(String id) {
        for (Store.AfterSale a : mServer.store().afterSales) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private int stock(String storageId) {
        for (Store.StorageItem item : mServer.store().storage) {
            if (item.id.equals(storageId)) {
                return item.num;
            }
        }
        return -1;
    }

    /**
     * Settling after setup lets the first page of the hall load before any count is read.
     */
    private static SnatchHallActivity openHall() {
        SnatchHallActivity hall = Robolectric.buildActivity(SnatchHallActivity.class).setup().get();
        Screens.settle();
        return hall;
    }

    @Test
    public void snatchFromHallShowsAmongMine() {
        LauncherTest.signIn("13800000001", "123456");
        SnatchHallActivity hall = openHall();
        RecyclerView orders = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        // This user sees two open snatch orders in the seed.
        assertEquals(2, orders.getAdapter().getItemCount());
        View first = row(orders, 0);
        assertEquals("每日坚果", text(first, R.id.commodity_name));
        assertEquals("×2", text(first, R.id.number));
        assertEquals("￥5.00", text(first, R.id.service_amount));
        assertEquals("广东省 王五", text(first, R.id.receive_info));

        Screens.click(first.findViewById(R.id.snatch));
        // The snatch goes to the server only after the confirm dialog is answered.
        confirm("抢单确认？抢单成功后请及时给客户发货。");
        assertEquals("抢单成功", Screens.toast());
        // A snatched order leaves the hall list, so the other order moves up to row 0.
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("保湿精华液", text(row(orders, 0), R.id.commodity_name));
        // The server records user 1 as the snatcher, moves the order to status 2 and takes the
        // units from that user's storage item.
        assertEquals("1", order("7009").snatcherId);
        assertEquals("2", order("7009").status);
        assertEquals(8, stock("9102"));

        Screens.click(hall.findViewById(R.id.menu_text));
        SnatchMineOrderActivity mine = Screens.next(SnatchMineOrderActivity.class);
        RecyclerView waitShip = list(tab(mine, "待发货"), R.id.order_recycler_view);
        // The new order joins the seller's waiting-to-ship list, listed above the one already
        // there.
        assertEquals(2, waitShip.getAdapter().getItemCount());
        assertEquals("订单编号：7010", text(row(waitShip, 0), R.id.order_number));
        assertEquals("订单编号：7009", text(row(waitShip, 1), R.id.order_number));
    }

    @Test
    public void twoSnatchesInARowTakeTheOrdersTapped() {
        // 赵六（二级代理）仓库里有三单抢单的商品
        String[] skus = {"1094", "1031", "1101"};
        // Gives user 4 five units of each sku in storage, ids 9901 to 9903, so any of the three
        // hall orders can be snatched.
        for (int i = 0; i < skus.length; i++) {
            Store.StorageItem item = new Store.StorageItem();
            item.id = String.valueOf(9901 + i);
            item.userId = "4";
            item.skuId = skus[i];
            item.num = 5;
            mServer.store().storage.add(item);
        }
        LauncherTest.signIn("13800000004", "123456");
        SnatchHallActivity hall = openHall();
        RecyclerView orders = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        assertEquals(3, orders.getAdapter().getItemCount());
        Screens.click(row(orders, 0).findViewById(R.id.snatch));
        confirm("抢单确认？抢单成功后请及时给客户发货。");
        // After the first snatch row 0 holds another order, so the second tap must take that order
        // and not the one already gone.
        assertEquals("保湿精华液", text(row(orders, 0), R.id.commodity_name));
        Screens.click(row(orders, 0).findViewById(R.id.snatch));
        confirm("抢单确认？抢单成功后请及时给客户发货。");

        assertEquals("4", order("7009").snatcherId);
        assertEquals("4", order("7008").snatcherId);
        // Two taps took two orders; the third stays without a snatcher and remains the only row.
        assertEquals(null, order("7007").snatcherId);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("不锈钢保温杯", text(row(orders, 0), R.id.commodity_name));
    }

    @Test
    public void hallPagesAndSearches() {
        // 王五再发布 10 单抢单，共 12 单，每页 10 单
        for (int i = 0; i < 10; i++) {
            Store.Order o = new Store.Order();
            Store.Order seed = order("7008");
            o.id = String.valueOf(7100 + i);
            o.userId = "3";
            o.type = "2";
            o.status = "0";
            o.createTime = seed.createTime;
            o.lines = seed.lines;
            o.serviceCharge = "3.00";
            o.region = seed.region;
            mServer.store().orders.add(o);
        }
        LauncherTest.signIn("13800000001", "123456");
        SnatchHallActivity hall = openHall();
        RecyclerView orders = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        assertEquals(10, orders.getAdapter().getItemCount());
        // Scrolling far past the end loads the second page: 10 rows become 12, and the added
        // orders list ahead of the seeded one now found at row 10.
        orders.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(12, orders.getAdapter().getItemCount());
        assertEquals("每日坚果", text(row(orders, 10), R.id.commodity_name));

        ((EditText) hall.findViewById(R.id.key_word)).setText("坚果");
        Screens.click(hall.findViewById(R.id.search));
        assertEquals(1, orders.getAdapter().getItemCount());
        ((EditText) hall.findViewById(R.id.key_word)).setText("口红");
        Screens.click(hall.findViewById(R.id.search));
        assertEquals(0, orders.getAdapter().getItemCount());
        assertTrue(Screens.texts(hall).contains("没有符合条件的商品。"));
    }

    @Test
    public void snatchRefusals() {
        // 王五（一级代理）仓库里没有这些商品
        LauncherTest.signIn("13800000003", "123456");
        SnatchHallActivity hall = openHall();
        RecyclerView orders = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        // The publisher's own order is left out of what the publisher sees, so one row remains.
        assertTrue("王五看不到自己发布的抢单", orders.getAdapter().getItemCount() == 1);
        Screens.click(row(orders, 0).findViewById(R.id.snatch));
        confirm("抢单确认？抢单成功后请及时给客户发货。");
        // Without stock the server refuses the snatch and the order stays open, status 0.
        assertEquals("仓库库存不足，请先添加商品到仓库", Screens.toast());
        assertEquals("0", order("7007").status);

        // 取消：什么也不发生
        LauncherTest.signIn("13800000001", "123456");
        hall = openHall();
        orders = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        Screens.click(row(orders, 1).findViewById(R.id.snatch));
        // The ignore button closes the dialog without any request, so the order still has no
        // snatcher.
        Screens.click(dialogView(R.id.ignore));
        assertEquals(null, dialogView(R.id.ignore));
        assertEquals(null, order("7008").snatcherId);
        // 别人先抢了：刷新前的列表仍显示，抢单被拒
        order("7008").snatcherId = "4";
        order("7008").status = "2";
        Screens.click(row(orders, 1).findViewById(R.id.snatch));
        confirm("抢单确认？抢单成功后请及时给客户发货。");
        assertEquals("该订单已被抢", Screens.toast());
        // The refusal leaves the list as it was and the snatcher's stock of that item unchanged.
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals(5, stock("9101"));
    }

    @Test
    public void shipWithWaybillThenViewLogistics() {
        LauncherTest.signIn("13800000001", "123456");
        SnatchMineOrderActivity mine = Robolectric.buildActivity(SnatchMineOrderActivity.class).setup().get();
        Screens.settle();
        RecyclerView waitShip = list(tab(mine, "待发货"), R.id.order_recycler_view);
        assertEquals(1, waitShip.getAdapter().getItemCount());
        Screens.click(row(waitShip, 0).findViewById(R.id.send_good));
        SnatchMineOrderDetailActivity detail = Screens.next(SnatchMineOrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("待发货", text(screen, R.id.order_status_text));
        assertEquals("7010", text(screen, R.id.order_number));
        assertEquals("服务费", text(screen, R.id.freight_text));

        // Shipping needs a logistics company first, then a waybill number; each missing field only
        // toasts.
        Screens.click(screen.findViewById(R.id.send_good));
        assertEquals("请选择物流公司", Screens.toast());
        Screens.click(screen.findViewById(R.id.logistics_name_view));
        Intent[] sent = new Intent[1];
        // The company list is opened for a result; the Intent it was sent with is kept in sent for
        // returnResult.
        LogisticsCompanyActivity companies = open(LogisticsCompanyActivity.class, sent);
        RecyclerView names = companies.findViewById(R.id.logistics_company_recycler_view);
        assertEquals(5, names.getAdapter().getItemCount());
        View zto = row(names, 1);
        assertEquals("中通快递", text(zto, R.id.logistics_name));
        Screens.click(zto);
        // Tapping a company finishes that screen with its result, which is handed back to the
        // detail screen here.
        returnResult(companies, detail, sent[0]);
        assertEquals("中通快递", text(screen, R.id.logistics_name));
        Screens.click(screen.findViewById(R.id.send_good));
        assertEquals("请输入物流单号", Screens.toast());
        // Still waiting to ship: a missing number sends nothing to the server.
        assertEquals("2", order("7010").status);

        ((EditText) screen.findViewById(R.id.logistics_number)).setText("ZT9000000001");
        Screens.click(screen.findViewById(R.id.send_good));
        // Shipping moves the order to status 3 and adds a logistics entry naming the company and
        // waybill.
        assertEquals("3", order("7010").status);
        assertTrue(order("7010").logistics.get(0).acceptStation.contains("【中通快递】卖家已发货，运单号：ZT9000000001"));
        assertEquals("待收货", text(screen, R.id.order_status_text));
        // The same button now opens the logistics screen instead of shipping.
        assertEquals("查看物流", text(screen, R.id.send_good));
        // 列表随之刷新
        assertEquals(0, waitShip.getAdapter().getItemCount());

        Screens.click(screen.findViewById(R.id.send_good));
        ViewLogisticsActivity logistics = Screens.next(ViewLogisticsActivity.class);
        assertTrue(Screens.texts(logistics).contains("【中通快递】卖家已发货，运单号：ZT9000000001"));
    }

    @Test
    public void cancelFromDetailGivesOrderBack() {
        LauncherTest.signIn("13800000001", "123456");
        String buyerBalance = mServer.store().userById("3").balance;
        SnatchMineOrderActivity mine = Robolectric.buildActivity(SnatchMineOrderActivity.class).setup().get();
        Screens.settle();
        RecyclerView waitShip = list(tab(mine, "待发货"), R.id.order_recycler_view);
        // Tapping a row, not its button, also opens the detail screen.
        Screens.click(row(waitShip, 0));
        SnatchMineOrderDetailActivity detail = Screens.next(SnatchMineOrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        Screens.click(screen.findViewById(R.id.cancel));
        // The confirm button's label is read before confirm answers the dialog.
        assertEquals("确定", ((TextView) dialogView(R.id.confirm)).getText().toString());
        confirm("确认取消订单？");
        assertEquals("7", order("7010").status);
        assertEquals(3, stock("9103"));
        // Cancelling returns the order's stock and refunds user 3; BigDecimal equals compares
        // scale too, so the served balance must keep two decimals for this to pass.
        assertEquals(new java.math.BigDecimal(buyerBalance).add(new java.math.BigDecimal("63.00")),
                new java.math.BigDecimal(mServer.store().userById("3").balance));
        assertEquals("已取消", text(screen, R.id.order_status_text));
        assertEquals("卖家取消订单", text(screen, R.id.order_status_desc));
        assertFalse(screen.findViewById(R.id.operate_view).isShown());
        assertEquals(0, waitShip.getAdapter().getItemCount());
    }

    @Test
    public void afterSalesAgreeAndReceiveReturn() {
        LauncherTest.signIn("13800000001", "123456");
        String buyerBalance = mServer.store().userById("3").balance;
        SnatchMineOrderActivity mine = Robolectric.buildActivity(SnatchMineOrderActivity.class).setup().get();
        Screens.settle();
        RecyclerView afterSales = list(tab(mine, "售 后"), R.id.order_recycler_view);
        // The after-sale tab lists the order that is waiting for the returned goods above the new
        // application.
        assertEquals(2, afterSales.getAdapter().getItemCount());
        View waiting = row(afterSales, 0);
        assertEquals("订单编号：8005", text(waiting, R.id.order_number));
        assertEquals("等待收货", text(waiting, R.id.order_status));
        View applied = row(afterSales, 1);
        assertEquals("订单编号：8004", text(applied, R.id.order_number));
        assertEquals("售后申请", text(applied, R.id.order_status));
        assertTrue(applied.findViewById(R.id.wait_verify).isShown());

        Screens.click(applied.findViewById(R.id.agree_sale_after));
        confirm("确认同意售后申请？");
        assertEquals("操作成功", Screens.toast());
        // Agreeing moves after-sale 8004 to state 3; row 1 is fetched again to read its new label.
        assertEquals("3", afterSale("8004").state);
        assertEquals("已同意，等待发货", text(row(afterSales, 1), R.id.order_status));

        Screens.click(row(afterSales, 0).findViewById(R.id.confirm_receive));
        confirm("确认已收到退货？");
        assertEquals("确认收货成功", Screens.toast());
        // Confirming the returned goods completes after-sale 8005, state 5, and refunds user 3.
        assertEquals("5", afterSale("8005").state);
        assertEquals("售后完成", text(row(afterSales, 0), R.id.order_status));
        assertEquals(new java.math.BigDecimal(buyerBalance).add(new java.math.BigDecimal("108.00")),
                new java.math.BigDecimal(mServer.store().userById("3").balance));
    }

    @Test
    public void afterSaleDetailRefusesAndReceivesReturn() {
        LauncherTest.signIn("13800000001", "123456");
        SnatchMineOrderActivity mine = Robolectric.buildActivity(SnatchMineOrderActivity.class).setup().get();
        Screens.settle();
        RecyclerView afterSales = list(tab(mine, "售 后"), R.id.order_recycler_view);
        // Row 1 is the new application; open keeps the request Intent because the detail screen
        // returns a result on back.
        Screens.click(row(afterSales, 1));
        Intent[] sent = new Intent[1];
        SnatchMineSaleAfterOrderDetailActivity detail = open(SnatchMineSaleAfterOrderDetailActivity.class, sent);
        View screen = detail.getWindow().getDecorView();
        assertEquals("售后申请", text(screen, R.id.order_status_text));
        assertEquals("包装破损", text(screen, R.id.remark));
        assertEquals("轻薄气垫粉底", text(screen, R.id.good_name));

        Screens.click(screen.findViewById(R.id.refuse_sale_after));
        confirm("确认拒绝售后申请？");
        assertEquals("已拒绝售后", Screens.toast());
        // Refusing sets state 2 and hides the action buttons on the detail screen.
        assertEquals("2", afterSale("8004").state);
        assertEquals("拒绝售后", text(screen, R.id.order_status_text));
        assertFalse(screen.findViewById(R.id.operate_view).isShown());
        // Back finishes the detail with a result; once it is handed to the list screen, that list
        // shows the refused state.
        detail.onBackPressed();
        returnResult(detail, mine, sent[0]);
        assertEquals("拒绝售后", text(row(afterSales, 1), R.id.order_status));

        // 买家已寄回的售后单：查看退货物流，确认收货
        Screens.click(row(afterSales, 0));
        detail = open(SnatchMineSaleAfterOrderDetailActivity.class, sent);
        screen = detail.getWindow().getDecorView();
        assertEquals("等待收货", text(screen, R.id.order_status_text));
        // The detail of an after-sale waiting for goods shows the contact's name and phone on
        // separate lines.
        assertTrue(Screens.texts(detail).contains("联系人：\n张三\n电话：\n13800000001\n"));
        Screens.click(screen.findViewById(R.id.view_logistics));
        ViewLogisticsActivity logistics = Screens.next(ViewLogisticsActivity.class);
        assertTrue(Screens.texts(logistics).contains("【中通快递】买家已寄出退货，运单号：ZT3000000015"));
        // The logistics screen was started, but these taps still go to the detail screen's views.
        Screens.click(screen.findViewById(R.id.confirm_receive));
        confirm("确认已收到退货？");
        assertEquals("5", afterSale("8005").state);
        assertEquals("售后完成", text(screen, R.id.order_status_text));
        detail.onBackPressed();
        // The same request Intent is reused because this detail screen was opened through the same
        // sent array.
        returnResult(detail, mine, sent[0]);
        assertEquals("售后完成", text(row(afterSales, 0), R.id.order_status));
    }

    @Test
    public void publishedOrderOpensItsDetail() {
        LauncherTest.signIn("13800000001", "123456");
        SnatchHallActivity hall = openHall();
        Screens.click(hall.findViewById(R.id.mine_published_snatch));
        SnatchMinePublishActivity published = Screens.next(SnatchMinePublishActivity.class);
        RecyclerView orders = list(published.getWindow().getDecorView(), R.id.order_recycler_view);
        // User 1 published one seeded order, still waiting to be snatched.
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("订单编号：7007", text(row(orders, 0), R.id.order_number));
        Screens.click(row(orders, 0));
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("7007", text(screen, R.id.order_number));
        // The buyer's detail screen shows the waiting state followed by the contact's name and
        // phone.
        assertTrue(Screens.texts(detail).contains("待抢单\n张三 13800000001\n"));
        assertTrue(Screens.texts(detail).contains("不锈钢保温杯"));
    }
}
