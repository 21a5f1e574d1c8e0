/*
 * Drives the category screens under Robolectric and checks them against products filtered straight
 * from the test server's Store. productsOf rebuilds the expected list for a category and keyword.
 * openCategory signs in and starts the category product list directly, with an optional type id,
 * and list takes the RecyclerView out of its pull-to-load wrapper. The tests go from the main
 * screen through first- and second-level categories to a product list, page it to the end and open
 * a commodity. They then narrow a category by keyword, and check that the screen closes when no
 * category is given.
 */
package com.evdavio.mall;

import static com.evdavio.mall.HomeTest.assertOpensCommodity;
import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.HomeTest.row;
import static com.evdavio.mall.HomeTest.scrollToEnd;
import static com.evdavio.mall.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.ClassifyActivity;
import com.evdavio.mall.view.ClassifyCommodityActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** Categories: first and second level, then a category's products with paging and a keyword. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Casts the view with that id to TextView, so a different view type throws ClassCastException
     * and a missing id throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the Store's own product order, so index i of the result lines up with row i of the
     * screen's list. A product matches when its typeId equals the given one and the key occurs in
     * its name, subheading or introduction. An empty key matches every product of the type,
     * because contains("") is always true. For example, typeId "21" with key "" returns the whole
     * category, which the first test needs to have at least 21 items.
     */
    private static List<Store.Product> productsOf(String typeId, String key) throws Exception {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : Screens.server().store().products) {
            if (typeId.equals(p.typeId) && (p.proName.contains(key) || p.subheading.contains(key) || p.introduce.contains(key))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Signs in first, then builds and sets up the screen from an explicit intent. A null typeId
     * leaves the intent without extras, and the last test uses that to reach the no-category path.
     */
    private static ClassifyCommodityActivity openCategory(String typeId) throws Exception {
        Screens.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyCommodityActivity.class);
        if (typeId != null) {
            intent.putExtras(ClassifyCommodityActivity.setBundle(typeId));
        }
        ClassifyCommodityActivity screen = Robolectric.buildActivity(ClassifyCommodityActivity.class, intent)
                .setup().get();
        Screens.settle();
        return screen;
    }

    /**
     * The id names a PullLoadMoreRecyclerView wrapper, and row counts come from the RecyclerView
     * it holds.
     */
    private static RecyclerView list(ClassifyCommodityActivity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.classify_commodity_recycler_view))
                .getRecyclerView();
    }

    @Test
    public void categoriesLeadToTheirProductsPageByPageAndToACommodity() throws Exception {
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.commodity_classify));
        ClassifyActivity classify = Screens.next(ClassifyActivity.class);

        RecyclerView first = classify.findViewById(R.id.first_classify_recycler_view);
        RecyclerView second = classify.findViewById(R.id.second_classify_recycler_view);
        // Three first-level categories show. Before any tap, the second-level list already holds
        // the two children of the first one.
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals("美妆护肤", text(row(first, 0), R.id.classify_name));
        assertEquals(2, second.getAdapter().getItemCount());
        assertEquals("面部护理", text(row(second, 0), R.id.classify_name));

        // Tapping the second first-level row replaces the second-level list with that category's
        // children, in place.
        click(row(first, 1));
        assertEquals("休闲零食", text(row(second, 0), R.id.classify_name));
        assertEquals("营养保健", text(row(second, 1), R.id.classify_name));

        // The test expects the first child of that category to be the products whose typeId is
        // "21".
        click(row(second, 0));
        ClassifyCommodityActivity products = Screens.next(ClassifyCommodityActivity.class);
        List<Store.Product> expected = productsOf("21", "");
        RecyclerView list = list(products);
        // The first page holds 20 rows. Scrolling to the end loads the rest, so the count then
        // equals the whole filtered list, and row 20 is the first item of the next page.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(expected.get(0).proName, text(row(list, 0), R.id.commodity_name));
        assertEquals("代理价￥" + expected.get(0).memberPrice, text(row(list, 0), R.id.price));
        scrollToEnd(list);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        assertEquals(expected.get(20).proName, text(row(list, 20), R.id.commodity_name));

        // A tap on the row and a tap on its source-material view both open the same commodity,
        // checked with 0 and 1 as the second argument.
        click(row(list, 20));
        assertOpensCommodity(expected.get(20).id, 0, started());
        click(row(list, 20).findViewById(R.id.source_material));
        assertOpensCommodity(expected.get(20).id, 1, started());
    }

    @Test
    public void aKeywordNarrowsTheCategoryAndNothingFoundSaysSo() throws Exception {
        ClassifyCommodityActivity screen = openCategory("21");
        EditText keyword = screen.findViewById(R.id.key_word);
        RecyclerView list = list(screen);

        // Each setText is followed by a settle before the count is read. The key is pinned to
        // exactly two matches, so a Store change that alters the count fails here rather than in
        // the row check.
        keyword.setText("牛");
        Screens.settle();
        List<Store.Product> expected = productsOf("21", "牛");
        assertEquals(2, expected.size());
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        assertEquals(expected.get(1).proName, text(row(list, 1), R.id.commodity_name));

        // A key that matches nothing empties the list and shows the empty-result message.
        keyword.setText("没有这种商品");
        Screens.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(screen).contains("没有符合条件的商品。"));

        // Clearing the key brings back the first unfiltered page of 20 rows and hides the message
        // again.
        keyword.setText("");
        Screens.settle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertFalse(Screens.texts(screen).contains("没有符合条件的商品。"));
    }

    @Test
    public void withoutACategoryTheListCloses() throws Exception {
        // Without the type id extra, the screen finishes itself during setup.
        assertTrue(openCategory(null).isFinishing());
    }
}
