/*
 * Checks the Mine tab of MainActivity under Robolectric: the signed-in user's name, level and
 * figures, the screens its entries start, the customer-service chat, and the missing certificate
 * of a plain member. mineTab builds MainActivity and taps the mine button. started and opens read
 * the intent the app started last from the Robolectric application shadow and compare its
 * component with the expected activity. The expected figures come from the test server's data for
 * users 13800000001 and 13800000002.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evdavio.mall.bean.OrderType;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentRechargeActivity;
import com.evdavio.mall.view.CollectionActivity;
import com.evdavio.mall.view.CouponMineActivity;
import com.evdavio.mall.view.IntegralMallActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.MineCertificateActivity;
import com.evdavio.mall.view.OfflineReportMineActivity;
import com.evdavio.mall.view.OrderActivity;
import com.evdavio.mall.view.OrderAfterSaleActivity;
import com.evdavio.mall.view.SettingsActivity;
import com.evdavio.mall.view.WalletActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** The Mine tab: the user's info and figures, its entries, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Used for its url(), the prefix of the image addresses checked below.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /** MainActivity with the Mine tab shown. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.mine));
        return main;
    }

    /** The activity the app asked for last (null when none). */
    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void opens(MainActivity main, int id, Class<?> screen) {
        click(main.findViewById(id));
        Intent intent = started();
        // Fails with the screen's simple name when nothing was started, then compares the
        // component's full class name.
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsTheUsersInfoAndFigures() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = mineTab();
        String shown = Screens.texts(main);
        assertTrue(shown, shown.contains("张三\nID:1\n总代理\n"));
        // 收藏 2，积分 2000；待入账 3.49，累计收益（团队） 1.69 + 3.49，小程序销售 69×3 + 14.90，订单 7
        assertTrue(shown, shown.contains("2\n收藏\n2000\n积分\n"));
        assertTrue(shown, shown.contains("3.49\n待入账\n"));
        assertTrue(shown, shown.contains("5.18\n累计收益\n221.9\n"));
        assertEquals("7", ((android.widget.TextView) main.findViewById(R.id.order_total_num)).getText().toString());
        // The avatar preference holds the server URL followed by the image path.
        assertEquals(mServer.url() + "img/head1.png", SPreferencesUtil.getInstance().getAvatar());
        assertEquals("1", SPreferencesUtil.getInstance().getPaypass());
    }

    @Test
    public void itsEntriesOpenTheirScreens() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = mineTab();
        // Entries and order types are paired by index, so both arrays must stay the same length
        // and in the same order.
        int[] orders = {R.id.all_order, R.id.wait_pay, R.id.wait_ship, R.id.wait_receive};
        OrderType[] types = {OrderType.ALL, OrderType.WAIT_PAY, OrderType.WAIT_SHIP, OrderType.WAIT_RECEIVE};
        for (int i = 0; i < orders.length; i++) {
            click(main.findViewById(orders[i]));
            Intent intent = started();
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            // Bundle has no value equality, so its toString output is compared instead; it shows
            // keys and values.
            assertEquals(OrderActivity.setBundle(types[i]).toString(), intent.getExtras().toString());
        }
        opens(main, R.id.return_change, OrderAfterSaleActivity.class);
        opens(main, R.id.collection_view, CollectionActivity.class);
        opens(main, R.id.wallet_view, WalletActivity.class);
        opens(main, R.id.mine_coupon_view, CouponMineActivity.class);
        opens(main, R.id.offline_report_view, OfflineReportMineActivity.class);
        opens(main, R.id.setting, SettingsActivity.class);
        opens(main, R.id.integral_mall, IntegralMallActivity.class);
        opens(main, R.id.agent_recharge, AgentRechargeActivity.class);

        click(main.findViewById(R.id.mine_certificate));
        // The certificate screen receives the image URL in its extra_certificate extra and shows
        // its title.
        MineCertificateActivity certificate = Screens.next(MineCertificateActivity.class);
        assertEquals(mServer.url() + "img/certificate_1.png",
                certificate.getIntent().getStringExtra("extra_certificate"));
        assertTrue(Screens.texts(certificate).contains("我的证书"));
    }

    @Test
    public void customerServiceOpensTheChat() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = mineTab();
        click(main.findViewById(R.id.chat_room));
        MQConversationActivity chat = Screens.next(MQConversationActivity.class);
        // The chat screen's only text is expected to be its title.
        assertEquals("客服\n", Screens.texts(chat));
    }

    @Test
    public void aMemberHasNoCertificate() throws Exception {
        // User 13800000002 is a plain member: tapping the certificate entry only shows a toast,
        // and started() returns null.
        Screens.signIn("13800000002");
        MainActivity main = mineTab();
        assertTrue(Screens.texts(main).contains("李四\nID:2\n普通会员\n"));
        click(main.findViewById(R.id.mine_certificate));
        assertEquals("未获得证书", toast());
        assertNull(started());
    }
}
