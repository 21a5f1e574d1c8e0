/*
 * Checks the sales-management screens for seeded accounts against the in-process MallServer,
 * comparing each screen's collected texts from Screens.texts with expected newline-joined blocks
 * and counting adapter items. openSales signs in with the given phone and password 123456 and
 * opens SaleManagementActivity, whose buttons lead to share records, team, supervisor and
 * achievements; member management and the ranking screen are opened directly after signing in. The
 * team test first moves one seeded order into the current month, because the team total counts
 * only this month's sales.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.SnatchTest.list;
import static com.evdavio.mall.SnatchTest.row;
import static com.evdavio.mall.SnatchTest.text;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.AchievementMineActivity;
import com.evdavio.mall.view.AchievementRankingActivity;
import com.evdavio.mall.view.MemberManagementActivity;
import com.evdavio.mall.view.MineTeamActivity;
import com.evdavio.mall.view.SaleManagementActivity;
import com.evdavio.mall.view.ShareRecordActivity;
import com.evdavio.mall.view.SupervisorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import mallserver.MallServer;
import mallserver.Store;

/** Sales management: share records, my team by level, members, supervisor, my achievements and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    /**
     * Builds the screen without settling; callers click one of its buttons and reach the next
     * screen through Screens.next.
     */
    private static SaleManagementActivity openSales(String phone) {
        LauncherTest.signIn(phone, "123456");
        return Robolectric.buildActivity(SaleManagementActivity.class).setup().get();
    }

    @Test
    public void shareRecords() {
        click(openSales("13800000001").findViewById(R.id.share_record));
        ShareRecordActivity shares = Screens.next(ShareRecordActivity.class);
        // This account has two share records, listed with the later one first.
        assertEquals(2, list(shares.getWindow().getDecorView(), R.id.share_record_recycler_view).getAdapter().getItemCount());
        assertTrue(Screens.texts(shares).contains("每日坚果\n￥14.90\n分享时间：2024-05-18 20:00:00\n点击量:8   成交量:1   收益:1.49\n"
                + "玻尿酸补水面膜\n￥69.00\n分享时间：2024-05-10 20:00:00\n点击量:25   成交量:3   收益:20.70\n"));
    }

    @Test
    public void teamByLevel() {
        // 王五本月下的单计入团队销售额
        for (Store.Order o : mServer.store().orders) {
            // Order 7008 gets today's date so it falls in the current month; without this the
            // monthly team total would not include its 154.00.
            if (o.id.equals("7008")) {
                o.createTime = LocalDate.now() + " 10:00:00";
            }
        }
        click(openSales("13800000001").findViewById(R.id.team));
        MineTeamActivity team = Screens.next(MineTeamActivity.class);
        View screen = team.getWindow().getDecorView();
        RecyclerView members = list(screen, R.id.team_recycler_view);
        assertEquals("月团队销售总额(元):154.00", text(screen, R.id.amount));
        // Three team members, each row showing rank, name with level, sales and a count.
        assertEquals(3, members.getAdapter().getItemCount());
        assertTrue(Screens.texts(team).contains("全部\nVIP会员\n区域代理\n总代理\n"));
        assertTrue(Screens.texts(team).contains("1\n王五(VIP会员)\n154.00\n1\n2\n李四(普通会员)\n0.00\n0\n3\n赵六(区域代理)\n0.00\n0\n"));

        // Level tabs filter the same member list by index: 2 keeps only the regional agent, 3
        // leaves none, 0 restores all three.
        RecyclerView levels = team.findViewById(R.id.agent_level_recycler_view);
        click(row(levels, 2));
        assertEquals(1, members.getAdapter().getItemCount());
        assertTrue(Screens.texts(team).contains("1\n赵六(区域代理)\n0.00\n0\n"));
        click(row(levels, 3));
        assertEquals(0, members.getAdapter().getItemCount());
        click(row(levels, 0));
        assertEquals(3, members.getAdapter().getItemCount());
    }

    @Test
    public void membersAndSupervisor() {
        LauncherTest.signIn("13800000001", "123456");
        MemberManagementActivity members = Robolectric.buildActivity(MemberManagementActivity.class).setup().get();
        Screens.settle();
        assertEquals(3, list(members.getWindow().getDecorView(), R.id.member_recycler_view).getAdapter().getItemCount()); // 表头 + 2 人
        assertTrue(Screens.texts(members).contains("张三\n我的等级：总代理\n"));
        assertTrue(Screens.texts(members).contains("13800000003\n王五(VIP会员)\n1\n2024-02-01 10:00:00\n"
                + "13800000002\n李四(普通会员)\n0\n2024-03-01 10:00:00\n"));

        // Account 13800000004 has a supervisor; the screen shows that person's name, level and
        // phone.
        click(openSales("13800000004").findViewById(R.id.supervisor));
        SupervisorActivity supervisor = Screens.next(SupervisorActivity.class);
        View screen = supervisor.getWindow().getDecorView();
        assertEquals("王五", text(screen, R.id.name));
        assertEquals("VIP会员", text(screen, R.id.level));
        assertEquals("13800000003", text(screen, R.id.telephone));
    }

    @Test
    public void achievementsByType() {
        click(openSales("13800000001").findViewById(R.id.my_achievement_view));
        AchievementMineActivity mine = Screens.next(AchievementMineActivity.class);
        RecyclerView records = list(mine.getWindow().getDecorView(), R.id.mine_achievement_recycler_view);
        assertTrue(Screens.texts(mine).contains("全部\n295.70\n累计销售额\n27.18\n累计利润\n"
                + "2024-05-24 10:01:00\n分成\n34.90\n3.49\n2024-05-14 10:01:00\n培育奖\n33.80\n1.69\n"));
        // The text block shows two of the four records plus the totals for all types.
        assertEquals(5, records.getAdapter().getItemCount()); // 表头 + 4 条

        // choose_type opens a popup; picking self sales closes it and the totals become 119.00 +
        // 108.00 = 227.00 and 12.00 + 10.00 = 22.00.
        click(mine.findViewById(R.id.choose_type));
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types.isShowing());
        click(types.getContentView().findViewById(R.id.self_sale));
        assertTrue(!types.isShowing());
        assertTrue(Screens.texts(mine).contains("自销\n227.00\n累计销售额\n22.00\n累计利润\n"
                + "2024-05-13 10:00:00\n自销\n119.00\n12.00\n2024-05-12 10:00:00\n自销\n108.00\n10.00\n"));
        // A header plus the two self-sale records.
        assertEquals(3, records.getAdapter().getItemCount());

        click(mine.findViewById(R.id.choose_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.nurturing_award));
        assertEquals("培育奖", text(mine.getWindow().getDecorView(), R.id.type_name));
        // Nurturing award leaves a header and one record, so the totals equal that record's 33.80
        // and 1.69.
        assertEquals(2, records.getAdapter().getItemCount());
        assertTrue(Screens.texts(mine).contains("33.80\n累计销售额\n1.69\n累计利润\n"));

        // 排行榜入口仍未开放
        click(mine.findViewById(R.id.achievement_ranking));
        // The ranking entry only toasts and starts no activity.
        assertEquals("暂未开放", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void achievementRanking() {
        LauncherTest.signIn("13800000003", "123456");
        AchievementRankingActivity ranking = Robolectric.buildActivity(AchievementRankingActivity.class).setup().get();
        Screens.settle();
        View screen = ranking.getWindow().getDecorView();
        // Signed in as 13800000003, ranked second with its own sales and profit shown; other rows
        // show ··· instead of their figures.
        assertEquals("我的排名(VIP会员)", text(screen, R.id.name_level));
        assertEquals("2", text(screen, R.id.ranking_number));
        assertEquals("33.80", text(screen, R.id.sale_value));
        assertEquals("3.38", text(screen, R.id.profit));
        assertEquals(3, list(screen, R.id.achievement_ranking_recycler_view).getAdapter().getItemCount());
        assertTrue(Screens.texts(ranking).contains("1\n张三(总代理)\n···\n···\n2\n王五(VIP会员)\n···\n···\n3\n赵六(区域代理)\n"));
    }

    @Test
    public void emptyRecordsAndNoSupervisor() {
        // 王五没有分享记录
        click(openSales("13800000003").findViewById(R.id.share_record));
        ShareRecordActivity shares = Screens.next(ShareRecordActivity.class);
        // This account has no share records, so the list shows the empty text.
        assertTrue(Screens.texts(shares).contains("暂无分享记录"));
        // 张三没有上级
        SaleManagementActivity sales = openSales("13800000001");
        click(sales.findViewById(R.id.supervisor));
        SupervisorActivity supervisor = Screens.next(SupervisorActivity.class);
        // With no supervisor the screen still opens, with name and phone left empty.
        assertEquals("", text(supervisor.getWindow().getDecorView(), R.id.name));
        assertEquals("", text(supervisor.getWindow().getDecorView(), R.id.telephone));
    }
}
