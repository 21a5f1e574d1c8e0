/*
 * Robolectric tests that open four information screens from the home tab and compare them with the
 * test server's store. Each test starts through fromHome, which signs user 1 in and clicks one
 * home entry, then takes the screen the app opened. The two web pages are compared with the HTML
 * last loaded into their WebView. The two lists are checked for a first page of ten, the rest
 * loading on scroll, a keyword search and expandable notice text.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.HomeTest.row;
import static com.evdavio.mall.HomeTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.AgentNoticeActivity;
import com.evdavio.mall.view.BrandStoryActivity;
import com.evdavio.mall.view.KnowledgeLectureActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.NoticeActivity;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

/** Brand story, agent notice, knowledge lectures and notices, opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Signs user 1 in, opens the home tab and clicks the entry with that id. */
    private static void fromHome(int entry) throws Exception {
        // Each call signs in again and builds a new MainActivity, so one test can call it more
        // than once, as the brand story test does.
        Screens.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(entry));
    }

    /**
     * Robolectric's WebView shadow records the last loadDataWithBaseURL call; its data field is
     * the HTML the screen passed in.
     */
    private static String html(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The id names a PullLoadMoreRecyclerView wrapper; the adapter and rows belong to the
     * RecyclerView inside it.
     */
    private static RecyclerView list(View screen, int id) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(id)).getRecyclerView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void brandStoryAndAgentNoticeShowTheirPages() throws Exception {
        Store store = Screens.server().store();
        fromHome(R.id.brand_story);
        BrandStoryActivity brand = Screens.next(BrandStoryActivity.class);
        assertTrue(Screens.texts(brand).contains("品牌故事"));
        assertEquals(store.brandStory, html(brand.findViewById(R.id.web_view)));

        fromHome(R.id.agent_notice);
        AgentNoticeActivity agent = Screens.next(AgentNoticeActivity.class);
        assertTrue(Screens.texts(agent).contains("代理须知"));
        assertEquals(store.agentNotice, html(agent.findViewById(R.id.web_view)));
    }

    @Test
    public void knowledgeLecturesLoadMoreAndSearch() throws Exception {
        List<Store.Lecture> lectures = Screens.server().store().lectures;
        fromHome(R.id.knowledge_lecture);
        KnowledgeLectureActivity screen = Screens.next(KnowledgeLectureActivity.class);
        RecyclerView list = list(screen.getWindow().getDecorView(), R.id.knowledge_recycler_view);
        // The first page holds 10 lectures and scrolling to the end loads the rest; reading index
        // 11 needs at least 12 in the store.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(lectures.get(0).title, text(row(list, 0), R.id.title));
        scrollToEnd(list);
        assertEquals(lectures.size(), list.getAdapter().getItemCount());
        assertEquals(lectures.get(11).detail, text(row(list, 11), R.id.detail));

        ((EditText) screen.findViewById(R.id.key_word)).setText("代理");
        click(screen.findViewById(R.id.menu_text));
        // The expected hits are the lectures whose title or detail contains the keyword, in store
        // order; the list must match their count and first title.
        List<Store.Lecture> found = new ArrayList<>();
        for (Store.Lecture l : lectures) {
            if (l.title.contains("代理") || l.detail.contains("代理")) {
                found.add(l);
            }
        }
        assertEquals(found.size(), list.getAdapter().getItemCount());
        assertEquals(found.get(0).title, text(row(list, 0), R.id.title));

        ((EditText) screen.findViewById(R.id.key_word)).setText("没有这个问题");
        click(screen.findViewById(R.id.menu_text));
        // A keyword that nothing contains empties the list and shows the no-data message.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(screen).contains("未查找到数据。"));
    }

    @Test
    public void noticesNewestFirstLoadMoreAndExpand() throws Exception {
        // The list is copied before sorting so the shared store list keeps its order; times are
        // compared as strings, in descending order.
        List<Store.Notice> notices = new ArrayList<>(Screens.server().store().notices);
        notices.sort((a, b) -> b.time.compareTo(a.time));
        fromHome(R.id.notice_view);
        NoticeActivity screen = Screens.next(NoticeActivity.class);
        assertTrue(Screens.texts(screen).contains("公告栏"));
        RecyclerView list = list(screen.getWindow().getDecorView(), R.id.notice_recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(notices.get(0).title, text(first, R.id.title));
        assertEquals(notices.get(0).time, text(first, R.id.time));
        TextView detail = first.findViewById(R.id.expandable_text);
        assertEquals(notices.get(0).detail, detail.getText().toString());
        // The notice text starts collapsed to 3 lines; each tap switches between 3 and
        // Integer.MAX_VALUE, that is, no limit.
        assertEquals(3, detail.getMaxLines());
        click(detail);
        assertEquals(Integer.MAX_VALUE, detail.getMaxLines());
        click(detail);
        assertEquals(3, detail.getMaxLines());

        // After scrolling to the end, every notice is loaded, which is 12 or more since index 11
        // is read.
        scrollToEnd(list);
        assertEquals(notices.size(), list.getAdapter().getItemCount());
        assertEquals(notices.get(11).title, text(row(list, 11), R.id.title));
    }
}
