/*
 * Drives the warehouse screens under Robolectric as the user signed in with 13800000001, and
 * checks both what the screens show and what reached the MallServer store behind them. Each test
 * starts from warehouse() and clicks its way forward, taking each new screen with Screens.next. It
 * finds list rows through list() and row(), and reads the server's state through stock() and the
 * store's storage and afterSales lists. Screens opened earlier stay alive, so a test can go back
 * to its first warehouse activity and read its refreshed text.
 */
package com.evdavio.mall;

import static com.evdavio.mall.AgentRechargeTest.dialogView;
import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.ManagementTest.row;
import static com.evdavio.mall.Screens.signIn;
import static com.evdavio.mall.ManagementTest.text;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.WarehouseActivity;
import com.evdavio.mall.view.WarehouseAddActivity;
import com.evdavio.mall.view.WarehouseChooseCommodityActivity;
import com.evdavio.mall.view.WarehouseCommodityManagementActivity;
import com.evdavio.mall.view.WarehouseRefundOrderActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;
import mallserver.Store;

/** The warehouse: its commodities, one commodity's SKUs, adding a bought one, the refund orders. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {
    /**
     * Set in setUp from Screens.server() before each test; the assertions read its store() to see
     * what the screens sent.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /**
     * Some screens wrap their RecyclerView in a PullLoadMoreRecyclerView and some hold it
     * directly; a view that is neither makes the cast throw ClassCastException.
     */
    private static RecyclerView list(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    /** The count of the warehouse row id on the server, or null when it is gone. */
    private Integer stock(String id) {
        // Scans every storage row; null is kept apart from 0 so a deleted row can be told from a
        // counted-down one, and with duplicate ids the first match wins.
        for (Store.StorageItem item : mServer.store().storage) {
            if (item.id.equals(id)) {
                return item.num;
            }
        }
        return null;
    }

    private static WarehouseActivity warehouse() {
        // Signing in comes before the activity is built, so the warehouse screen is created for
        // this user; callers get the screen only after Screens.settle has run.
        signIn("13800000001");
        WarehouseActivity warehouse = Robolectric.buildActivity(WarehouseActivity.class).setup().get();
        Screens.settle();
        return warehouse;
    }

    /** From the warehouse: 添加 → the bought commodity at position → its add screen. */
    private static WarehouseAddActivity addScreen(WarehouseActivity warehouse, int position) {
        // menu_text is the warehouse's 添加 action; the list it opens holds the commodities that can
        // be added, each row with its own add_commodity button.
        click(warehouse.findViewById(R.id.menu_text));
        WarehouseChooseCommodityActivity choose = Screens.next(WarehouseChooseCommodityActivity.class);
        click(row(list(choose, R.id.commodity_recycler_view), position).findViewById(R.id.add_commodity));
        return Screens.next(WarehouseAddActivity.class);
    }

    /** Taps the options named, one a specification row, and waits for the SKU's answer. */
    private static void chooseSpecification(WarehouseAddActivity add, String... options) {
        ListView rows = add.findViewById(R.id.specification_list_view);
        // Option i is matched against row i, so options must come in row order with exactly one
        // per row; this count check fails first otherwise.
        assertEquals(options.length, rows.getAdapter().getCount());
        for (int i = 0; i < options.length; i++) {
            // getView with a null convertView builds the row's view here; its tags are searched by
            // their attribute_name text.
            ViewGroup tags = rows.getAdapter().getView(i, null, rows).findViewById(R.id.attributes_flowlayout);
            boolean found = false;
            // There is no break: every tag with the option's text is clicked, and found only
            // records whether any was.
            for (int j = 0; j < tags.getChildCount(); j++) {
                if (options[i].equals(((TextView) tags.getChildAt(j).findViewById(R.id.attribute_name)).getText().toString())) {
                    tags.getChildAt(j).performClick();
                    found = true;
                }
            }
            assertTrue("no option " + options[i], found);
        }
        // One settle after all taps lets the screen answer for the chosen SKU, such as its stock
        // and 已选 text.
        Screens.settle();
    }

    @Test
    public void commoditysSkusAreCountedUpAndDownAndDeleted() {
        WarehouseActivity warehouse = warehouse();
        String goods = Screens.texts(warehouse);
        // Each commodity reads as name, subtitle, price, 管理, in list order, so row 0 below is
        // 氨基酸洗面奶.
        assertTrue(goods, goods.contains("氨基酸洗面奶\n温和清洁 120g\n￥55.00\n管理\n每日坚果\n休闲零食 每日坚果\n￥14.90\n管理\n"
                + "保湿精华液\n修护屏障 30ml\n￥139.00\n管理\n"));
        click(row(list(warehouse, R.id.warehouse_recycler_view), 0).findViewById(R.id.commodity_manage));
        WarehouseCommodityManagementActivity manage = Screens.next(WarehouseCommodityManagementActivity.class);
        // The commodity has one SKU, storage row 9103, specification 120g, count 2.
        RecyclerView skus = manage.findViewById(R.id.sku_recycler_view);
        assertEquals("规格：120g", text(row(skus, 0), R.id.attribute_name));
        assertEquals("2", text(row(skus, 0), R.id.number));

        // Each add or less tap reaches the server at once: the server count and the row move
        // together, 2 → 3 → 2.
        click(row(skus, 0).findViewById(R.id.add));
        assertEquals(Integer.valueOf(3), stock("9103"));
        assertEquals("3", text(row(skus, 0), R.id.number));
        click(row(skus, 0).findViewById(R.id.less));
        assertEquals(Integer.valueOf(2), stock("9103"));
        assertEquals("2", text(row(skus, 0), R.id.number));

        // 编辑：勾选规格后删除，仓库随之刷新
        click(manage.findViewById(R.id.menu_text));
        // Edit mode turns the menu text to 完成 and shows the delete button.
        assertEquals("完成", text(manage.getWindow().getDecorView(), R.id.menu_text));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.delete).getVisibility());
        click(row(skus, 0).findViewById(R.id.checkbox));
        click(manage.findViewById(R.id.delete));
        assertNull(stock("9103"));
        assertEquals("删除成功", toast());
        assertTrue(Screens.texts(manage).contains("暂无规格"));
        // The warehouse activity from the start of the test is read again: with its only SKU gone
        // the commodity has left the list, while the other two stay.
        goods = Screens.texts(warehouse);
        assertFalse(goods, goods.contains("氨基酸洗面奶"));
        assertTrue(goods, goods.contains("每日坚果") && goods.contains("保湿精华液"));
    }

    @Test
    public void boughtCommodityIsAddedWithItsSpecificationAndCount() {
        WarehouseActivity warehouse = warehouse();
        // 可添加的是买过的商品：不锈钢保温杯、轻薄气垫粉底…
        WarehouseAddActivity add = addScreen(warehouse, 1);
        assertTrue(Screens.texts(add).startsWith("添加商品\n轻薄气垫粉底\n自然遮瑕 15g\n￥119.00\n"));
        // This commodity has a single specification row, so one option is passed; 象牙白 has 200 in
        // stock.
        chooseSpecification(add, "象牙白");
        assertEquals("库存：200", text(add.getWindow().getDecorView(), R.id.stock));
        assertEquals("已选：象牙白", text(add.getWindow().getDecorView(), R.id.specification_name));
        // The count ends at 2 after add, add, less, so it starts at 1: 1 → 2 → 3 → 2.
        click(add.findViewById(R.id.add));
        click(add.findViewById(R.id.add));
        click(add.findViewById(R.id.less));
        click(add.findViewById(R.id.add_warehouse));

        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The new storage row is appended last, with the chosen SKU 1051 and count 2; in the
        // warehouse the commodity comes first, right after the header and its two actions.
        Store.StorageItem added = mServer.store().storage.get(mServer.store().storage.size() - 1);
        assertEquals("1051", added.skuId);
        assertEquals(2, added.num);
        assertTrue(Screens.texts(warehouse).startsWith("我的仓库\n添加\n退货订单\n轻薄气垫粉底\n"));
    }

    @Test
    public void refundOrderIsAgreed() {
        WarehouseActivity warehouse = warehouse();
        click(warehouse.findViewById(R.id.warehouse_refund_order));
        WarehouseRefundOrderActivity refunds = Screens.next(WarehouseRefundOrderActivity.class);
        RecyclerView orders = list(refunds, R.id.order_recycler_view);
        // Row 0, order 8005, is already agreed, so its operate buttons are hidden; row 1, order
        // 8004, is still pending.
        assertEquals("订单编号：8005", text(row(orders, 0), R.id.order_number));
        assertEquals("已同意", text(row(orders, 0), R.id.order_status));
        assertEquals(View.GONE, row(orders, 0).findViewById(R.id.operate_view).getVisibility());
        View pending = row(orders, 1);
        assertEquals("订单编号：8004", text(pending, R.id.order_number));
        assertEquals("待审核", text(pending, R.id.order_status));
        assertEquals("￥119.00", text(pending, R.id.price));

        // Agreeing goes through a confirm dialog. The state codes seen in these tests are 1 for
        // pending (待审核), 2 for refused (已拒绝) and 3 for agreed (已同意).
        click(pending.findViewById(R.id.agree_sale_after));
        assertEquals("确认同意退货？", ((TextView) dialogView(R.id.tip_text)).getText().toString());
        click(dialogView(R.id.confirm));
        assertEquals("操作成功", toast());
        assertEquals("3", mServer.store().afterSales.stream().filter(a -> a.id.equals("8004")).findFirst().get().state);
        assertEquals("已同意", text(row(orders, 1), R.id.order_status));
    }

    @Test
    public void whatIsRefusedOrLeftAsItIs() {
        WarehouseActivity warehouse = warehouse();
        // 管理：数量最少为1；未勾选不能删除
        click(row(list(warehouse, R.id.warehouse_recycler_view), 0).findViewById(R.id.commodity_manage));
        WarehouseCommodityManagementActivity manage = Screens.next(WarehouseCommodityManagementActivity.class);
        RecyclerView skus = manage.findViewById(R.id.sku_recycler_view);
        // Two less taps from 2 give 2 → 1 → 1: the count stops at 1 on the server and on screen.
        click(row(skus, 0).findViewById(R.id.less));
        click(row(skus, 0).findViewById(R.id.less));
        assertEquals(Integer.valueOf(1), stock("9103"));
        assertEquals("1", text(row(skus, 0), R.id.number));
        // Edit mode is on but no SKU is checked, so delete is refused with a toast and the row
        // keeps its count.
        click(manage.findViewById(R.id.menu_text));
        click(manage.findViewById(R.id.delete));
        assertEquals("请选择要删除的规格", toast());
        assertEquals(Integer.valueOf(1), stock("9103"));

        // 添加：先选规格；无库存的规格不能加入
        int rows = mServer.store().storage.size();
        // Position 0 is 不锈钢保温杯; both + and 加入仓库 need a chosen specification first.
        WarehouseAddActivity add = addScreen(warehouse, 0);
        click(add.findViewById(R.id.add));
        assertEquals("请先选择属性", toast());
        click(add.findViewById(R.id.add_warehouse));
        assertEquals("请先选择属性", toast());
        // This commodity has two specification rows, so two options in row order; 黑色 with 500ml
        // has no stock.
        chooseSpecification(add, "黑色", "500ml");
        assertEquals("库存：0", text(add.getWindow().getDecorView(), R.id.stock));
        click(add.findViewById(R.id.add));
        assertEquals("已超过库存总量", toast());
        // Both taps give the same text, so the toast record is cleared first; without that, the
        // second check could pass on the first toast.
        ShadowToast.reset();
        click(add.findViewById(R.id.add_warehouse));
        assertEquals("已超过库存总量", toast());
        assertFalse(add.isFinishing());
        assertEquals(rows, mServer.store().storage.size());

        // 退货：取消不处理；拒绝后不再可操作
        click(warehouse.findViewById(R.id.warehouse_refund_order));
        WarehouseRefundOrderActivity refunds = Screens.next(WarehouseRefundOrderActivity.class);
        RecyclerView orders = list(refunds, R.id.order_recycler_view);
        click(row(orders, 1).findViewById(R.id.refuse_sale_after));
        // ignore closes the dialog without an answer, so 8004 stays at state 1.
        click(dialogView(R.id.ignore));
        // This reference is held and read again after confirm, so the later state check reads this
        // same object.
        Store.AfterSale application = mServer.store().afterSales.stream().filter(a -> a.id.equals("8004")).findFirst().get();
        assertEquals("1", application.state);
        click(row(orders, 1).findViewById(R.id.refuse_sale_after));
        assertEquals("确认拒绝退货？", ((TextView) dialogView(R.id.tip_text)).getText().toString());
        click(dialogView(R.id.confirm));
        assertEquals("2", application.state);
        assertEquals("已拒绝", text(row(orders, 1), R.id.order_status));
        // Once refused, the operate buttons are hidden, as for the agreed order.
        assertEquals(View.GONE, row(orders, 1).findViewById(R.id.operate_view).getVisibility());
    }
}
