/*
 * Exercises offline store reports under Robolectric, checking them against reports held in the
 * test server's Store. It covers the list screen, the add screen in its new, editable and
 * read-only states, and the check of each field before submitting. Helpers build and lay out the
 * list, open a row's report, type into fields, pick a type from its popup, and pick a date by
 * touching the year wheel with real motion events. UserinfoTest.pickArea and pickImages drive the
 * area and photo pickers. setUp signs in as user 13800000001, and assertions read the Store
 * reports that the app's requests changed.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static com.evdavio.mall.OrderTest.click;
import static com.evdavio.mall.OrderTest.relayout;
import static com.evdavio.mall.OrderTest.row;
import static com.evdavio.mall.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.ImagePreviewAndEditActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.OfflineReportAddActivity;
import com.evdavio.mall.view.OfflineReportMineActivity;
import com.ralrolix.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import mallserver.MallServer;
import mallserver.Store;

/** Offline reports: the list, adding one, correcting a refused one, and what a reviewed one shows. */
@RunWith(RobolectricTestRunner.class)
public class OfflineReportTest {
    private MallServer mServer;
    /**
     * Reports are looked up here by id, and new ones are read from its end.
     */
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        mStore = mServer.store();
        Screens.signIn("13800000001");
    }

    /**
     * Linear search by id; null when no report has that id.
     */
    private Store.Report report(String id) {
        for (Store.Report r : mStore.reports) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static OfflineReportMineActivity reports() {
        // setup() takes the list screen to resumed; settle then lets its reports load.
        OfflineReportMineActivity activity = Robolectric.buildActivity(OfflineReportMineActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    private static RecyclerView list(OfflineReportMineActivity activity) {
        RecyclerView list = activity.findViewById(R.id.offline_report_recycler_view);
        relayout(list);
        return list;
    }

    /** The report of the list's row that shows text, opened. */
    private static OfflineReportAddActivity open(OfflineReportMineActivity activity, String text) {
        // Clicks the row that OrderTest.row matches for text, which may be a type or a status such
        // as the reviewing one. The click must start OfflineReportAddActivity, which Screens.next
        // returns.
        click(row(list(activity), text));
        return Screens.next(OfflineReportAddActivity.class);
    }

    private static void type(OfflineReportAddActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(OfflineReportAddActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a type in the type popup. */
    private static void chooseType(OfflineReportAddActivity activity, int typeId) {
        click(activity.findViewById(R.id.report_type_view));
        // The latest popup is the one this tap opened; picking a type must close it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(typeId));
        assertFalse(popup.isShowing());
    }

    /** Taps the row of the wheel that lies rows away from its middle one (above when negative), as a finger would. */
    private static void tapWheel(WheelPicker wheel, int rows) throws Exception {
        // mItemHeight is private in WheelPicker, so it is read by reflection to place the tap on a
        // row's line.
        Field itemHeight = WheelPicker.class.getDeclaredField("mItemHeight");
        itemHeight.setAccessible(true);
        // Example: a 300 px tall wheel with 60 px rows and rows = -1 gives y = 150 - 60 = 90, one
        // row above the middle.
        float y = wheel.getHeight() / 2f + rows * itemHeight.getInt(wheel);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, with no move between them.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Advances the main looper one second so whatever the tap posted within that time has run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the date popup and picks last year's today on its wheels; returns the date as the screen shows it. */
    private static String chooseLastYear(OfflineReportAddActivity activity) throws Exception {
        click(activity.findViewById(R.id.time_view));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // 打开时选中今天
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // One row above the selected current year is last year; month and day stay at today's.
        tapWheel(content.findViewById(com.ralrolix.wheelpicker.R.id.year_picker), -1);
        click(content.findViewById(R.id.confirm));
        assertFalse(popup.isShowing());
        // LocalDate.toString gives yyyy-MM-dd, the form the screen's date is expected to show.
        return LocalDate.now().minusYears(1).toString();
    }

    @Test
    public void theListShowsTheReportsAndANewOneIsAddedToIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.mine));
        click(main.findViewById(R.id.offline_report_view));
        OfflineReportMineActivity activity = Screens.next(OfflineReportMineActivity.class);
        RecyclerView list = list(activity);
        // User 1 has three reports. Row 0 is the one under review, and texts joins type, status
        // and time, each followed by a newline.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("新开门店\n审核中\n2024-05-20 10:00:00\n", texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(texts(row(list, "门店升级")).contains("未通过\n"));
        assertTrue(texts(list.findViewHolderForAdapterPosition(2).itemView).contains("已通过\n"));

        click(activity.findViewById(R.id.add_offline_report));
        OfflineReportAddActivity add = Screens.next(OfflineReportAddActivity.class);
        assertTrue(Screens.texts(add).contains("新增报备\n"));
        // report_type_thr is shown as the type name checked below and stored as reportType.
        chooseType(add, R.id.report_type_thr);
        assertEquals("店内活动", text(add, R.id.report_type));
        type(add, R.id.scale, "60平方米");
        String date = chooseLastYear(add);
        assertEquals(date, text(add, R.id.time));
        type(add, R.id.contact, "李店长 13900000000");
        click(add.findViewById(R.id.area_view));
        UserinfoTest.pickArea(add, "广东省", "广州市", "越秀区");
        assertEquals("广东省广州市越秀区", text(add, R.id.area));
        type(add, R.id.address, "北京路1号");
        type(add, R.id.category, "美妆护肤");
        click(add.findViewById(R.id.add_offline_report));

        assertEquals("新增报备成功", toast());
        // The server appends, so the new report is the store's last entry.
        Store.Report made = mStore.reports.get(mStore.reports.size() - 1);
        assertEquals("1", made.userId);
        // auditStatus 1 is what the list shows as under review, the status the new row starts with
        // below.
        assertEquals("1", made.auditStatus);
        assertEquals("店内活动", made.reportType);
        assertEquals("60平方米", made.reportScale);
        assertEquals(date, made.openStoreTime);
        assertEquals("李店长 13900000000", made.shopOntacts);
        assertEquals("广东省广州市越秀区", made.city);
        assertEquals("北京路1号", made.address);
        assertEquals("美妆护肤", made.businessCategory);
        // 列表收到刷新
        relayout(list);
        // 4 is the three earlier reports plus the new one, which heads the list.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).startsWith("店内活动\n审核中\n"));
    }

    @Test
    public void aRefusedReportIsCorrectedWithPhotosAndGoesBackToReview() throws Exception {
        OfflineReportMineActivity activity = reports();
        // The refused report, id 9203, opens as an editable detail screen whose submit button
        // shows the edit label.
        OfflineReportAddActivity edit = open(activity, "门店升级");
        String shown = Screens.texts(edit);
        assertTrue(shown, shown.startsWith("报备详情\n"));
        assertTrue(shown, shown.contains("50平方米\n"));
        assertTrue(shown, shown.contains("北京市北京市朝阳区\n"));
        assertEquals("修改", text(edit, R.id.add_offline_report));

        chooseType(edit, R.id.report_type_one);
        type(edit, R.id.scale, "70平方米");
        String date = chooseLastYear(edit);
        click(edit.findViewById(R.id.area_view));
        UserinfoTest.pickArea(edit, "北京市", "北京市", "海淀区");

        RecyclerView photos = edit.findViewById(R.id.environment_image_recycler_view);
        relayout(photos);
        // One cell before any photo is picked. After two images there are 3, and both files reach
        // the store under paths ending in their names.
        assertEquals(1, photos.getAdapter().getItemCount());
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item));
        UserinfoTest.pickImages(edit, "shop1.png", "shop2.png");
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(2, mStore.files.keySet().stream().filter(p -> p.endsWith("/shop1.png") || p.endsWith("/shop2.png")).count());

        click(edit.findViewById(R.id.add_offline_report));
        assertEquals("修改报备成功", toast());
        // Saving a correction sets auditStatus back to 1 and stores the newly picked type, scale,
        // date and area.
        Store.Report r = report("9203");
        assertEquals("1", r.auditStatus);
        assertEquals("新店开业", r.reportType);
        assertEquals("70平方米", r.reportScale);
        assertEquals(date, r.openStoreTime);
        assertEquals("北京市北京市海淀区", r.city);
        // The list screen is laid out again so its rows show the corrected report as under review.
        relayout(list(activity));
        assertTrue(texts(row(list(activity), "新店开业")).contains("审核中\n"));
    }

    @Test
    public void aReportUnderReviewOrPassedCannotBeChanged() throws Exception {
        OfflineReportMineActivity activity = reports();
        OfflineReportAddActivity reviewing = open(activity, "审核中");
        // A report under review is read-only: no submit button and a disabled scale field.
        assertEquals(View.GONE, reviewing.findViewById(R.id.add_offline_report).getVisibility());
        assertFalse(reviewing.findViewById(R.id.scale).isEnabled());
        click(reviewing.findViewById(R.id.report_type_view));
        click(reviewing.findViewById(R.id.time_view));
        // Neither the type tap nor the time tap opens a popup, so no popup exists at all in this
        // test yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(reviewing.findViewById(R.id.area_view));
        // The area tap starts no picker screen either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        OfflineReportAddActivity passed = open(activity, "已通过");
        assertEquals(View.GONE, passed.findViewById(R.id.add_offline_report).getVisibility());
        assertTrue(Screens.texts(passed).contains("营业执照\n"));
        RecyclerView photos = passed.findViewById(R.id.environment_image_recycler_view);
        relayout(photos);
        // The passed report shows two environment photos and a business license.
        assertEquals(2, photos.getAdapter().getItemCount());
        click(passed.findViewById(R.id.business_license));
        android.content.Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewAndEditActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the license starts the preview screen with the license URL first in
        // extra_photo_list.
        assertEquals(mServer.url() + "img/license_9202.png", preview.getStringArrayListExtra("extra_photo_list").get(0));
    }

    @Test
    public void eachFieldIsAskedForAndARefusedChangeIsShown() throws Exception {
        // Each submit tap shows the message for the first empty field, in the screen's order, and
        // the store's report count never changes across them.
        OfflineReportAddActivity add = Robolectric.buildActivity(OfflineReportAddActivity.class).setup().get();
        int reportsBefore = mStore.reports.size();
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请选择报备类型", toast());
        chooseType(add, R.id.report_type_for);
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请输入报备规模", toast());
        type(add, R.id.scale, "30平方米");
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请选择开业时间", toast());
        chooseLastYear(add);
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请输入店铺联系人", toast());
        type(add, R.id.contact, "王五");
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请选择所在地区", toast());
        click(add.findViewById(R.id.area_view));
        UserinfoTest.pickArea(add, "广东省", "深圳市", "福田区");
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请输入详细地址", toast());
        type(add, R.id.address, "深南大道1号");
        click(add.findViewById(R.id.add_offline_report));
        assertEquals("请输入经营品类", toast());
        assertEquals(reportsBefore, mStore.reports.size());

        // 打开后报备已被审核：服务器拒绝修改
        OfflineReportAddActivity edit = open(reports(), "门店升级");
        // Changing the store after the edit screen opened makes the server, not the screen, refuse
        // the change.
        report("9203").auditStatus = "1";
        click(edit.findViewById(R.id.add_offline_report));
        assertEquals("报备审核中，不能修改", toast());
        // The refused request leaves the stored category at its old value.
        assertEquals("家居日用", report("9203").businessCategory);
    }
}
