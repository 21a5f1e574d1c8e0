/*
 * Tests the home tab of MainActivity, the first fragment in its fragment manager, against the
 * in-process store, and provides static helpers that other screen tests import. row() scrolls a
 * RecyclerView to a position and returns the laid-out item view, started() takes the next activity
 * start that Robolectric recorded, and shown() finds a showing dialog by a view it holds. The
 * product list has one header row before the products, so product i sits at adapter position i +
 * 1. The first load holds 20 recommended products and more arrive when the list is scrolled to its
 * end.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.AgentNoticeActivity;
import com.evdavio.mall.view.BrandStoryActivity;
import com.evdavio.mall.view.ClassifyActivity;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CouponActivity;
import com.evdavio.mall.view.HomeFragment;
import com.evdavio.mall.view.KnowledgeLectureActivity;
import com.evdavio.mall.view.LoginActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.NoticeActivity;
import com.evdavio.mall.view.SearchActivity;
import com.evdavio.mall.view.SnatchHallActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** The home tab: banners, notices, recommendations, entries, the invite-new coupons and the QR share. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The row at position of a list on screen, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and settling first lets the RecyclerView create the holder;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // the assert turns into a readable failure.
        list.scrollToPosition(position);
        Screens.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }


    /** Scrolls a list to its end, as a finger does, so that it may load more. */
    static void scrollToEnd(RecyclerView list) {
        // Scrolls 100000 pixels in one step; RecyclerView stops at its end, so a shorter list just
        // reaches the bottom.
        list.scrollBy(0, 100000);
        Screens.settle();
    }

    /** The activity the app asked for last (null when none). */
    static Intent started() {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next start;
        // a call made before a tap throws away older starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " was not opened", intent);
        // Compared by full class name, so two screens with the same simple name are still told
        // apart.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** CommodityDetailActivity asked for with the product id (and the tab: 0 commodity, 1 materials). */
    static void assertOpensCommodity(String productId, int tab, Intent intent) {
        assertOpens(CommodityDetailActivity.class, intent);
        assertEquals(productId, intent.getStringExtra("extra_commodity_id"));
        // -1 is returned when the extra is absent, so a missing tab fails against both 0 and 1.
        assertEquals(tab, intent.getIntExtra("extra_tab", -1));
    }

    private static HomeFragment home(MainActivity main) {
        // The cast fails if a fragment other than the home fragment sits at index 0.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static RecyclerView list(MainActivity main) {
        return ((PullLoadMoreRecyclerView) home(main).getView().findViewById(R.id.commodity_recycler_view))
                .getRecyclerView();
    }

    private static MainActivity openHome(String phone) throws Exception {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    /** The page of a banner at position, shown. */
    private static View bannerPage(BGABanner banner, int position) {
        // The banner's first child is its ViewPager. Pages lie side by side, and the shown page is
        // the child whose left edge equals the pager's scroll offset.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Smooth scrolling is turned off so the pager already rests on the page after settling.
        pager.setCurrentItem(position, false);
        Screens.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("banner page " + position + " is not laid out");
    }

    /** The dialog on screen that holds the view id, or null. */
    static Dialog shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs no longer showing are skipped, and the first match in the shown list is
            // returned.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Recommended products in store order, which the tests treat as the order of the list.
     */
    private static List<Store.Product> recommended() throws Exception {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : Screens.server().store().products) {
            if (p.recommend) {
                out.add(p);
            }
        }
        return out;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.commodity_name)).getText().toString();
    }

    @Test
    public void showsBannersNoticesAndRecommendationsAndLoadsMore() throws Exception {
        MainActivity main = openHome("13800000001");
        Store store = Screens.server().store();
        BGABanner banner = home(main).getView().findViewById(R.id.home_banner);
        assertEquals(store.banners.size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // the marquee: the titles of the five newest notices
        String texts = Screens.texts(main);
        assertTrue(texts, texts.contains("邀请好友奖励"));
        View marquee = home(main).getView().findViewById(R.id.placard_text);
        assertTrue(marquee.isShown());
        // Five lines in the flipper, one per notice title.
        assertEquals(5, ((ViewGroup) marquee.findViewById(R.id.viewFlipper)).getChildCount());

        List<Store.Product> recommended = recommended();
        RecyclerView list = list(main);
        // One header row plus the first 20 products; product 0 is therefore at row 1.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        assertEquals(recommended.get(0).proName, name(row(list, 1)));

        scrollToEnd(list);
        // One scroll to the end brings in every recommended product; for example product index 19
        // is at row 20, after the header.
        assertEquals(1 + recommended.size(), list.getAdapter().getItemCount());
        assertEquals(recommended.get(19).proName, name(row(list, 20)));
        assertEquals(recommended.get(recommended.size() - 1).proName, name(row(list, recommended.size())));
        scrollToEnd(list);
        // A second scroll leaves the count unchanged, so no more rows are loaded once all are
        // shown.
        assertEquals(1 + recommended.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aBannerOpensItsCommodity() throws Exception {
        MainActivity main = openHome("13800000001");
        Store store = Screens.server().store();
        BGABanner banner = home(main).getView().findViewById(R.id.home_banner);

        Screens.click(bannerPage(banner, 0));
        // Tab 0 is the commodity tab, and the product id must be the one stored with banner 0.
        assertOpensCommodity(store.banners.get(0).productId, 0, started());
    }

    @Test
    public void entriesAndProductsOpenTheirScreens() throws Exception {
        MainActivity main = openHome("13800000001");
        RecyclerView list = list(main);
        // Row 3 holds product index 2, one past the header row.
        String id = recommended().get(2).id;
        Screens.click(row(list, 3));
        assertOpensCommodity(id, 0, started());
        // The materials button in the same row opens the same product, but on tab 1.
        Screens.click(row(list, 3).findViewById(R.id.source_material));
        assertOpensCommodity(id, 1, started());
        View header = row(list, 0);
        Screens.click(header.findViewById(R.id.brand_story));
        Intent brand = started();
        assertOpens(BrandStoryActivity.class, brand);
        // The brand story text travels in the Intent: the extra must equal the store's text.
        assertEquals(Screens.server().store().brandStory, brand.getStringExtra("extra_brand_story"));
        Screens.click(header.findViewById(R.id.agent_notice));
        assertOpens(AgentNoticeActivity.class, started());
        Screens.click(header.findViewById(R.id.knowledge_lecture));
        assertOpens(KnowledgeLectureActivity.class, started());
        Screens.click(header.findViewById(R.id.snatch_hall));
        assertOpens(SnatchHallActivity.class, started());
        Screens.click(header.findViewById(R.id.commodity_classify));
        assertOpens(ClassifyActivity.class, started());
        Screens.click(header.findViewById(R.id.coupon_view));
        assertOpens(CouponActivity.class, started());
        Screens.click(header.findViewById(R.id.notice_view));
        assertOpens(NoticeActivity.class, started());
        ViewGroup marqueeLines = header.findViewById(R.id.viewFlipper);
        Screens.click(marqueeLines.getChildAt(0));
        assertOpens(NoticeActivity.class, started());
        Screens.click(home(main).getView().findViewById(R.id.search_view));
        assertOpens(SearchActivity.class, started());

    }

    @Test
    public void inviteNewCouponsAreOfferedOnceAndGiven() throws Exception {
        Store store = Screens.server().store();
        Store.User user = store.userByPhone("13800000003");
        // With the flag cleared and the user's invite coupons removed, the next home load offers
        // the invite coupons again.
        user.inviteCouponsTaken = false;
        store.userCoupons.removeIf(uc -> uc.userId.equals(user.id) && store.inviteCoupons.contains(uc.couponId));

        openHome("13800000003");
        Dialog tip = shown(R.id.get_coupon);
        assertNotNull("no invite-new coupon dialog", tip);
        assertTrue(tip.isShowing());
        Screens.click(tip.findViewById(R.id.get_coupon));
        // Taking the offer closes this dialog; a second dialog then lists the coupons given, one
        // row per invite coupon in store.inviteCoupons order.
        assertFalse(tip.isShowing());

        Dialog given = shown(R.id.coupon_recycler_view);
        assertNotNull(given);
        RecyclerView coupons = given.findViewById(R.id.coupon_recycler_view);
        assertEquals(store.inviteCoupons.size(), coupons.getAdapter().getItemCount());
        assertEquals(store.coupon(store.inviteCoupons.get(0)).coupName,
                ((TextView) row(coupons, 0).findViewById(R.id.coupon_name)).getText().toString());
        // On the server the user is marked and one entry exists for each invite coupon.
        assertTrue(user.inviteCouponsTaken);
        for (String id : store.inviteCoupons) {
            assertTrue(store.userCoupons.stream().anyMatch(uc -> uc.userId.equals(user.id) && uc.couponId.equals(id)));
        }
    }

    @Test
    public void shareMakesTheMiniProgramQrPoster() throws Exception {
        MainActivity main = openHome("13800000001");
        Store store = Screens.server().store();
        Store.Product product = recommended().get(0);
        // The count before the tap is also the index at which the new share will be found.
        int shares = store.shares.size();

        Screens.click(row(list(main), 1).findViewById(R.id.share));

        assertEquals(shares + 1, store.shares.size());
        Store.Share share = store.shares.get(shares);
        // The share belongs to the signed-in uid and carries the member price, while the poster
        // shows the retail price after a ￥ sign.
        assertEquals(SPreferencesUtil.getInstance().getUid(), share.userId);
        assertEquals(product.id, share.productId);
        assertEquals(product.memberPrice, share.price);
        Dialog poster = shown(R.id.commodity_qrcode);
        assertNotNull(poster);
        assertEquals(product.proName, ((TextView) poster.findViewById(R.id.commodity_name)).getText().toString());
        assertEquals("￥" + product.retailPrice, ((TextView) poster.findViewById(R.id.commodity_price)).getText().toString());
        ImageView qrcode = poster.findViewById(R.id.commodity_qrcode);
        // Only that the QR image is a non-empty bitmap is checked, not what it encodes.
        assertTrue(qrcode.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) qrcode.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void withoutInviteCouponsNoDialogAndARefusedTokenSignsOut() throws Exception {
        openHome("13800000001");
        // User 13800000001 gets no invite offer, so no showing dialog holds get_coupon.
        assertNull(shown(R.id.get_coupon));

        // A token the server refuses is saved; the next MainActivity load gets the refusal, shows
        // the sign-out dialog and clears the saved token.
        SPreferencesUtil.getInstance().setToken("not-a-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        Dialog signOut = shown(R.id.confirm);
        assertNotNull(signOut);
        assertNull(SPreferencesUtil.getInstance().getToken());
        // Only the header row is left, so no products were loaded.
        assertEquals(0, list(main).getAdapter().getItemCount() - 1);
        // Throws away any start recorded so far, so the next call sees only the start caused by
        // confirm.
        started();
        Screens.click(signOut.findViewById(R.id.confirm));
        assertOpens(LoginActivity.class, started());
    }
}
