/*
 * Drives the pay-password flow under Robolectric against the in-process MallServer. The verify
 * screen asks for an SMS code, the test reads that code back from the server and types it, and the
 * set screen stores a six-digit password. A balance payment on order 7001 then has to be entered
 * with the new password. The second test walks each refusal in turn on the same screens and checks
 * that the stored password keeps its old value.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.CartTest.dialogView;
import static com.evdavio.mall.CartTest.nextIntent;
import static com.evdavio.mall.CartTest.returnResult;
import static com.evdavio.mall.CartTest.text;
import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderConfirmTest.openConfirm;
import static com.evdavio.mall.OrderConfirmTest.payByBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.evdavio.mall.view.PayPasswordSetActivity;
import com.evdavio.mall.view.PayPasswordVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** Pay password: the phone verified with an SMS code, then the new password set; payment then checks it. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * Phone of the signed-in account; the server keeps sent SMS codes by phone, so signIn and
     * smsCode must use the same value, and the store's user "1" is read back as this account.
     */
    private static final String PHONE = "13800000001";

    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        // Kept so the tests can read sent SMS codes and the stored user and order records directly
        // instead of through the screens.
        mServer = Screens.server();
    }

    private static PayPasswordVerifyActivity openVerify() {
        // setup() runs the create, start and resume lifecycle; settling before returning lets the
        // screen's startup work land before callers read the masked phone or click.
        PayPasswordVerifyActivity verify = Robolectric.buildActivity(PayPasswordVerifyActivity.class).setup().get();
        Screens.settle();
        return verify;
    }

    /** Asks for the SMS code and types the one the server sent. */
    private String typeSentCode(PayPasswordVerifyActivity verify) {
        // get_code has to be clicked first, because smsCode(PHONE) is read only after the screen
        // has asked the server to send a code; the assertNotNull turns a missing send into a clear
        // failure.
        click(verify.findViewById(R.id.get_code));
        String code = mServer.smsCode(PHONE);
        assertNotNull("no SMS code was sent", code);
        ((EditText) verify.findViewById(R.id.auth_code)).setText(code);
        return code;
    }

    @Test
    public void verifyBySmsThenSetAndPaymentChecksTheNewOne() {
        Screens.signIn(PHONE);
        PayPasswordVerifyActivity verify = openVerify();
        // The phone is shown masked, first three and last four digits kept with stars between, so
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(verify, R.id.telephone));
        typeSentCode(verify);
        // After a send the button is disabled and relabelled as a countdown whose text begins with
        // 剩余.
        assertFalse(verify.findViewById(R.id.get_code).isEnabled());
        assertTrue(text(verify, R.id.get_code).startsWith("剩余"));

        click(verify.findViewById(R.id.next));
        // The started intent is captured here so that returnResult can later deliver the set
        // screen's result back to verify as the answer to this request.
        Intent request = nextIntent();
        PayPasswordSetActivity set = Screens.next(PayPasswordSetActivity.class);
        ((EditText) set.findViewById(R.id.paypass)).setText("246810");
        click(set.findViewById(R.id.confirm));
        // Setting writes the new password to the server's user 1 and sets the local paypass flag
        // to "1", the flag the payment screen checks before opening the password dialog.
        assertEquals("246810", mServer.store().userById("1").payPassword);
        assertEquals("1", SPreferencesUtil.getInstance().getPaypass());
        returnResult(set, verify, request);
        // The verify screen finishes itself once the set screen's result reaches it.
        assertTrue(verify.isFinishing());

        OrderConfirmActivity confirm = openConfirm("7001");
        // 123456 is the old password, the value the refusals test finds stored; it is now wrong,
        // so the dialog shows its error line and order 7001 stays at status 1.
        payByBalance(confirm, "123456");
        assertEquals(View.VISIBLE, dialogView(R.id.paypass_error).getVisibility());
        assertEquals("1", CartTest.order(mServer, "7001").status);
        ((EditText) dialogView(R.id.password_input)).setText("246810");
        Screens.settle();
        assertEquals("2", CartTest.order(mServer, "7001").status);
    }

    @Test
    public void refusals() {
        Screens.signIn(PHONE);
        PayPasswordVerifyActivity verify = openVerify();
        click(verify.findViewById(R.id.next));
        // Next with an empty code field is refused before anything is sent to the server.
        assertEquals("请输入验证码", toast());

        click(verify.findViewById(R.id.get_code));
        ((EditText) verify.findViewById(R.id.auth_code)).setText("000000".equals(mServer.smsCode(PHONE)) ? "111111" : "000000");
        click(verify.findViewById(R.id.next));
        assertEquals("验证码错误", toast());
        // A wrong code starts no activity, so the set screen is never reached.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // 没有验证过的设置页直接关闭
        assertTrue(Robolectric.buildActivity(PayPasswordSetActivity.class).setup().get().isFinishing());
        // Without the extras the verify screen passes, the set screen finishes during setup and
        // toasts a parameter error.
        assertEquals("参数错误", toast());

        verify = openVerify();
        typeSentCode(verify);
        click(verify.findViewById(R.id.next));
        PayPasswordSetActivity set = Screens.next(PayPasswordSetActivity.class);
        // An empty field and then a four-digit entry are refused in turn; only exactly six digits
        // pass, the screen stays open and the server still holds 123456.
        click(set.findViewById(R.id.confirm));
        assertEquals("请输入支付密码", toast());
        ((EditText) set.findViewById(R.id.paypass)).setText("2468");
        click(set.findViewById(R.id.confirm));
        assertEquals("支付密码为6位数字", toast());
        assertFalse(set.isFinishing());
        assertEquals("123456", mServer.store().userById("1").payPassword);
    }
}
