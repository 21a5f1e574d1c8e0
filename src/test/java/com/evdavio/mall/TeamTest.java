package com.evdavio.mall;

import static com.evdavio.mall.SnatchTest.click;
import static com.evdavio.mall.SnatchTest.confirm;
import static com.evdavio.mall.SnatchTest.list;
import static com.evdavio.mall.SnatchTest.row;
import static com.evdavio.mall.SnatchTest.tab;
import static com.evdavio.mall.SnatchTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TEMPORARY: the jobs from the start, printed. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @Test
    public void fromTheStart() throws Exception {
        Screens.server();
        LauncherTest.launch();
        LoginActivity login = Screens.next(LoginActivity.class);
        click(login.findViewById(R.id.telephone_login));
        LoginWithTelephoneActivity phone = Screens.next(LoginWithTelephoneActivity.class);
        ((EditText) phone.findViewById(R.id.telephone)).setText("13800000001");
        ((EditText) phone.findViewById(R.id.auth_code)).setText("123456");
        click(phone.findViewById(R.id.login));
        MainActivity main = Screens.next(MainActivity.class);
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = f.getView();
        click(home.findViewById(R.id.snatch_hall));
        SnatchHallActivity hall = Screens.next(SnatchHallActivity.class);
        System.out.println("== HALL\n" + Screens.texts(hall));
        RecyclerView rv = list(hall.getWindow().getDecorView(), R.id.snatch_hall_recycler_view);
        click(row(rv, 1).findViewById(R.id.snatch));
        confirm("抢单确认？抢单成功后请及时给客户发货。");
        System.out.println("== toast " + toast() + "\n" + Screens.texts(hall));
        click(hall.findViewById(R.id.menu_text));
        SnatchMineOrderActivity mine = Screens.next(SnatchMineOrderActivity.class);
        View ship = tab(mine, "待发货");
        System.out.println("== WAIT SHIP\n" + Screens.texts(mine));
        click(row(list(ship, R.id.order_recycler_view), 0).findViewById(R.id.send_good));
        SnatchMineOrderDetailActivity detail = Screens.next(SnatchMineOrderDetailActivity.class);
        System.out.println("== DETAIL\n" + Screens.texts(detail));
        click(detail.findViewById(R.id.logistics_name_view));
        android.content.Intent[] sent = new android.content.Intent[1];
        LogisticsCompanyActivity c = SnatchTest.open(LogisticsCompanyActivity.class, sent);
        System.out.println("== COMPANIES\n" + Screens.texts(c));
        click(row((RecyclerView) c.findViewById(R.id.logistics_company_recycler_view), 0));
        SnatchTest.returnResult(c, detail, sent[0]);
        ((EditText) detail.findViewById(R.id.logistics_number)).setText("SF1234567890");
        click(detail.findViewById(R.id.send_good));
        System.out.println("== SHIPPED toast " + toast() + "\n" + Screens.texts(detail));
        click(detail.findViewById(R.id.send_good));
        System.out.println("== LOGISTICS\n" + Screens.texts(Screens.next(ViewLogisticsActivity.class)));
        View after = tab(mine, "售 后");
        System.out.println("== AFTER SALE\n" + Screens.texts(mine));
        click(row(list(after, R.id.order_recycler_view), 1).findViewById(R.id.refuse_sale_after));
        confirm("确认拒绝售后申请？");
        System.out.println("== REFUSED toast " + toast() + "\n" + Screens.texts(mine));
        click(row(list(after, R.id.order_recycler_view), 0));
        SnatchMineSaleAfterOrderDetailActivity ad = SnatchTest.open(SnatchMineSaleAfterOrderDetailActivity.class, sent);
        System.out.println("== AFTER DETAIL\n" + Screens.texts(ad));
        click(ad.findViewById(R.id.confirm_receive));
        confirm("确认已收到退货？");
        System.out.println("== RECEIVED toast " + toast() + "\n" + Screens.texts(ad));
        click(hall.findViewById(R.id.mine_published_snatch));
        SnatchMinePublishActivity pub = Screens.next(SnatchMinePublishActivity.class);
        System.out.println("== PUBLISHED\n" + Screens.texts(pub));
        click(row(list(pub.getWindow().getDecorView(), R.id.order_recycler_view), 0));
        System.out.println("== ORDER DETAIL\n" + Screens.texts(Screens.next(OrderDetailActivity.class)));

        click(main.findViewById(R.id.management));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View manage = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ManagementFragment) manage = f.getView();
        click(manage.findViewById(R.id.member_management_view));
        System.out.println("== MEMBERS\n" + Screens.texts(Screens.next(MemberManagementActivity.class)));
        click(manage.findViewById(R.id.management_sale_view));
        SaleManagementActivity sales = Screens.next(SaleManagementActivity.class);
        System.out.println("== SALES\n" + Screens.texts(sales));
        click(sales.findViewById(R.id.share_record));
        System.out.println("== SHARES\n" + Screens.texts(Screens.next(ShareRecordActivity.class)));
        click(sales.findViewById(R.id.team));
        System.out.println("== TEAM\n" + Screens.texts(Screens.next(MineTeamActivity.class)));
        click(sales.findViewById(R.id.supervisor));
        System.out.println("== SUPERVISOR\n" + Screens.texts(Screens.next(SupervisorActivity.class)));
        click(sales.findViewById(R.id.my_achievement_view));
        AchievementMineActivity am = Screens.next(AchievementMineActivity.class);
        click(am.findViewById(R.id.choose_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.divide_into));
        System.out.println("== ACHIEVEMENTS 分成\n" + Screens.texts(am));
        click(am.findViewById(R.id.achievement_ranking));
        System.out.println("== ranking entry toast " + toast());
    }
}
