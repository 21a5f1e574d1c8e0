/*
 * Exercises the commodity detail screen against the test server's Store, acting through its views
 * and asserting both what the screen shows and what the Store holds afterwards. It also provides
 * helpers that other test classes call: open starts the detail for a product id, fragment finds a
 * hosted fragment by class, popup and dialog return the content of the latest shown window, choose
 * taps specification options row by row, and text reads a TextView. The tests cover prices, media
 * and recommendations, cart and buy-now, collecting, an out-of-stock specification that creates a
 * type 2 order, stock limits and an expired token. The test that changes a sku's stock restores it
 * in finally.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CommodityMainFragment;
import com.evdavio.mall.view.OrderConfirmActivity;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.CustomJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mallserver.Store;

/** Commodity detail: images and video, prices, specifications, cart, buy now, collection, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailTest {

    /**
     * Builds the screen from an explicit intent carrying the product id bundle and settles before
     * returning. Callers therefore see the loaded detail or, when the load is refused, a finishing
     * activity.
     */
    static CommodityDetailActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
        intent.putExtras(CommodityDetailActivity.setBundle(productId));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        Screens.settle();
        return detail;
    }

    /**
     * Returns the first fragment of that class, subclasses included, in the manager's list order.
     * When none is found it throws an AssertionError rather than returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The content of the popup that the app showed last. */
    static View popup() {
        // Robolectric keeps the most recent popup window, which may come from an earlier step. The
        // isShowing check rejects one that has already been dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The content of the dialog that the app showed last. */
    static View dialog() {
        // Returns the whole decor view, so findViewById reaches any view in the dialog's layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the options named, one a specification row, in the specification popup, and waits for the answer. */
    static void choose(View popup, String... options) {
        // Option i is looked for only in specification row i, so options must be given in row
        // order, one per row from the first.
        ListView rows = popup.findViewById(R.id.specification_list_view);
        for (int i = 0; i < options.length; i++) {
            // Each row view is built straight from the adapter, without a recycled view.
            View row = rows.getAdapter().getView(i, null, rows);
            ViewGroup tags = row.findViewById(R.id.attributes_flowlayout);
            boolean found = false;
            for (int j = 0; j < tags.getChildCount(); j++) {
                TextView name = tags.getChildAt(j).findViewById(R.id.attribute_name);
                // Every tag whose name matches is clicked, not only the first. The assertion after
                // the loop needs at least one match.
                if (options[i].equals(name.getText().toString())) {
                    tags.getChildAt(j).performClick();
                    found = true;
                }
            }
            assertTrue("no option " + options[i], found);
        }
        // A single settle after all the taps, so the popup's price and stock reflect the whole
        // choice before the caller reads them.
        Screens.settle();
    }

    /**
     * Sums the quantity over every cart line of that user and sku, so duplicate lines add up. The
     * result is 0 when there are none.
     */
    private static int inCart(Store store, LoginInfo user, String skuId) {
        return store.cart.stream().filter(c -> c.userId.equals(user.getUserId()) && c.skuId.equals(skuId))
                .mapToInt(c -> c.num).sum();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheProductAndTheChosenSpecificationGoesToTheCartOrIsBought() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        CommodityDetailActivity detail = open("101");
        View page = fragment(detail, CommodityMainFragment.class).getView();
        assertEquals("玻尿酸补水面膜", text(page, R.id.commodity_name));
        assertEquals("深层补水 10片装", text(page, R.id.commodity_desc));
        assertEquals("代理价￥69.00", text(page, R.id.price));
        assertEquals("￥99.00", text(page, R.id.unified_price));
        assertEquals("销量：299", text(page, R.id.sale_value));
        // 视频在第一页，其后两张图片
        ViewPager banner = page.findViewById(R.id.ultra_banner);
        assertEquals(3, banner.getAdapter().getCount());
        CustomJzvdStd video = page.findViewById(R.id.jz_video);
        assertEquals(store.url("video/p101.mp4"), video.jzDataSource.getCurrentUrl().toString());
        assertTrue(((CheckBox) page.findViewById(R.id.video_check)).isChecked());
        // Tapping the image check moves the banner to page 1, the first image. The index label
        // counts images only, which gives 1/2.
        page.findViewById(R.id.image_check).performClick();
        assertEquals(1, banner.getCurrentItem());
        assertEquals("1/2", text(page, R.id.image_index));
        // 推荐商品
        GridView recommend = page.findViewById(R.id.recommend_product_grid_view);
        // At most six recommendations show. With four recommended products the grid holds four;
        // with nine it holds six.
        long recommended = store.products.stream().filter(p -> p.recommend).count();
        assertEquals(Math.min(6, recommended), recommend.getAdapter().getCount());

        // 选择规格：价格与库存来自服务器
        int inCart = inCart(store, user, "1012");
        page.findViewById(R.id.add_cart).performClick();
        View pop = popup();
        choose(pop, "20片装");
        assertEquals("￥129.00", text(pop, R.id.price));
        assertEquals("库存200件", text(pop, R.id.stock));
        // One tap on add raises the quantity from 1 to 2, so the cart grows by exactly 2.
        pop.findViewById(R.id.add).performClick();
        assertEquals("2", text(pop, R.id.buy_num));
        pop.findViewById(R.id.add_cart).performClick();
        Screens.settle();
        assertEquals("加入购物车成功", Screens.toast());
        assertEquals(inCart + 2, inCart(store, user, "1012"));

        // 立即购买：生成订单后进入确认订单
        int orders = store.orders.size();
        page.findViewById(R.id.buy).performClick();
        pop = popup();
        choose(pop, "10片装");
        pop.findViewById(R.id.buy).performClick();
        Screens.settle();
        assertEquals(orders + 1, store.orders.size());
        Store.Order order = store.orders.get(orders);
        assertEquals("1011", order.lines.get(0).skuId);
        assertEquals(1, order.lines.get(0).num);
        // The confirm screen receives the new order's id in extra_order_id. Peeking leaves the
        // intent in place for Screens.next.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(order.id, next.getExtras().getString("extra_order_id"));
        OrderConfirmActivity confirm = Screens.next(OrderConfirmActivity.class);
        assertTrue(Screens.texts(confirm).contains("规格：10片装"));
    }

    @Test
    public void theTitleMenuCollectsAndUncollects() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        CommodityDetailActivity detail = open("101");
        TextView menu = detail.findViewById(R.id.menu_text);
        assertEquals("收藏", menu.getText().toString());
        // Each tap toggles the collection on the server, and the title text and toast follow the
        // answer.
        menu.performClick();
        Screens.settle();
        assertEquals("已收藏", menu.getText().toString());
        assertEquals("收藏成功", Screens.toast());
        assertTrue(store.collections.stream().anyMatch(c -> c.userId.equals(user.getUserId()) && c.productId.equals("101")));
        menu.performClick();
        Screens.settle();
        assertEquals("收藏", menu.getText().toString());
        assertEquals("已取消收藏", Screens.toast());
        assertFalse(store.collections.stream().anyMatch(c -> c.userId.equals(user.getUserId()) && c.productId.equals("101")));

        // Product 103 is already collected in the Store, so its title shows the collected state as
        // soon as it opens.
        assertEquals("已收藏", ((TextView) open("103").findViewById(R.id.menu_text)).getText().toString());
    }

    @Test
    public void aSpecificationOutOfStockOffersToPublishItToTheSnatchHall() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        // For product 109 the black 500ml combination has no stock: choosing it closes the popup
        // and shows the snatch-hall dialog instead.
        CommodityDetailActivity detail = open("109");
        fragment(detail, CommodityMainFragment.class).getView().findViewById(R.id.choose_specification).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose(popup.getContentView(), "黑色", "500ml");
        assertFalse(popup.isShowing());
        View tip = dialog();
        // Confirming without a service fee amount is stopped with a toast.
        tip.findViewById(R.id.confirm).performClick();
        assertEquals("请输入服务费金额", Screens.toast());
        ((EditText) tip.findViewById(R.id.service_amount)).setText("10");
        // The dialog's add button raises the quantity to 2. The fee of 10 is stored with two
        // decimals, as 10.00, on an order of type 2.
        tip.findViewById(R.id.add).performClick();
        tip.findViewById(R.id.confirm).performClick();
        Screens.settle();
        Store.Order order = store.orders.get(store.orders.size() - 1);
        assertEquals(user.getUserId(), order.userId);
        assertEquals("2", order.type);
        assertEquals("10.00", order.serviceCharge);
        assertEquals("1094", order.lines.get(0).skuId);
        assertEquals(2, order.lines.get(0).num);
        // The confirm screen receives both the order id and order type 2 as extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(order.id, next.getExtras().getString("extra_order_id"));
        assertEquals(2, next.getExtras().getInt("extra_order_type"));
        Screens.next(OrderConfirmActivity.class);
    }

    @Test
    public void theSpecificationMustBeChosenWithinStockAndTheTokenValid() throws Exception {
        LoginInfo user = Screens.signIn("13800000001");
        Store store = Screens.server().store();
        CommodityDetailActivity detail = open("101");
        View page = fragment(detail, CommodityMainFragment.class).getView();
        page.findViewById(R.id.add_cart).performClick();
        View pop = popup();
        // Until a specification is chosen, add, add-to-cart and buy all stop at the same prompt.
        pop.findViewById(R.id.add).performClick();
        assertEquals("请先选择属性", Screens.toast());
        pop.findViewById(R.id.add_cart).performClick();
        assertEquals("请先选择属性", Screens.toast());
        pop.findViewById(R.id.buy).performClick();
        assertEquals("请先选择属性", Screens.toast());

        // 数量不超过服务器给的库存；服务器也拒绝超出库存的加购
        Store.Sku sku = store.sku("1011");
        // The original stock is saved so finally can restore it, because the Store object is
        // shared with other tests.
        int stock = sku.stock;
        int inCart = inCart(store, user, "1011");
        sku.stock = 1;
        try {
            choose(pop, "10片装");
            assertEquals("库存1件", text(pop, R.id.stock));
            // With stock 1 the quantity cannot go above 1, and a toast says so.
            pop.findViewById(R.id.add).performClick();
            assertEquals("已超过库存总量", Screens.toast());
            assertEquals("1", text(pop, R.id.buy_num));
            // Stock drops to 0 after the popup has already shown 1. The client still sends the
            // request, and the server refuses it, leaving the cart unchanged.
            sku.stock = 0;
            pop.findViewById(R.id.add_cart).performClick();
            Screens.settle();
            assertEquals("库存不足", Screens.toast());
            assertEquals(inCart, inCart(store, user, "1011"));
        } finally {
            sku.stock = stock;
        }

        // 登录失效：详情取不到，页面关闭并要求重新登录
        SPreferencesUtil.getInstance().setToken("expired");
        CommodityDetailActivity refused = open("101");
        assertTrue(refused.isFinishing());
        assertTrue(dialog().findViewById(R.id.confirm).isShown());
        assertNull(SPreferencesUtil.getInstance().getToken());
    }
}
