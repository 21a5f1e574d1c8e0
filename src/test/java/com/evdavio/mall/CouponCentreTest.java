/*
 * Drives the coupon-centre screen for the user with phone 13800000003 against the in-process store
 * from Screens.server(), and checks both the list and the store after each tap. open() resets that
 * user's data in the store first: invite coupons are marked taken and every coupon the user holds
 * is removed. Only then does it sign in, build the home screen and tap its coupon entry, so the
 * screen loads from the reset data. receive() reads a row's take-button label and taken() counts
 * the user's store entries for one coupon, so each test can compare what the screen shows with
 * what the server holds.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.CouponActivity;
import com.evdavio.mall.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.Store;

/** The coupon centre: the coupons on offer; taking one puts it among the user's coupons on the server. */
@RunWith(RobolectricTestRunner.class)
public class CouponCentreTest {

    /** User 3 without any coupon, in the coupon centre opened from the home tab. */
    private static CouponActivity open() throws Exception {
        Store store = Screens.server().store();
        Store.User user = store.userByPhone("13800000003");
        // HomeTest shows that with this flag false the home tab offers the invite coupons in a
        // dialog; setting it true keeps that dialog off the screen before the entry is tapped.
        user.inviteCouponsTaken = true;
        // With every held coupon gone, each row starts with the take label and taken() counts only
        // what the tests themselves add.
        store.userCoupons.removeIf(uc -> uc.userId.equals(user.id));
        Screens.signIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.coupon_view));
        return Screens.next(CouponActivity.class);
    }

    private static String receive(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.receive)).getText().toString();
    }

    /**
     * The tests expect exactly 1 after a take, so a second entry for the same coupon would show
     * here as 2.
     */
    private static long taken(String couponId) throws Exception {
        Store store = Screens.server().store();
        String userId = store.userByPhone("13800000003").id;
        return store.userCoupons.stream().filter(uc -> uc.userId.equals(userId) && uc.couponId.equals(couponId)).count();
    }

    @Test
    public void takingACouponGivesItToTheUser() throws Exception {
        CouponActivity screen = open();
        Store store = Screens.server().store();
        assertTrue(Screens.texts(screen).contains("平台好礼大放送"));
        RecyclerView list = screen.findViewById(R.id.coupon_recycler_view);
        // One row per store coupon, in store order, which is why row 1 is matched against
        // store.coupons.get(1).
        assertEquals(store.coupons.size(), list.getAdapter().getItemCount());
        Store.Coupon coupon = store.coupons.get(1);
        assertEquals(coupon.coupName, ((TextView) row(list, 1).findViewById(R.id.coupon_name)).getText().toString());
        assertEquals("领取", receive(list, 1));

        click(row(list, 1).findViewById(R.id.receive));
        assertEquals("领取成功", Screens.toast());
        assertEquals(1, taken(coupon.id));
        // Only the tapped row changes to the taken label; row 0 keeps its take label, so the
        // change is per row.
        assertEquals("已领取", receive(list, 1));
        assertEquals("领取", receive(list, 0));

        // a coupon already taken is not asked for again
        click(row(list, 1).findViewById(R.id.receive));
        // The count stays at 1, so the second tap on a taken row makes no new entry.
        assertEquals(1, taken(coupon.id));
    }

    @Test
    public void theServerRefusesACouponTakenMeanwhile() throws Exception {
        CouponActivity screen = open();
        Store store = Screens.server().store();
        RecyclerView list = screen.findViewById(R.id.coupon_recycler_view);
        assertEquals("领取", receive(list, 2));
        Store.Coupon coupon = store.coupons.get(2);
        // The entry is added to the store after the list has loaded, so row 2 still shows the take
        // label and the refusal can only come from the server's answer.
        Store.UserCoupon meanwhile = new Store.UserCoupon();
        meanwhile.id = store.newId();
        meanwhile.couponId = coupon.id;
        meanwhile.userId = store.userByPhone("13800000003").id;
        meanwhile.endDate = "2099-12-31";
        store.userCoupons.add(meanwhile);

        click(row(list, 2).findViewById(R.id.receive));
        assertEquals("您已领取过该优惠券", Screens.toast());
        // The count is still 1: the refused tap adds nothing beside the entry made above.
        assertEquals(1, taken(coupon.id));
    }
}
