/*
 * Robolectric tests of MainActivity's management tab and the screens it leads to, as users 1 and
 * 4, against the test server. managementTab signs in, opens the tab and drains the
 * started-activity queue, so startedOne can then check that a click asked for exactly one screen.
 * row lays lists out at 1080 × 1920 so their rows exist to read. The tests cover the banner and
 * entries, the member list and its header, the team filtered by level, the supervisor, and the
 * masked phone shown for a missing name.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.bgabanner.BGABanner;
import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.DeliveryAddressActivity;
import com.evdavio.mall.view.ImagePreviewAndEditActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.ManagementFragment;
import com.evdavio.mall.view.MemberManagementActivity;
import com.evdavio.mall.view.MessageManagementActivity;
import com.evdavio.mall.view.MineTeamActivity;
import com.evdavio.mall.view.SaleManagementActivity;
import com.evdavio.mall.view.SupervisorActivity;
import com.evdavio.mall.view.WarehouseActivity;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mallserver.MallServer;

/** The 货总 tab: its banner and entries; the members, the team by agent level and the supervisor. */
@RunWith(RobolectricTestRunner.class)
public class ManagementTest {
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }


    /** The list laid out on a phone-sized screen; the row at position. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 × 1920 makes the RecyclerView bind its rows; a position
        // outside the laid-out area has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What the app asked Android to start since the last call, oldest first. */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // Each call consumes the most recent started intent, so inserting at index 0 yields oldest
        // first; the loop empties the queue, so the next call sees only later starts.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** The one activity the app asked for since the last call. */
    static Intent startedOne(Class<?> expected) {
        List<Intent> intents = started();
        // Fails and lists the intents when the count is not one, then checks the component class.
        assertEquals(intents.toString(), 1, intents.size());
        assertEquals(expected.getName(), intents.get(0).getComponent().getClassName());
        return intents.get(0);
    }

    private static ManagementFragment managementTab(String phone) {
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        Screens.click(main.findViewById(R.id.management));
        // Drains whatever startup and the tab click started, so a test's own clicks are the only
        // starts that follow.
        started();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagementFragment) {
                return (ManagementFragment) f;
            }
        }
        throw new AssertionError("no 货总 tab");
    }

    @Test
    public void tabShowsTheBannerAndItsEntriesOpenTheirScreens() {
        View tab = managementTab("13800000001").getView();
        ViewPager pager = (ViewPager) ((BGABanner) tab.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(mServer.store().banners.size(), pager.getAdapter().getCount());
        // Laying out the root gives the banner's pages positions and sizes so they can be clicked.
        tab.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.getRootView().layout(0, 0, 1080, 1920);
        // 第一张广告图是商品：打开商品详情
        Screens.click(pager.getChildAt(0));
        // The commodity id arrives as the extra_commodity_id string.
        assertEquals("101", startedOne(CommodityDetailActivity.class).getStringExtra("extra_commodity_id"));

        // Entries and screens pair by index, so both arrays must keep the same length and order.
        Class<?>[] screens = {WarehouseActivity.class, MemberManagementActivity.class, SaleManagementActivity.class,
                DeliveryAddressActivity.class, MessageManagementActivity.class};
        int[] entries = {R.id.warehouse_house, R.id.member_management_view, R.id.management_sale_view,
                R.id.address_view, R.id.message_view};
        for (int i = 0; i < entries.length; i++) {
            Screens.click(tab.findViewById(entries[i]));
            startedOne(screens[i]);
        }
    }

    @Test
    public void pictureOnlyBannerOpensThePicture() {
        View tab = managementTab("13800000001").getView();
        ViewPager pager = (ViewPager) ((BGABanner) tab.findViewById(R.id.banner)).getChildAt(0);
        // Jumps to item 2, then clicks every page the pager has laid out, neighbours included, and
        // records the started class. Each click must start something or get(0) fails, and at least
        // one start must be the preview.
        pager.setCurrentItem(2, false);
        tab.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.getRootView().layout(0, 0, 1080, 1920);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Screens.click(pager.getChildAt(i));
            opened.add(started().get(0).getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(ImagePreviewAndEditActivity.class.getName()));
    }

    @Test
    public void membersShowTheUserAndThoseTheyInvited() {
        Screens.click(managementTab("13800000001").getView().findViewById(R.id.member_management_view));
        MemberManagementActivity members = Screens.next(MemberManagementActivity.class);
        RecyclerView list = ((com.evdavio.pulldroprv.PullLoadMoreRecyclerView)
                members.findViewById(R.id.member_recycler_view)).getRecyclerView();
        // Row 0 is the header for the signed-in user; later rows are the members that user
        // invited.
        View header = row(list, 0);
        assertEquals("张三", text(header, R.id.user_name));
        assertEquals("我的等级：总代理", text(header, R.id.level));
        // The 3 items are the header and two invitees.
        assertEquals(3, list.getAdapter().getItemCount());
        // The order of the two member rows is not fixed, so their phone and name-level texts are
        // joined and each expected pair is searched for.
        String rows = text(row(list, 1), R.id.telephone) + text(row(list, 1), R.id.name_level)
                + text(row(list, 2), R.id.telephone) + text(row(list, 2), R.id.name_level);
        assertTrue(rows, rows.contains("13800000003王五(VIP会员)") && rows.contains("13800000002李四(普通会员)"));
    }

    @Test
    public void teamIsFilteredByAgentLevelAndTheSupervisorShown() throws Exception {
        Screens.click(managementTab("13800000001").getView().findViewById(R.id.management_sale_view));
        SaleManagementActivity sale = Screens.next(SaleManagementActivity.class);
        Screens.click(sale.findViewById(R.id.team));
        MineTeamActivity team = Screens.next(MineTeamActivity.class);
        String all = Screens.texts(team);
        // Unfiltered, the team shows zero monthly sales and all three members under user 1.
        assertTrue(all, all.contains("月团队销售总额(元):0.00") && all.contains("王五(VIP会员)")
                && all.contains("李四(普通会员)") && all.contains("赵六(区域代理)"));
        // 按代理等级筛选：全部、VIP会员、区域代理、总代理
        RecyclerView levels = team.findViewById(R.id.agent_level_recycler_view);
        assertEquals(4, levels.getAdapter().getItemCount());
        // Row 2 of the level list keeps only the regional agent.
        Screens.click(row(levels, 2));
        String level2 = Screens.texts(team);
        assertTrue(level2, level2.contains("赵六(区域代理)"));
        assertFalse(level2, level2.contains("王五") || level2.contains("李四"));

        // 赵六的上级是王五
        Screens.signIn("13800000004");
        Screens.click(sale.findViewById(R.id.supervisor));
        SupervisorActivity supervisor = Screens.next(SupervisorActivity.class);
        assertEquals("王五", text(supervisor.getWindow().getDecorView(), R.id.name));
        assertEquals("VIP会员", text(supervisor.getWindow().getDecorView(), R.id.level));
        assertEquals("13800000003", text(supervisor.getWindow().getDecorView(), R.id.telephone));
    }

    @Test
    public void withoutASupervisorOrANameNothingIsMadeUp() {
        // 没有上级：不显示任何人
        Screens.signIn("13800000001");
        SupervisorActivity supervisor = Robolectric.buildActivity(SupervisorActivity.class).setup().get();
        Screens.settle();
        // User 1 has no supervisor, so both fields stay empty.
        assertEquals("", text(supervisor.getWindow().getDecorView(), R.id.name));
        assertEquals("", text(supervisor.getWindow().getDecorView(), R.id.telephone));
        // 没有昵称：显示隐去中间四位的手机号
        mServer.store().userByPhone("13800000001").name = null;
        MemberManagementActivity members = Robolectric.buildActivity(MemberManagementActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = ((com.evdavio.pulldroprv.PullLoadMoreRecyclerView)
                members.findViewById(R.id.member_recycler_view)).getRecyclerView();
        assertEquals("138****0001", text(row(list, 0), R.id.user_name));
    }
}
