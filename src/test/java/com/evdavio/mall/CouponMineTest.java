/*
 * Checks the my-coupons screen, a ViewPager whose page 0 lists usable coupons and page 1 invalid
 * ones, where used and expired coupons share the invalid list. User 13800000001 has one usable and
 * two invalid coupons; user 13800000003 has none, so both pages show their empty text. coupons()
 * builds and settles the activity, list() fetches a page's RecyclerView and lays it out again so
 * its rows exist, and invalidTab() switches the pager before page 1 is read. Row lookup, text
 * gathering, clicks and relayout come from OrderTest, so rows are found by the text they show
 * rather than by position.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderTest.click;
import static com.evdavio.mall.OrderTest.page;
import static com.evdavio.mall.OrderTest.relayout;
import static com.evdavio.mall.OrderTest.row;
import static com.evdavio.mall.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.view.CouponMineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My coupons: the usable and the invalid ones, copying a redeem code. */
@RunWith(RobolectricTestRunner.class)
public class CouponMineTest {

    @Before
    public void setUp() throws Exception {
        // The result is not kept: these tests check only what the screens show, never the store.
        Screens.server();
    }

    private static CouponMineActivity coupons() {
        CouponMineActivity activity = Robolectric.buildActivity(CouponMineActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    private static RecyclerView list(Fragment page, int id) {
        RecyclerView list = page.getView().findViewById(id);
        // Lays the list out again before it is returned, since the tests read rows such as
        // getChildAt(0) straight from the list.
        relayout(list);
        return list;
    }

    private static Fragment invalidTab(CouponMineActivity activity) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The pager is switched to item 1 and settled before page(activity, 1), so the invalid
        // page is the one on screen when its view is read.
        Screens.settle();
        return page(activity, 1);
    }

    @Test
    public void theUsableCouponCopiesItsRedeemCode() throws Exception {
        Screens.signIn("13800000001");
        CouponMineActivity activity = coupons();
        // The two tab titles appear one after the other in the gathered text, each followed by a
        // newline, so this checks both titles and their order.
        assertTrue(Screens.texts(activity).contains("可用\n已失效\n"));
        RecyclerView usable = list(page(activity, 0), R.id.coupon_available_recycler_view);
        assertEquals(1, usable.getAdapter().getItemCount());
        String shown = texts(usable.getChildAt(0));
        assertTrue(shown, shown.contains("满100减20\n"));
        assertTrue(shown, shown.contains("20\n"));
        assertTrue(shown, shown.contains("满100元可用\n"));
        assertTrue(shown, shown.contains("有效日期：2099-12-31\n"));

        // The row is chosen by the text it shows, so the row's position in the list does not
        // matter.
        click(row(usable, "兑换码").findViewById(R.id.redeem_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("A1B2C3D4\n"));
        // The ignore button closes the dialog without copying; the code is then tapped again so
        // the confirm path runs on a fresh dialog.
        click(dialog.findViewById(R.id.ignore));
        assertFalse(dialog.isShowing());

        click(row(usable, "兑换码").findViewById(R.id.redeem_code));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the confirm button copies, and the clipboard must then hold the same code the
        // dialog showed.
        assertEquals("A1B2C3D4", clipboard.getText().toString());
    }

    @Test
    public void theInvalidTabHoldsTheUsedAndTheExpired() throws Exception {
        Screens.signIn("13800000001");
        CouponMineActivity activity = coupons();
        RecyclerView invalid = list(invalidTab(activity), R.id.coupon_invalid_recycler_view);
        assertEquals(2, invalid.getAdapter().getItemCount());
        // A used coupon keeps its redeem-code view on the invalid page; only the status label
        // tells a used coupon from an expired one.
        assertNotNull(row(invalid, "满200减50").findViewById(R.id.redeem_code));
        assertTrue(texts(row(invalid, "满200减50")).contains("已使用\n"));
        assertTrue(texts(row(invalid, "新人专享券")).contains("已失效\n"));
    }

    @Test
    public void aUserWithoutCouponsSeesBothTabsEmpty() throws Exception {
        Screens.signIn("13800000003");
        CouponMineActivity activity = coupons();
        assertTrue(texts(page(activity, 0).getView()).contains("暂无可用优惠券！"));
        // Each page has its own empty text, and page 1 is read only after invalidTab() has
        // switched to it.
        assertTrue(texts(invalidTab(activity).getView()).contains("暂无失效优惠券！"));
    }
}
