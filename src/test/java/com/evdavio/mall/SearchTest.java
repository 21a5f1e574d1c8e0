/*
 * Robolectric tests of the search flow, from the home tab's search box to the result list and on
 * to a commodity. openSearch signs user 1 in, replaces that user's stored search history, then
 * opens the main screen and taps its search view. The tests read the hot and history tag rows and
 * run searches, comparing result counts with found(), which applies the same keyword match to the
 * store's products. They also check the history kept in the store, with new keywords put first,
 * and its deletion. A push message is sent to show that an open result screen searches again with
 * the same keyword.
 */
package com.evdavio.mall;

import static com.evdavio.mall.HomeTest.assertOpensCommodity;
import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.HomeTest.row;
import static com.evdavio.mall.HomeTest.scrollToEnd;
import static com.evdavio.mall.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.SearchActivity;
import com.evdavio.mall.view.SearchResultActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import mallserver.Store;

/** Search: hot and history keywords, deleting the history, results with paging, then a commodity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Signs user 1 in with a known history and opens search from the home tab. */
    private static SearchActivity openSearch(String... history) throws Exception {
        // Sign-in comes first, so the history below is set on the account the screens will load.
        Screens.signIn("13800000001");
        // Wrapped in an ArrayList because searches add to the list and delete clears it, and the
        // fixed-size list from Arrays.asList would throw on both.
        Screens.server().store().userByPhone("13800000001").searchHistory = new ArrayList<>(Arrays.asList(history));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.search_view));
        return Screens.next(SearchActivity.class);
    }

    /**
     * Reads each child's search_word text in on-screen order, so comparisons also check order;
     * every child must contain that view.
     */
    private static List<String> tags(SearchActivity search, int id) {
        ViewGroup flow = search.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.search_word)).getText().toString());
        }
        return out;
    }

    private static RecyclerView results(SearchResultActivity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.search_result_recycler_view)).getRecyclerView();
    }

    /**
     * Expected results: products whose proName, subheading or introduce contains the key, kept in
     * store order; a null subheading or introduce just doesn't match, while proName is assumed
     * non-null.
     */
    private static List<Store.Product> found(String key) throws Exception {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : Screens.server().store().products) {
            if (p.proName.contains(key) || (p.subheading != null && p.subheading.contains(key))
                    || (p.introduce != null && p.introduce.contains(key))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Returns the store's live list, so it reflects changes made through the screens.
     */
    private static List<String> history() throws Exception {
        return Screens.server().store().userByPhone("13800000001").searchHistory;
    }

    @Test
    public void aHotKeywordSearchesPageByPageAndOpensACommodity() throws Exception {
        SearchActivity search = openSearch("坚果");
        // The hot tags match the store's hotSearch list item by item.
        assertEquals(Screens.server().store().hotSearch, tags(search, R.id.hot_search_tag));
        assertEquals(Arrays.asList("坚果"), tags(search, R.id.history_search_tag));

        // The third hot tag is 零食, as the result screen's keyword shows; tapping it finishes the
        // search screen.
        click(((ViewGroup) search.findViewById(R.id.hot_search_tag)).getChildAt(2));
        assertTrue(search.isFinishing());
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        assertEquals("零食", ((TextView) result.findViewById(R.id.key_word)).getText().toString());
        List<Store.Product> expected = found("零食");
        RecyclerView list = results(result);
        // Only the first page of 20 is loaded; scrolling to the end must bring the count up to all
        // matches, e.g. N matches give N rows.
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // The last row must be the last match in store order, so paging keeps the server's order.
        View last = row(list, expected.size() - 1);
        assertEquals(expected.get(expected.size() - 1).proName,
                ((TextView) last.findViewById(R.id.commodity_name)).getText().toString());
        click(last);
        assertOpensCommodity(expected.get(expected.size() - 1).id, 0, started());
        // The new keyword goes in front of the existing history: 零食 then 坚果.
        assertEquals(Arrays.asList("零食", "坚果"), history());
    }

    @Test
    public void aTypedKeywordSearchesAndTheHistoryCanBeDeleted() throws Exception {
        SearchActivity search = openSearch("坚果", "零食");
        ((EditText) search.findViewById(R.id.key_word)).setText("面膜");
        click(search.findViewById(R.id.menu_text));
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        assertEquals(found("面膜").size(), results(result).getAdapter().getItemCount());
        // 面膜 is put first, ahead of the two seeded keywords in their seeded order.
        assertEquals(Arrays.asList("面膜", "坚果", "零食"), history());
        // 代理审核通过的推送：按同一关键字重新搜索，之后的搜索结果也不重复
        JPushInterface.sendMessage(RuntimeEnvironment.getApplication(), "agent_apply_pass");
        Screens.settle();
        // The result screen keeps its keyword after the push, and the same count shows that the
        // reload replaces the rows instead of appending to them.
        assertEquals("面膜", ((TextView) result.findViewById(R.id.key_word)).getText().toString());
        assertEquals(found("面膜").size(), results(result).getAdapter().getItemCount());

        click(result.findViewById(R.id.search_view));
        search = Screens.next(SearchActivity.class);
        // A reopened search screen reloads the history from the store with the new keyword first.
        assertEquals(Arrays.asList("面膜", "坚果", "零食"), tags(search, R.id.history_search_tag));
        click(search.findViewById(R.id.delete));
        assertTrue(history().isEmpty());
        // With the history empty, its section hides while the hot keywords stay.
        assertEquals(View.GONE, search.findViewById(R.id.history_search_view).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_search_view).getVisibility());
        ((EditText) search.findViewById(R.id.key_word)).setText("面膜");
        click(search.findViewById(R.id.menu_text));
        // Searching still works after deleting, with the same count as before.
        assertEquals(found("面膜").size(), results(Screens.next(SearchResultActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordIsCheckedAndNothingFoundSaysSo() throws Exception {
        SearchActivity search = openSearch();
        // With no history at all, the history section starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.history_search_view).getVisibility());
        click(search.findViewById(R.id.menu_text));
        assertEquals("请输入关键字", Screens.toast());
        // An empty keyword only toasts and starts no screen.
        assertNull(started());

        ((EditText) search.findViewById(R.id.key_word)).setText("没有这种商品");
        click(search.findViewById(R.id.menu_text));
        SearchResultActivity result = Screens.next(SearchResultActivity.class);
        assertEquals(0, results(result).getAdapter().getItemCount());
        // No match gives an empty list and the empty-state message.
        assertTrue(Screens.texts(result).contains("没有符合条件的商品。"));

        Intent noKeyword = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // Without a keyword extra the result screen can't search, so it toasts 参数错误 and finishes
        // itself on creation.
        SearchResultActivity empty = Robolectric.buildActivity(SearchResultActivity.class, noKeyword).setup().get();
        assertEquals("参数错误", Screens.toast());
        assertTrue(empty.isFinishing());
    }
}
