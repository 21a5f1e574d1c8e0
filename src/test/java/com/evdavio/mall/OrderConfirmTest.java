/*
 * Robolectric tests drive the order-confirmation screen of a signed-in user against an in-process
 * mall server, and read the server's store afterwards to check what the screen sent. Each test
 * opens the screen through openConfirm and steps into the address or coupon picker.
 * CartTest.nextIntent captures the picker's request, and returnResult with that request hands the
 * choice back. The refusal test changes the store between openings, so its steps must stay in
 * order: each later case relies on the coupon and order lines the earlier ones left.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.CartTest.nextIntent;
import static com.evdavio.mall.CartTest.returnResult;
import static com.evdavio.mall.CartTest.row;
import static com.evdavio.mall.CartTest.text;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.CouponAvailableActivity;
import com.evdavio.mall.view.DeliveryAddressActivity;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.evdavio.mall.view.PaySuccessTipActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;
import mallserver.Store;

/** Order confirmation: the address, a coupon, the remark, the totals from the server, submitting the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /**
     * Orders, coupons and balances are read and changed through this server's store.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        // Fetched again before each test, so every assertion reads the store the screens talk to.
        mServer = Screens.server();
    }

    /** The confirmation of an order, opened as the order screens open it. */
    static OrderConfirmActivity openConfirm(String orderId) {
        // setBundle builds the extras the activity itself expects, so the order id arrives as it
        // does in the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtras(OrderConfirmActivity.setBundle(orderId));
        // setup() runs the activity through create, start and resume, and settle lets the order
        // load before callers read any view.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        Screens.settle();
        return confirm;
    }

    /** Pays the confirmation's order from the balance with the pay password. */
    static void payByBalance(OrderConfirmActivity confirm, String password) {
        // The balance must be chosen before pay_now; with no payment method the screen only
        // toasts, as the refusals test shows.
        click(confirm.findViewById(R.id.balance_view));
        click(confirm.findViewById(R.id.pay_now));
        ((EditText) CartTest.dialogView(R.id.password_input)).setText(password);
        // No confirm button is pressed, yet the test expects the pay-success screen right after,
        // so setting the password starts the payment and settle lets it complete.
        Screens.settle();
    }

    @Test
    public void chooseAddressAndCouponWriteRemarkAndSubmit() {
        Screens.signIn("13800000001");
        // 用户已设置支付密码（"我的"页面从服务器得知后记下）
        SPreferencesUtil.getInstance().setPaypass("1");
        OrderConfirmActivity confirm = openConfirm("7001");
        // Before any choice, the screen shows the order's stored address and its full total of
        // 138.00.
        assertEquals("广东省广州市天河区天河路100号", text(confirm, R.id.address_detail));
        assertEquals("￥138.00", text(confirm, R.id.order_total));

        click(confirm.findViewById(R.id.address_view));
        // The captured request is needed later, because returnResult routes the picker's result
        // back to it.
        Intent request = nextIntent();
        DeliveryAddressActivity addresses = Screens.next(DeliveryAddressActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) addresses.findViewById(R.id.delivery_address_recycler_view)).getRecyclerView();
        // The user has two saved addresses, and picking row 1 (the second) moves the order to
        // receiving id 602 on the server.
        assertEquals(2, list.getAdapter().getItemCount());
        click(row(list, 1));
        returnResult(addresses, confirm, request);
        assertEquals("北京市北京市朝阳区建国路88号", text(confirm, R.id.address_detail));
        assertEquals("602", CartTest.order(mServer, "7001").receivingId);

        click(confirm.findViewById(R.id.coupon_view));
        request = nextIntent();
        CouponAvailableActivity coupons = Screens.next(CouponAvailableActivity.class);
        list = coupons.findViewById(R.id.coupon_recycler_view);
        // 已使用和已过期的券不在可用列表里
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("满100减20", text(row(list, 0), R.id.coupon_name));
        click(row(list, 0).findViewById(R.id.redeem_code));
        returnResult(coupons, confirm, request);
        // Worked numbers: 138.00 minus the 20 coupon gives 118.00 in both the total and the amount
        // actually paid, and the server records 20.00 as couponMoney.
        assertEquals("已优惠20元", text(confirm, R.id.coupon_number));
        assertEquals("￥118.00", text(confirm, R.id.order_total));
        assertEquals("￥118.00", text(confirm, R.id.order_real_pay_number));
        assertEquals("20.00", CartTest.order(mServer, "7001").couponMoney);

        ((EditText) confirm.findViewById(R.id.remark)).setText("请尽快发货");
        // The counter shows characters typed out of 100; the remark has five characters, hence
        // 5/100.
        assertEquals("5/100", text(confirm, R.id.input_length));
        payByBalance(confirm, "123456");
        Screens.next(PaySuccessTipActivity.class);
        Store.Order order = CartTest.order(mServer, "7001");
        assertEquals("请尽快发货", order.remark);
        assertEquals("118.00", order.paidMoney);
        // Paying 118.00 from the balance leaves 882.00, so the user's balance was 1000.00 before.
        assertEquals("882.00", mServer.store().userById("1").balance);
    }

    @Test
    public void refusals() {
        Screens.signIn("13800000001");
        // An unknown id makes the screen toast and finish instead of showing an empty order.
        OrderConfirmActivity missing = openConfirm("9999");
        assertEquals("订单不存在", toast());
        assertTrue(missing.isFinishing());

        // 服务器拒绝所选的券（已在别处用掉）：优惠提示清空，总额不变
        OrderConfirmActivity confirm = openConfirm("7001");
        click(confirm.findViewById(R.id.coupon_view));
        Intent request = nextIntent();
        CouponAvailableActivity coupons = Screens.next(CouponAvailableActivity.class);
        click(row(coupons.findViewById(R.id.coupon_recycler_view), 0).findViewById(R.id.redeem_code));
        // The coupon is marked used after it is picked but before the result returns, so the
        // server refuses it when the confirm screen applies it.
        mServer.store().userCoupons.get(0).isUse = "1";
        returnResult(coupons, confirm, request);
        assertEquals("优惠券已使用", toast());
        assertEquals("", text(confirm, R.id.coupon_number));
        assertEquals("￥138.00", text(confirm, R.id.order_total));

        // 商品金额不满券的门槛：不能选
        mServer.store().userCoupons.get(0).isUse = "0";
        // With the first line cut to one piece, the goods amount falls below the coupon's 100
        // threshold, so the picker refuses the coupon.
        CartTest.order(mServer, "7001").lines.get(0).num = 1;
        confirm = openConfirm("7001");
        click(confirm.findViewById(R.id.coupon_view));
        coupons = Screens.next(CouponAvailableActivity.class);
        click(row(coupons.findViewById(R.id.coupon_recycler_view), 0).findViewById(R.id.redeem_code));
        assertEquals("订单金额不满足条件", toast());
        // After a refusal the picker stays open and returns nothing.
        assertFalse(coupons.isFinishing());

        // 没有收货地址：提示添加，支付被拒绝
        CartTest.order(mServer, "7001").address = null;
        confirm = openConfirm("7001");
        // With no address, the add-address entry replaces the address view.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.add_address).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.address_view).getVisibility());
        click(confirm.findViewById(R.id.pay_now));
        // The payment method is checked before the address: the first click is refused for the
        // method, and only after Alipay is chosen does the address check refuse.
        assertEquals("请选择支付方式", toast());
        click(confirm.findViewById(R.id.ali_view));
        click(confirm.findViewById(R.id.pay_now));
        assertEquals("请选择收货地址", toast());
    }
}
