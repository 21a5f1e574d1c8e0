/*
 * Robolectric tests for the wallet: the balances, moving money to the balance or to Alipay,
 * recharging through WeChat or Alipay, and the recharge, withdraw, refund and payment record
 * lists. setUp signs user 1 in before every test and keeps its store record, so assertions read
 * the balances the server changed directly. Steps inside dialogs go through shown, which finds a
 * view in the newest showing dialog; open builds and settles a screen; withdraw and recharge fill
 * in a form and tap through to the point each test checks. A WeChat pay answer is faked by
 * building the app's pay callback activity with WeChat-style extras.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.GoodPayRecordActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.MineFragment;
import com.evdavio.mall.view.RechargeActivity;
import com.evdavio.mall.view.RechargeRecordActivity;
import com.evdavio.mall.view.RefundRecordActivity;
import com.evdavio.mall.view.WalletActivity;
import com.evdavio.mall.view.WithdrawActivity;
import com.evdavio.mall.view.WithdrawRecordActivity;
import com.evdavio.mall.wxapi.WXPayEntryActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import mallserver.Store;

/** My wallet: the balances, recharge, withdraw with the pay password, and the four record lists with paging. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * WeChat's package name; pay requests must target it and faked answers claim to come from it.
     */
    private static final String WECHAT = "com.tencent.mm";

    private Store mStore;
    private Store.User mUser;

    @Before
    public void setUp() throws Exception {
        mStore = Screens.server().store();
        Screens.signIn("13800000001");
        // The user record is the live store object, so its balances can be asserted after each
        // server call without refetching.
        mUser = mStore.userById("1");
    }

    /** A view of the dialog showing last that holds id. */
    static View shown(int id) {
        // Walked from the last entry back, so the newest dialog wins when several hold the same
        // id.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            // The isShowing check skips any listed dialog that is no longer on screen; null means
            // no showing dialog has the view.
            if (dialogs.get(i).isShowing() && view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Settling after setup lets the screen's first server load land before the test reads it.
     */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        Screens.settle();
        return activity;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The withdraw screen as the Mine page leaves it (a pay password is set), with way, amount and 确认提现 tapped. */
    private WithdrawActivity withdraw(int way, String amount) {
        // Set before the screen opens so the withdraw flow sees a pay password and goes on to the
        // password dialog.
        SPreferencesUtil.getInstance().setPaypass("1");
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        Screens.click(withdraw.findViewById(way));
        type(withdraw, R.id.withdraw_num, amount);
        Screens.click(withdraw.findViewById(R.id.confirm));
        return withdraw;
    }

    /**
     * Typing the password is what submits it; settling lets the check and the withdrawal request
     * finish.
     */
    private static void payPassword(String password) {
        ((EditText) shown(R.id.password_input)).setText(password);
        Screens.settle();
    }

    @Test
    public void walletWithdrawIntoBalanceAndMineRefreshesOnReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        Screens.click(main.findViewById(R.id.mine));
        MineFragment mine = null;
        // The loop keeps the last MineFragment among the fragments; the others are passed over.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? (MineFragment) f : mine;
        }
        Screens.click(mine.getView().findViewById(R.id.wallet_view));
        // peek leaves the intent queued for Screens.next, and it is kept to hand the wallet's
        // result back to main later.
        Intent toWallet = shadowOf(main).peekNextStartedActivityForResult().intent;
        WalletActivity wallet = Screens.next(WalletActivity.class);
        assertEquals("￥1000.00", CartTest.text(wallet.getWindow().getDecorView(), R.id.repaid_balance));
        assertEquals("￥520.00", CartTest.text(wallet.getWindow().getDecorView(), R.id.wallet_balance));

        // The same peek-then-next pattern is used for the withdraw screen, so its result can be
        // returned to the wallet.
        Screens.click(wallet.findViewById(R.id.withdraw));
        Intent toWithdraw = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        WithdrawActivity withdraw = Screens.next(WithdrawActivity.class);
        assertTrue(Screens.texts(withdraw).contains("可提现余额：¥520.00"));
        Screens.click(withdraw.findViewById(R.id.balance_view));
        type(withdraw, R.id.withdraw_num, "20");
        Screens.click(withdraw.findViewById(R.id.confirm));
        // Moving 20 to the balance: the wallet goes from 520.00 to 500.00 and the balance from
        // 1000.00 to 1020.00.
        payPassword("123456");
        assertEquals("提现已到账", toast());
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals("1020.00", mUser.balance);
        assertEquals("500.00", mUser.walletBalance);

        // Returning RESULT_OK to the wallet makes it reload, so both labels show the new amounts.
        shadowOf(wallet).receiveResult(toWithdraw, Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals("￥1020.00", CartTest.text(wallet.getWindow().getDecorView(), R.id.repaid_balance));
        assertEquals("￥500.00", CartTest.text(wallet.getWindow().getDecorView(), R.id.wallet_balance));
        wallet.finish();
        // Finishing the wallet reports RESULT_OK, which is what main receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());

        TextView integral = mine.getView().findViewById(R.id.integral_number);
        // Clearing the points label first means the 2000 read afterwards proves Mine reloaded on
        // the wallet's return.
        integral.setText("");
        shadowOf(main).receiveResult(toWallet, Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals("2000", integral.getText().toString());
    }

    @Test
    public void withdrawToAlipayAsksForTheAccountFirst() {
        withdraw(R.id.alipay_view, "100");
        // Alipay withdrawals ask for the account before the password, so no password dialog exists
        // yet.
        assertNull(shown(R.id.password_input));
        Screens.click(shown(R.id.confirm));
        // The account form checks its fields in order: account, then real name, and only then
        // shows the amount to pay.
        assertEquals("请输入支付宝账号", toast());
        ((EditText) shown(R.id.ali_account)).setText("zhangsan@example.com");
        Screens.click(shown(R.id.confirm));
        assertEquals("请输入真实姓名", toast());
        ((EditText) shown(R.id.real_name)).setText("张三");
        Screens.click(shown(R.id.confirm));
        assertEquals("￥100", ((TextView) shown(R.id.pay_number)).getText().toString());

        payPassword("111111");
        // A wrong password shows the error view and moves no money.
        assertEquals(View.VISIBLE, shown(R.id.paypass_error).getVisibility());
        assertEquals("520.00", mUser.walletBalance);
        ((EditText) shown(R.id.password_input)).setText("");
        payPassword("123456");
        assertEquals("提现申请成功", toast());
        // 100 leaves the wallet (520.00 to 420.00) but, unlike the balance way, never reaches the
        // balance.
        assertEquals("420.00", mUser.walletBalance);
        assertEquals("1000.00", mUser.balance);
        assertEquals("zhangsan@example.com", mUser.alipayAccount);
        // The newest withdrawal record is the one just made.
        Store.Withdrawal last = mStore.withdrawals.get(mStore.withdrawals.size() - 1);
        assertEquals("100.00", last.money);
        assertEquals("1", last.examine);
    }

    @Test
    public void withdrawRules() throws Exception {
        // No way is chosen here, so the first rule hit is the missing way, before the amount.
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        type(withdraw, R.id.withdraw_num, "10");
        Screens.click(withdraw.findViewById(R.id.confirm));
        assertEquals("请输入提现方式", toast());

        withdraw = withdraw(R.id.balance_view, "");
        assertEquals("请输入提现金额", toast());
        // A lone dot is treated the same as no amount.
        withdraw = withdraw(R.id.balance_view, ".");
        assertEquals("请输入提现金额", toast());
        // One cent over the 520.00 available is refused before any password is asked.
        withdraw = withdraw(R.id.balance_view, "520.01");
        assertEquals("提现金额不能大于可提现金额", toast());
        assertNull(shown(R.id.password_input));

        // 提现全部 fills in the whole available amount.
        Screens.click(withdraw.findViewById(R.id.withdraw_all));
        assertEquals("520.00", ((EditText) withdraw.findViewById(R.id.withdraw_num)).getText().toString());
        // Clearing the pay password flag sends the user to set one instead of withdrawing.
        SPreferencesUtil.getInstance().setPaypass("0");
        Screens.click(withdraw.findViewById(R.id.confirm));
        assertEquals("请设置支付密码", toast());
        assertEquals("com.evdavio.mall.view.PayPasswordVerifyActivity",
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals("520.00", mUser.walletBalance);

        // User 3 has no WeChat bound, so choosing the WeChat way is refused at once.
        Screens.signIn("13800000003");
        withdraw = open(WithdrawActivity.class);
        Screens.click(withdraw.findViewById(R.id.wechat_view));
        assertEquals("您还未绑定微信，请去设置中绑定", toast());
    }

    /** WeChat's answer to the pay request, sent to the app's pay callback as WeChat sends it. */
    private static WXPayEntryActivity wechatAnswers(Intent request, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id is copied from the request so the answer matches the pay it belongs to.
        resp.prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://pay";
        // The SDK version is echoed from the request; 0 if the request had none.
        int sdkVersion = request.getIntExtra("_mmessage_sdkVersion", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT));
        // Building the callback activity with this intent is how the app receives the answer.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        Screens.settle();
        return callback;
    }

    /** The recharge screen with amount typed, 充值 tapped and way (an id in the pay-type dialog) chosen and paid. */
    private static RechargeActivity recharge(String amount, int way) {
        RechargeActivity recharge = open(RechargeActivity.class);
        type(recharge, R.id.recharge_number, amount);
        Screens.click(recharge.findViewById(R.id.recharge));
        // The pay-type dialog echoes the typed amount with a currency sign before a way is chosen.
        assertEquals("￥" + amount, ((TextView) shown(R.id.pay_number)).getText().toString());
        Screens.click(shown(way));
        Screens.click(shown(R.id.pay_now));
        return recharge;
    }

    private Store.Transaction lastRecharge() {
        // Checks that the newest transaction is a recharge, type "1", before its fields are read.
        Store.Transaction t = mStore.transactions.get(mStore.transactions.size() - 1);
        assertEquals("1", t.type);
        return t;
    }

    @Test
    public void rechargeByWechatPayGoesToWechatWhichAnswersUnpaid() throws Exception {
        // With WeChat installed, the app sends the pay request to WeChat's package instead of
        // failing.
        Screens.installWechat();
        RechargeActivity recharge = recharge("200", R.id.wechat_view);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        // The recharge is stored at request time, priced 200.00 and in state "0" until paid.
        assertEquals("200.00", lastRecharge().price);
        assertEquals("0", lastRecharge().state);

        // A cancelled answer closes the callback but leaves the recharge screen open, the record
        // in state "0" and the balance at 1000.00.
        assertTrue(wechatAnswers(request, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertFalse(recharge.isFinishing());
        assertEquals("0", lastRecharge().state);
        assertEquals("1000.00", mUser.balance);
    }

    @Test
    public void rechargeByAlipayAnswersUnpaid() throws Exception {
        RechargeActivity recharge = recharge("50", R.id.ali_view);
        assertEquals("50.00", lastRecharge().price);
        // 支付宝 SDK 在自己的线程里回答（这里没有支付宝 app，也到不了它的网关）
        for (int i = 0; i < 300 && !"支付失败".equals(toast()); i++) {
            Thread.sleep(50);
            Screens.settle();
        }
        assertEquals("支付失败", toast());
        assertFalse(recharge.isFinishing());
        assertEquals("0", lastRecharge().state);
        assertEquals("1000.00", mUser.balance);
    }

    @Test
    public void rechargeNeedsAnAmountAndAWay() {
        // Counted first so the end can prove none of the refused attempts stored a recharge.
        int records = mStore.transactions.size();
        RechargeActivity recharge = open(RechargeActivity.class);
        Screens.click(recharge.findViewById(R.id.recharge));
        assertEquals("请输入充值金额", toast());
        // With no amount, the pay-type dialog never opens.
        assertNull(shown(R.id.pay_now));
        type(recharge, R.id.recharge_number, "200");
        Screens.click(recharge.findViewById(R.id.recharge));
        Screens.click(shown(R.id.pay_now));
        assertEquals("请选择支付方式", toast());
        // An amount of 0 passes the empty check but is refused once a way is chosen and paid.
        type(recharge, R.id.recharge_number, "0");
        Screens.click(recharge.findViewById(R.id.recharge));
        Screens.click(shown(R.id.ali_view));
        Screens.click(shown(R.id.pay_now));
        assertEquals("请输入正确的充值金额", toast());
        assertEquals(records, mStore.transactions.size());
    }

    private static RecyclerView list(Activity screen, int id) {
        // The record lists are PullLoadMoreRecyclerView wrappers; the inner RecyclerView holds the
        // adapter.
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    @Test
    public void recordsListTheirKindNewestFirst() {
        RechargeRecordActivity recharges = open(RechargeRecordActivity.class);
        RecyclerView list = list(recharges, R.id.recharge_record_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        String row = OrderTest.texts(CartTest.row(list, 0));
        // Row 0 is the newest record of the list's own kind only.
        assertTrue(row, row.contains("充值单号：9401") && row.contains("500.00") && row.contains("充值成功"));

        WithdrawRecordActivity withdrawals = open(WithdrawRecordActivity.class);
        list = list(withdrawals, R.id.withdraw_record_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row = OrderTest.texts(CartTest.row(list, 0));
        assertTrue(row, row.contains("提现单号：9702") && row.contains("50.00") && row.contains("审核中"));

        RefundRecordActivity refunds = open(RefundRecordActivity.class);
        list = list(refunds, R.id.refund_record_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        row = OrderTest.texts(CartTest.row(list, 0));
        assertTrue(row, row.contains("订单号：7004") && row.contains("+89.00") && row.contains("2024-05-15 10:00:00"));

        GoodPayRecordActivity payments = open(GoodPayRecordActivity.class);
        list = list(payments, R.id.good_pay_record_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        row = OrderTest.texts(CartTest.row(list, 0));
        assertTrue(row, row.contains("订单号：7007") && row.contains("-85.00") && row.contains("付款"));
    }

    @Test
    public void aRecordListLoadsItsNextPageAtTheEnd() {
        // 24 extra recharges for user 1, numbered 9900 to 9923, all later than the seeded one, so
        // 25 recharges in all.
        for (int i = 0; i < 24; i++) {
            Store.Transaction t = new Store.Transaction();
            t.userId = "1";
            t.type = "1";
            t.number = String.valueOf(9900 + i);
            t.price = "10.00";
            t.state = "1";
            t.createTime = "2024-06-01 10:" + (10 + i) + ":00";
            mStore.transactions.add(t);
        }
        RechargeRecordActivity recharges = open(RechargeRecordActivity.class);
        RecyclerView list = list(recharges, R.id.recharge_record_recycler_view);
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        CartTest.row(list, 0);
        // Scrolling far past the end reaches the bottom and triggers the next page: the remaining
        // 5, for 25 rows.
        list.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        // Newest first, so the seeded recharge 9401, the oldest, sits in the last row, index 24.
        assertTrue(OrderTest.texts(CartTest.row(list, 24)).contains("充值单号：9401"));
    }

    @Test
    public void emptyRecordsSayNoData() throws Exception {
        // User 2 has no withdrawals, so the list is empty and the empty-state text is shown.
        Screens.signIn("13800000002");
        WithdrawRecordActivity withdrawals = open(WithdrawRecordActivity.class);
        assertEquals(0, list(withdrawals, R.id.withdraw_record_recycler_view).getAdapter().getItemCount());
        assertTrue(Screens.texts(withdrawals).contains("暂无数据."));
    }
}
