/*
 * Robolectric tests that reach the picture preview in two ways and check what it shows. The home
 * path clicks the banner's shown page, takes the preview the app opened, and checks a one-page
 * pager, its counter title, the hidden delete button, the toolbar toggle and a cancelled back. The
 * commodity path checks the picture list in the started intent against the store. It then builds
 * the preview from that intent to check paging.
 */
package com.evdavio.mall;

import static com.evdavio.mall.HomeTest.assertOpens;
import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.ImagePreviewAndEditActivity;
import com.evdavio.mall.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** The image preview, from the home tab's picture banner and from a commodity's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    /** The page a ViewPager shows. */
    private static View current(ViewPager pager) {
        // Lets the app run first so the pager has laid out its pages; otherwise no child would sit
        // at the scroll offset.
        Screens.settle();
        // The shown page is the child whose left edge equals the pager's horizontal scroll. With
        // 1080-pixel pages and item 2 selected, scrollX is 2160, so the child laid out at left
        // 2160 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page is laid out");
    }

    private static String title(ImagePreviewAndEditActivity preview) {
        return ((TextView) preview.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void theHomeBannerPictureOpensAndTheToolbarToggles() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        // The cast relies on the banner's first child being its ViewPager.
        ViewPager banner = (ViewPager) ((BGABanner) main.findViewById(R.id.home_banner)).getChildAt(0);
        // Jumping without a smooth scroll puts the page at its final offset at once, so current()
        // can match it after settling.
        banner.setCurrentItem(2, false);
        click(current(banner));

        ImagePreviewAndEditActivity preview = Screens.next(ImagePreviewAndEditActivity.class);
        ViewPager pager = preview.findViewById(R.id.image_view_pager);
        // A banner picture opens a preview of that one picture, so the counter reads 1/1 and
        // delete is hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", title(preview));
        assertEquals(View.GONE, preview.findViewById(R.id.delete_image).getVisibility());
        View toolbar = preview.findViewById(R.id.toolbar_content);
        // Each tap on the shown image flips the toolbar: the first tap hides it, the second brings
        // it back.
        click(current(pager).findViewById(R.id.item_image));
        assertEquals(View.GONE, toolbar.getVisibility());
        click(current(pager).findViewById(R.id.item_image));
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // Leaving by the back icon finishes the preview without a result, so the caller sees
        // RESULT_CANCELED.
        click(preview.findViewById(R.id.back_icon));
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void aCommodityPictureOpensAllItsPicturesPageByPage() throws Exception {
        Screens.signIn("13800000001");
        Store store = Screens.server().store();
        Store.Product product = store.product("102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtras(CommodityDetailActivity.setBundle(product.id));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        Screens.settle();
        // The detail banner is itself a ViewPager, so current() gives its shown picture.
        click(current(detail.findViewById(R.id.ultra_banner)));

        Intent opened = started();
        assertOpens(ImagePreviewAndEditActivity.class, opened);
        // The expected list maps each of product 102's images through store.url, in product order;
        // the extra must match it element for element.
        List<String> pictures = new ArrayList<>();
        for (String image : product.images) {
            pictures.add(store.url(image));
        }
        assertEquals(pictures, opened.getStringArrayListExtra(ImagePreviewAndEditActivity.EXTRA_PHOTO_LIST));

        // Building the preview from the very intent the click produced checks that the preview
        // reads its list from that extra.
        ImagePreviewAndEditActivity preview = Robolectric.buildActivity(ImagePreviewAndEditActivity.class, opened)
                .setup().get();
        ViewPager pager = preview.findViewById(R.id.image_view_pager);
        // There is one page per picture, and the title counts from 1, so moving to index 1 must
        // read 2/N once settled.
        assertEquals(pictures.size(), pager.getAdapter().getCount());
        assertEquals("1/" + pictures.size(), title(preview));
        pager.setCurrentItem(1);
        Screens.settle();
        assertEquals("2/" + pictures.size(), title(preview));
    }
}
