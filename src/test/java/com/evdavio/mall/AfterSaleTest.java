/*
 * Robolectric tests that drive the after-sale screens against the MallServer from
 * Screens.server(), whose Store the tests read and sometimes change directly. Each test starts
 * signed in, opens screens by building activities or by clicking through from earlier ones, and
 * acts through views. It then checks toasts, screen text and Store records. Helpers from Screens
 * and OrderTest settle pending work, find list rows by text and click. The tests cover applying
 * from a received order, tabs of after-sale orders, cancelling and deleting, and entering a return
 * waybill.
 */
package com.evdavio.mall;

import static com.evdavio.mall.OrderTest.click;
import static com.evdavio.mall.OrderTest.clickInDialog;
import static com.evdavio.mall.OrderTest.list;
import static com.evdavio.mall.OrderTest.page;
import static com.evdavio.mall.OrderTest.relayout;
import static com.evdavio.mall.OrderTest.row;
import static com.evdavio.mall.OrderTest.texts;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.bean.OrderType;
import com.evdavio.mall.view.ApplyAfterSaleActivity;
import com.evdavio.mall.view.LogisticsCompanyActivity;
import com.evdavio.mall.view.MainActivity;
import com.evdavio.mall.view.OrderActivity;
import com.evdavio.mall.view.OrderAfterSaleActivity;
import com.evdavio.mall.view.OrderAfterSaleDetailActivity;
import com.evdavio.mall.view.ViewLogisticsActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import mallserver.MallServer;
import mallserver.Store;

/** Applying for after-sale from an order's good; the after-sale orders, their detail, the return waybill. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private MallServer mServer;
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
        mStore = mServer.store();
        // The tests depend on the store holding order 7004 and after-sales 8001 to 8003 in the
        // states they assert.
        Screens.signIn("13800000001");
    }

    private Store.AfterSale afterSale(String id) {
        // Linear search by id; returns null when no record matches.
        for (Store.AfterSale a : mStore.afterSales) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The application for sku, the newest first. */
    private Store.AfterSale afterSaleOfSku(String skuId) {
        // Each match overwrites the previous one, so the last match in store order is returned, or
        // null if there is none.
        Store.AfterSale found = null;
        for (Store.AfterSale a : mStore.afterSales) {
            if (a.skuId.equals(skuId)) {
                found = a;
            }
        }
        return found;
    }

    /** ApplyAfterSaleActivity for the first good (1021) of the received order 7004, opened from my orders. */
    private ApplyAfterSaleActivity applyFromOrder() {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtras(OrderActivity.setBundle(OrderType.ALL))).setup().get();
        // Lets the order list finish loading before its rows are searched.
        Screens.settle();
        View good = row(list(page(orders, 0)), "订单号：7004").findViewById(R.id.apply_after_sale);
        // The apply button must be visible on this order before it is clicked.
        assertEquals(View.VISIBLE, good.getVisibility());
        click(good);
        return Screens.next(ApplyAfterSaleActivity.class);
    }

    private static void chooseReason(Activity activity, String reason) {
        RadioGroup reasons = activity.findViewById(R.id.refund_reason);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            RadioButton button = (RadioButton) reasons.getChildAt(i);
            // Text must match exactly. The AssertionError below makes an unknown reason fail the
            // test instead of silently submitting without one.
            if (button.getText().toString().equals(reason)) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no reason " + reason);
    }

    private OrderAfterSaleDetailActivity detail(String id) {
        OrderAfterSaleDetailActivity activity = Robolectric.buildActivity(OrderAfterSaleDetailActivity.class,
                new Intent().putExtras(OrderAfterSaleDetailActivity.setBundle(id))).setup().get();
        Screens.settle();
        return activity;
    }

    // ---- 3. 申请售后 ----

    @Test
    public void applyWithAReasonAndAnUploadedVoucher() throws Exception {
        ApplyAfterSaleActivity apply = applyFromOrder();
        String shown = Screens.texts(apply);
        assertTrue(shown, shown.contains("￥55.00\n×1\n"));
        RadioGroup reasons = apply.findViewById(R.id.refund_reason);
        // There is one radio button per refund reason in the store.
        assertEquals(mStore.refundReasons.size(), reasons.getChildCount());

        RecyclerView vouchers = apply.findViewById(R.id.voucher_recycler_view);
        // Forces a layout so that view holders exist for findViewHolderForAdapterPosition.
        relayout(vouchers);
        click(vouchers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item));
        // Clicking the first voucher tile starts the picker for a result.
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        File png = new File(apply.getCacheDir(), "voucher.png");
        // Writes a small file named voucher.png for the picker result to point at.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        // Feeds back a picker result as if the user had chosen that file.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        assertEquals(2, vouchers.getAdapter().getItemCount());

        chooseReason(apply, "商品质量问题");
        ((EditText) apply.findViewById(R.id.problem_desc)).setText("瓶身有裂痕");
        click(apply.findViewById(R.id.submit));

        assertEquals("提交成功", toast());
        assertTrue(apply.isFinishing());
        // The new application is looked up by the good's sku, since the test does not know its id.
        Store.AfterSale made = afterSaleOfSku("1021");
        assertNotNull(made);
        assertEquals("1", made.state);
        assertEquals("商品质量问题", made.refundReason);
        assertEquals("瓶身有裂痕", made.problem);
        // The image is stored as a URL under the server's files path ending in the file name,
        // which shows the voucher was uploaded and the upload result was submitted.
        assertTrue(made.images, made.images.startsWith(mServer.url() + "files/") && made.images.endsWith("voucher.png"));
        // Applying also changes the parent order's status to "6".
        assertEquals("6", mStore.orders.stream().filter(o -> o.id.equals("7004")).findFirst().get().status);
    }

    @Test
    public void applyNeedsAReasonAndAGoodThatMayStillAsk() {
        ApplyAfterSaleActivity apply = applyFromOrder();
        click(apply.findViewById(R.id.submit));
        // Without a chosen reason the screen refuses to submit, and no record is created.
        assertEquals("请选择退款原因", toast());
        assertNull(afterSaleOfSku("1021"));

        // Changes the good's line state in the store behind the open screen, so the server refuses
        // the next submit and the screen stays open.
        mStore.orders.stream().filter(o -> o.id.equals("7004")).findFirst().get().lines.get(0).state = "2";
        chooseReason(apply, "其他");
        click(apply.findViewById(R.id.submit));
        assertEquals("该商品不能申请售后", toast());
        assertFalse(apply.isFinishing());
        assertNull(afterSaleOfSku("1021"));
    }

    // ---- 4. 售后订单 ----

    @Test
    public void mineOpensTheAfterSaleTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        // The entry to the after-sale tabs is the return_change item under the mine tab of
        // MainActivity.
        click(main.findViewById(R.id.mine));
        click(main.findViewById(R.id.return_change));
        OrderAfterSaleActivity activity = Screens.next(OrderAfterSaleActivity.class);

        RecyclerView all = list(page(activity, 0));
        // The first tab lists all three after-sale records.
        assertEquals(3, all.getAdapter().getItemCount());
        assertNotNull(row(all, "8001"));

        // Each entry gives a tab index and then the ids expected in it. An entry with only an
        // index expects an empty tab with the placeholder text.
        String[][] tabs = {{"1"}, {"2", "8001", "8002"}, {"3", "8003"}, {"4"}};
        for (String[] tab : tabs) {
            int index = Integer.parseInt(tab[0]);
            ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
            Screens.settle();
            RecyclerView shown = list(page(activity, index));
            // The list size must equal the number of ids given, so no extra rows appear.
            assertEquals(tab.length - 1, shown.getAdapter().getItemCount());
            for (int i = 1; i < tab.length; i++) {
                assertNotNull(tab[i], row(shown, tab[i]));
            }
            if (tab.length == 1) {
                assertTrue(texts(page(activity, index).getView()).contains("暂无售后订单"));
            }
        }
    }

    @Test
    public void theListCancelsAnApplicationAndDeletesAClosedOne() {
        OrderAfterSaleActivity activity = Robolectric.buildActivity(OrderAfterSaleActivity.class).setup().get();
        Screens.settle();
        RecyclerView all = list(page(activity, 0));
        // Cancelling goes through a confirm dialog before reaching the server.
        click(row(all, "8001").findViewById(R.id.cancel_after_sale));
        clickInDialog(R.id.confirm);
        assertEquals("取消成功", toast());
        assertEquals("6", afterSale("8001").state);
        // Once cancelled, the same row offers delete instead.
        assertNotNull(row(all, "8001").findViewById(R.id.delete_order));

        click(row(all, "8003").findViewById(R.id.delete_order));
        clickInDialog(R.id.confirm);
        assertEquals("删除成功", toast());
        assertTrue(afterSale("8003").deleted);
        // A deleted record is flagged in the store and its row disappears from the list.
        assertNull(row(all, "8003"));
    }

    @Test
    public void aRowOpensItsDetailWhereTheReturnWaybillIsEntered() {
        OrderAfterSaleActivity activity = Robolectric.buildActivity(OrderAfterSaleActivity.class).setup().get();
        Screens.settle();
        RecyclerView all = list(page(activity, 0));
        // The waybill button on a row opens that record's detail screen.
        click(row(all, "8001").findViewById(R.id.input_waybill_num));
        OrderAfterSaleDetailActivity detail = Screens.next(OrderAfterSaleDetailActivity.class);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("等待退货\n"));
        assertTrue(shown, shown.contains("售后服务中心"));
        assertTrue(shown, shown.contains("广东省广州市白云区物流园售后仓1号"));
        assertTrue(shown, shown.contains("收到后发现粉盒有裂痕"));

        click(detail.findViewById(R.id.logistics_name_view));
        LogisticsCompanyActivity companies = Screens.next(LogisticsCompanyActivity.class);
        RecyclerView rows = companies.findViewById(R.id.logistics_company_recycler_view);
        assertEquals(mStore.logisticsCompanies.size(), rows.getAdapter().getItemCount());
        click(row(rows, "中通快递"));
        assertTrue(companies.isFinishing());
        // The company list finishes with a result, which is passed back to the detail screen by
        // hand through receiveResult.
        shadowOf(detail).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        assertTrue(Screens.texts(detail).contains("中通快递\n"));

        ((EditText) detail.findViewById(R.id.logistics_number)).setText("ZT2000000099");
        click(detail.findViewById(R.id.submit_logistic));
        assertEquals("操作成功", toast());
        Store.AfterSale a = afterSale("8001");
        assertEquals("7", a.state);
        // The store keeps the company's code, while the screen shows its name.
        assertEquals("ZTO", a.logisticsCode);
        assertEquals("ZT2000000099", a.logisticsNumber);
        assertTrue(Screens.texts(detail).contains("退货中\n"));

        click(detail.findViewById(R.id.view_logistics));
        ViewLogisticsActivity logistics = Screens.next(ViewLogisticsActivity.class);
        assertTrue(Screens.texts(logistics).contains("【中通快递】买家已寄出退货，运单号：ZT2000000099"));

        detail.onBackPressed();
        // Leaving the detail after a change returns RESULT_CODE_EDIT.
        assertEquals(OrderAfterSaleDetailActivity.RESULT_CODE_EDIT, shadowOf(detail).getResultCode());
        // That result, handed to the list, makes it reload, and the row then loses its waybill
        // button.
        shadowOf(activity).receiveResult(detail.getIntent(), OrderAfterSaleDetailActivity.RESULT_CODE_EDIT, null);
        Screens.settle();
        assertNull(row(all, "8001").findViewById(R.id.input_waybill_num));
    }

    @Test
    public void theWaybillNeedsACompanyAndANumber() {
        OrderAfterSaleDetailActivity detail = detail("8001");
        ((EditText) detail.findViewById(R.id.logistics_number)).setText("ZT2000000099");
        // A number without a company is refused first.
        click(detail.findViewById(R.id.submit_logistic));
        assertEquals("请选择物流公司", toast());

        click(detail.findViewById(R.id.logistics_name_view));
        LogisticsCompanyActivity companies = Screens.next(LogisticsCompanyActivity.class);
        click(row(companies.<RecyclerView>findViewById(R.id.logistics_company_recycler_view), "顺丰速运"));
        shadowOf(detail).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ((EditText) detail.findViewById(R.id.logistics_number)).setText("");
        click(detail.findViewById(R.id.submit_logistic));
        // With a company but an empty number, a different toast shows, and the record keeps state
        // "3".
        assertEquals("请请输入物流单号", toast());
        assertEquals("3", afterSale("8001").state);
    }

    @Test
    public void theDetailCancelsThenDeletes() {
        OrderAfterSaleDetailActivity detail = detail("8001");
        click(detail.findViewById(R.id.cancel_order));
        clickInDialog(R.id.confirm);
        assertEquals("6", afterSale("8001").state);
        assertTrue(Screens.texts(detail).contains("已取消\n"));

        click(detail.findViewById(R.id.delete_order));
        clickInDialog(R.id.confirm);
        assertTrue(afterSale("8001").deleted);
        assertTrue(detail.isFinishing());
        // Deleting closes the detail with RESULT_CODE_EDIT, so the list can refresh.
        assertEquals(OrderAfterSaleDetailActivity.RESULT_CODE_EDIT, shadowOf(detail).getResultCode());
    }

    @Test
    public void theReturnsLogisticsAndARefusedCancel() {
        OrderAfterSaleDetailActivity returning = detail("8002");
        assertTrue(Screens.texts(returning).contains("退货中\n"));
        click(returning.findViewById(R.id.view_logistics));
        ViewLogisticsActivity logistics = Screens.next(ViewLogisticsActivity.class);
        String trace = Screens.texts(logistics);
        // The trace shows each step's text with its time on the next line.
        assertTrue(trace, trace.contains("【广州市】快件已到达广州转运中心\n2024-05-11 21:00:00"));

        OrderAfterSaleDetailActivity waiting = detail("8001");
        // The state is changed in the store after the screen has loaded, so the server, not the
        // screen, refuses the cancel, and the state stays "4".
        afterSale("8001").state = "4";
        click(waiting.findViewById(R.id.cancel_order));
        clickInDialog(R.id.confirm);
        assertEquals("当前售后单不能撤销", toast());
        assertEquals("4", afterSale("8001").state);
    }
}
