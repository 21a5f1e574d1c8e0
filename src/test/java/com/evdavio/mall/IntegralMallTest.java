/*
 * Robolectric tests that drive the points-mall screens against the in-process store and check both
 * the shown text and the store's own records. setUp runs before each test: it takes the server's
 * store, signs the phone in, looks up user "1" and marks the pay password as set. The tests then
 * move screen to screen with Screens.click and Screens.next, and read the results back from mStore
 * and mUser. The helpers unwrap the pull-to-load lists, flatten a row to text, open the exchange
 * screen for a good with chosen options, and type a pay password.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.IntegralCommodityDetailActivity;
import com.evdavio.mall.view.IntegralCommodityExchangeActivity;
import com.evdavio.mall.view.IntegralExchangeRecordActivity;
import com.evdavio.mall.view.IntegralMallActivity;
import com.evdavio.mall.view.IntegralOrderDetailActivity;
import com.evdavio.mall.view.IntegralRecordActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.Store;

/** The points mall: goods, a good's detail and specification, exchanging it with the pay password, the records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {
    /**
     * The store the screens talk to, shared with the tests: tests read orders from it and mutate
     * fixtures (addresses, SKU prices) before opening screens.
     */
    private Store mStore;
    /**
     * User "1"; its integral field is checked before and after exchanges, so it must be the
     * signed-in account's record.
     */
    private Store.User mUser;

    @Before
    public void setUp() throws Exception {
        // The store is taken before signing in; the same instance is then used for every lookup
        // and change in the test.
        mStore = Screens.server().store();
        Screens.signIn("13800000001");
        mUser = mStore.userById("1");
        // 我的页面据用户信息保存：已设置支付密码
        SPreferencesUtil.getInstance().setPaypass("1");
    }

    /**
     * Unwraps the PullLoadMoreRecyclerView to its inner RecyclerView so adapter counts and row
     * views can be read.
     */
    private static RecyclerView list(Activity screen, int id) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    /**
     * Flattens one row's views into a single string; callers only check it with contains.
     */
    private static String row(RecyclerView list, int position) {
        return OrderTest.texts(CartTest.row(list, position));
    }

    /** The detail of a points good, its 立即兑换 tapped, the options chosen and 确定 tapped: the exchange screen. */
    private static IntegralCommodityExchangeActivity exchange(String productId, String... options) {
        // Opens the detail screen straight from an intent built by setBundle, skipping the mall
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralCommodityDetailActivity.class)
                .putExtras(IntegralCommodityDetailActivity.setBundle(productId));
        IntegralCommodityDetailActivity detail = Robolectric.buildActivity(IntegralCommodityDetailActivity.class, intent)
                .setup().get();
        Screens.settle();
        Screens.click(detail.findViewById(R.id.exchange));
        // Options are picked by their shown text in the specification popup, which must be looked
        // up again after the tap that opens it.
        CommodityDetailTest.choose(CommodityDetailTest.popup(), options);
        Screens.click(CommodityDetailTest.popup().findViewById(R.id.buy));
        // The 确定 tap starts the exchange screen, which Screens.next hands back.
        return Screens.next(IntegralCommodityExchangeActivity.class);
    }

    /**
     * No submit tap follows, so the checks right after this rely on the pay dialog reacting to the
     * typed text itself.
     */
    private static void payPassword(String password) {
        ((EditText) WalletTest.shown(R.id.password_input)).setText(password);
        Screens.settle();
    }

    @Test
    public void exchangeAGoodThenSeeItInTheRecords() {
        IntegralMallActivity mall = WalletTest.open(IntegralMallActivity.class);
        // The fixture balance is 2000 points; the same figure is checked against mUser.integral
        // later.
        assertEquals("2000", CartTest.text(mall.getWindow().getDecorView(), R.id.integral_number));
        RecyclerView goods = list(mall, R.id.integral_commodity_recycler_view);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertTrue(row(goods, 0).contains("品牌定制帆布袋"));
        // 300 is the good's unit price in points, and the exchange total below is derived from it.
        assertTrue(row(goods, 0).contains("300"));
        Screens.click(CartTest.row(goods, 0));
        IntegralCommodityDetailActivity detail = Screens.next(IntegralCommodityDetailActivity.class);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("品牌定制帆布袋") && shown.contains("300") && shown.contains("销量：12"));

        Screens.click(detail.findViewById(R.id.exchange));
        View popup = CommodityDetailTest.popup();
        CommodityDetailTest.choose(popup, "藏青");
        // Choosing 藏青 selects one specification, whose stock the popup shows as 50.
        assertEquals("库存50件", CartTest.text(popup, R.id.stock));
        // One tap on add raises the quantity from 1 to 2, so the exchange shows ×2 and 2 × 300 =
        // 600 points.
        Screens.click(popup.findViewById(R.id.add));
        Screens.click(popup.findViewById(R.id.buy));
        IntegralCommodityExchangeActivity exchange = Screens.next(IntegralCommodityExchangeActivity.class);
        shown = Screens.texts(exchange);
        // The default shipping address (天河路100号) is filled in without being chosen.
        assertTrue(shown, shown.contains("藏青") && shown.contains("×2") && shown.contains("兑换积分：600")
                && shown.contains("天河路100号"));
        ((EditText) exchange.findViewById(R.id.remark)).setText("周末送");
        Screens.click(exchange.findViewById(R.id.pay_now));
        // The pay dialog shows the total to be paid before the password is typed.
        assertEquals("600积分", ((TextView) WalletTest.shown(R.id.pay_number)).getText().toString());
        payPassword("123456");
        assertEquals("兑换成功", toast());
        assertTrue(exchange.isFinishing());
        // 2000 − 600 = 1400: the balance drops by the total, not by the unit price.
        assertEquals(1400, mUser.integral);
        // The new exchange is appended to integralOrders, so it is the last element; its first
        // line carries the chosen SKU and the quantity 2.
        Store.Order order = mStore.integralOrders.get(mStore.integralOrders.size() - 1);
        assertEquals("2012", order.lines.get(0).skuId);
        assertEquals(2, order.lines.get(0).num);
        assertEquals("周末送", order.remark);

        // The mall screen is still alive under the finished exchange screen, so its header menu is
        // tapped to reach the exchange records.
        Screens.click(mall.findViewById(R.id.menu_text));
        IntegralExchangeRecordActivity records = Screens.next(IntegralExchangeRecordActivity.class);
        RecyclerView exchanges = list(records, R.id.integral_exchange_record_recycler_view);
        // Two records: the new order listed first as 待发货, then a fixture order already 待收货.
        assertEquals(2, exchanges.getAdapter().getItemCount());
        assertTrue(row(exchanges, 0), row(exchanges, 0).contains("待发货") && row(exchanges, 0).contains("积分总价：600"));
        assertTrue(row(exchanges, 1), row(exchanges, 1).contains("待收货"));
        Screens.click(CartTest.row(exchanges, 0));
        IntegralOrderDetailActivity detailOfNew = Screens.next(IntegralOrderDetailActivity.class);
        shown = Screens.texts(detailOfNew);
        assertTrue(shown, shown.contains("待发货") && shown.contains(order.id) && shown.contains("600积分")
                && shown.contains("周末送"));
        // An order not yet shipped shows no logistics line.
        assertFalse(shown, shown.contains("圆通速递"));

        Screens.click(mall.findViewById(R.id.integral_record));
        IntegralRecordActivity points = Screens.next(IntegralRecordActivity.class);
        RecyclerView rows = list(points, R.id.integral_record_recycler_view);
        // Three point records, newest first: the −600 exchange at 0 and a +144 purchase from the
        // fixtures at index 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 0), row(rows, 0).contains("兑换商品") && row(rows, 0).contains("-600"));
        assertTrue(row(rows, 2), row(rows, 2).contains("购买商品") && row(rows, 2).contains("+144"));
    }

    @Test
    public void aShippedExchangeShowsItsLogistics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralOrderDetailActivity.class)
                .putExtras(IntegralOrderDetailActivity.setBundle("9501"));
        IntegralOrderDetailActivity detail = Robolectric.buildActivity(IntegralOrderDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("待收货") && shown.contains("【圆通速递】您的积分兑换商品已发货，运单号：YT4000000001")
                && shown.contains("张三 13800000001") && shown.contains("米白") && shown.contains("300积分"));
    }

    @Test
    public void exchangeRules() throws Exception {
        // The 三件套 specification of good 203 costs more than the 2000 points held, so a correct
        // password still fails.
        IntegralCommodityExchangeActivity exchange = exchange("203", "三件套");
        Screens.click(exchange.findViewById(R.id.pay_now));
        payPassword("111111");
        // A wrong password keeps the dialog open and shows its error view.
        assertEquals(View.VISIBLE, WalletTest.shown(R.id.paypass_error).getVisibility());
        ((EditText) WalletTest.shown(R.id.password_input)).setText("");
        payPassword("123456");
        assertEquals("积分不足", toast());
        // After 积分不足 the exchange screen stays open and no points are taken.
        assertFalse(exchange.isFinishing());
        assertEquals(2000, mUser.integral);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralCommodityDetailActivity.class)
                .putExtras(IntegralCommodityDetailActivity.setBundle("201"));
        IntegralCommodityDetailActivity detail = Robolectric.buildActivity(IntegralCommodityDetailActivity.class, intent)
                .setup().get();
        Screens.settle();
        Screens.click(detail.findViewById(R.id.exchange));
        // Tapping 确定 with no option chosen is refused with 请先选择属性 and opens nothing.
        Screens.click(CommodityDetailTest.popup().findViewById(R.id.buy));
        assertEquals("请先选择属性", toast());

        // With every address of user 1 removed, the exchange screen has no receiver.
        mStore.addresses.removeIf(a -> a.userId.equals("1"));
        exchange = exchange("201", "米白");
        Screens.click(exchange.findViewById(R.id.pay_now));
        assertEquals("请选择收货地址", toast());
        // The address check comes first: pay_now only toasts and no password dialog appears.
        assertNull(WalletTest.shown(R.id.password_input));

        // 规格没有积分价：算不出兑换积分，提示参数错误并关闭
        mStore.sku("2021").price = "";
        exchange = exchange("202", "350ml");
        assertEquals("参数错误", toast());
        // The screen closes itself on opening instead of waiting for a tap.
        assertTrue(exchange.isFinishing());
    }
}
