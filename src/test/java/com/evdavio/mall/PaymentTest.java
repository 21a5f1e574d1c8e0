/*
 * Pays order 7001 from the order confirm screen by each method against the in-process MallServer.
 * A balance payment is checked end to end: a wrong and then a right password in the dialog, the
 * balance, order status and pay type in the server store, and the pay-success screen that follows.
 * For WeChat Pay the test checks only the outgoing request intent and then plays WeChat's reply
 * itself by starting the app's WXPayEntryActivity with a PayResp bundle. Alipay is left to its own
 * SDK; it answers failure here, and the same order is then paid from the balance. The local
 * paypass flag must be "1" before a balance payment, or the screen sends the user to set a
 * password.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.CartTest.dialogView;
import static com.evdavio.mall.CartTest.nextIntent;
import static com.evdavio.mall.CartTest.text;
import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderConfirmTest.openConfirm;
import static com.evdavio.mall.OrderConfirmTest.payByBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.OrderActivity;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.evdavio.mall.view.PayPasswordVerifyActivity;
import com.evdavio.mall.view.PaySuccessTipActivity;
import com.evdavio.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/**
 * Paying an order that waits for it: from the balance with the pay password (for real), by WeChat
 * Pay or Alipay (billing: they answer unpaid here), the pay-success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Package the pay request must target; the faked reply also claims to come from it.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Passed both as the SDK version extra and to the checksum call, so the two uses have to stay
     * equal.
     */
    private static final int WECHAT_SDK_VERSION = 638058496;

    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /** WeChat's answer to the pay request, sent to the app's pay callback as WeChat sends it. */
    private static WXPayEntryActivity wechatAnswers(int errCode) {
        // The response is written with PayResp.toBundle so the extras have the layout the SDK's
        // own response classes use.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://pay";
        // The checksum is computed over the same content string, version and package that go into
        // the extras, so changing one of them means changing the matching argument too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", WECHAT_SDK_VERSION)
                .putExtra("_mmessage_appPackage", WECHAT)
                // 微信按 SDK 的算法给内容加校验
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, WECHAT_SDK_VERSION, WECHAT));
        // Settling after setup lets whatever the callback triggers, such as closing the confirm
        // screen or starting the success screen, run before the caller asserts.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        Screens.settle();
        return callback;
    }

    /** Chooses WeChat Pay and pays: the served SDK sends the pay request to WeChat. */
    private static Intent payByWechat(OrderConfirmActivity confirm) {
        // The WeChat row is selected before pay_now; the queue of started activities is cleared
        // after the package check so later peeks see only what the reply causes.
        click(confirm.findViewById(R.id.wechat_view));
        click(confirm.findViewById(R.id.pay_now));
        Intent request = nextIntent();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return request;
    }

    @Test
    public void balanceWithThePayPassword() {
        Screens.signIn("13800000001");
        // Marks locally that a pay password exists; without the flag the screen routes to setting
        // one, as the refusals test shows.
        SPreferencesUtil.getInstance().setPaypass("1");
        OrderConfirmActivity confirm = openConfirm("7001");
        // The signed-in account starts with a balance of 1000.00.
        assertEquals("可用余额：￥1000.00", text(confirm, R.id.balance));

        // 111111 is not this account's password, so the dialog shows its error line and neither
        // the balance nor order status changes.
        payByBalance(confirm, "111111");
        assertEquals(View.VISIBLE, dialogView(R.id.paypass_error).getVisibility());
        assertEquals("1000.00", mServer.store().userById("1").balance);
        assertEquals("1", CartTest.order(mServer, "7001").status);

        // The dialog shows the amount to pay, the order total of 138.00.
        assertEquals("￥138.00", ((TextView) dialogView(R.id.pay_number)).getText().toString());
        ((EditText) dialogView(R.id.password_input)).setText("123456");
        // The right password pays once settled: 1000.00 − 138.00 = 862.00, the status goes from 1
        // to 2, and the pay type is recorded as "3".
        Screens.settle();
        assertEquals("862.00", mServer.store().userById("1").balance);
        assertEquals("2", CartTest.order(mServer, "7001").status);
        assertEquals("3", CartTest.order(mServer, "7001").payType);
        assertTrue(confirm.isFinishing());

        // The success screen repeats the amount and names balance payment; back_home leads to
        // MainActivity.
        PaySuccessTipActivity success = Screens.next(PaySuccessTipActivity.class);
        assertEquals("￥138.00", text(success, R.id.pay_num));
        assertEquals("支付方式：余额支付", text(success, R.id.pay_way));
        click(success.findViewById(R.id.back_home));
        Screens.next(MainActivity.class);
    }

    @Test
    public void wechatRequestGoesOutAndACancelLeavesTheOrderWaiting() {
        // WeChat is installed first, since payByWechat asserts that the request targets its
        // package.
        Screens.installWechat();
        Screens.signIn("13800000001");
        OrderConfirmActivity confirm = openConfirm("7001");
        Intent request = payByWechat(confirm);
        // The partner id and prepay id travel as extras of the request intent sent to WeChat.
        assertEquals("1900000109", request.getStringExtra("_wxapi_payreq_partnerid"));
        assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        // A cancel reply closes the callback screen, starts nothing and leaves the confirm screen
        // open for another try.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(confirm.isFinishing());

        // 返回：放弃付款的对话框；继续支付留在本页，确认离开则关闭，订单仍待付款
        confirm.onBackPressed();
        // Back is pressed twice because ignore dismisses the dialog; the final checks show that
        // leaving charged nothing.
        click(dialogView(R.id.ignore));
        assertFalse(confirm.isFinishing());
        confirm.onBackPressed();
        click(dialogView(R.id.confirm));
        assertTrue(confirm.isFinishing());
        assertEquals("1", CartTest.order(mServer, "7001").status);
        assertEquals("1000.00", mServer.store().userById("1").balance);
    }

    @Test
    public void wechatPaidAnswerOpensPaySuccess() {
        Screens.installWechat();
        Screens.signIn("13800000001");
        OrderConfirmActivity confirm = openConfirm("7001");
        payByWechat(confirm);

        // 测试自己让微信回答"已支付"：回调界面通知订单确认页
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // An OK reply alone finishes the confirm screen and opens the success screen labelled
        // WeChat Pay; this test does not check the server's order status.
        assertTrue(confirm.isFinishing());
        PaySuccessTipActivity success = Screens.next(PaySuccessTipActivity.class);
        assertEquals("￥138.00", text(success, R.id.pay_num));
        assertEquals("支付方式：微信支付", text(success, R.id.pay_way));
        // transition_record leads on to the order list.
        click(success.findViewById(R.id.transition_record));
        Screens.next(OrderActivity.class);
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderCanBePaidLater() throws InterruptedException {
        Screens.signIn("13800000001");
        OrderConfirmActivity confirm = openConfirm("7001");
        click(confirm.findViewById(R.id.ali_view));
        click(confirm.findViewById(R.id.pay_now));
        // 支付宝 SDK 在自己的线程里回答（这里没有支付宝 app，也到不了它的网关）
        for (int i = 0; i < 300 && !"支付失败".equals(toast()); i++) {
            // Polls up to 300 times, 50 ms apart, which is about 15 seconds, settling each round
            // so the answer from the SDK's thread can show its toast.
            Thread.sleep(50);
            Screens.settle();
        }
        assertEquals("支付失败", toast());
        // The failed answer keeps the confirm screen open and the order at status 1.
        assertFalse(confirm.isFinishing());
        assertEquals("1", CartTest.order(mServer, "7001").status);

        // Reopening the order shows the same 138.00 total, so the failed attempt left it payable;
        // paying from the balance with 123456 then moves it to status 2.
        SPreferencesUtil.getInstance().setPaypass("1");
        confirm = openConfirm("7001");
        assertEquals("￥138.00", text(confirm, R.id.order_total));
        payByBalance(confirm, "123456");
        assertEquals("2", CartTest.order(mServer, "7001").status);
    }

    @Test
    public void refusals() {
        Screens.signIn("13800000001");
        // 不知道用户设置过支付密码：先去设置
        OrderConfirmActivity confirm = openConfirm("7001");
        // With the local flag unset, balance plus pay_now toasts a request to set the password and
        // opens the verify screen instead of the dialog.
        click(confirm.findViewById(R.id.balance_view));
        click(confirm.findViewById(R.id.pay_now));
        assertEquals("请设置支付密码", toast());
        Screens.next(PayPasswordVerifyActivity.class);

        // 关闭密码框：什么也没付
        SPreferencesUtil.getInstance().setPaypass("1");
        // Balance is still selected from the click above; with the flag set, pay_now opens the
        // dialog, and closing it removes the input view and pays nothing.
        click(confirm.findViewById(R.id.pay_now));
        click(dialogView(R.id.close));
        assertNull(dialogView(R.id.password_input));
        assertEquals("1", CartTest.order(mServer, "7001").status);

        // 余额不够：不能选余额支付
        mServer.store().userById("1").balance = "100.00";
        confirm = openConfirm("7001");
        click(confirm.findViewById(R.id.balance_view));
        assertEquals("余额不足", toast());
        click(confirm.findViewById(R.id.pay_now));
        assertEquals("请选择支付方式", toast());
    }
}
