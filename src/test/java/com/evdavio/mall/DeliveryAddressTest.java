/*
 * Walks the delivery-address screens for user 13800000001, who starts with two addresses (601 at
 * row 0 and 602 at row 1), and checks each step against the store in mServer. Adding goes from the
 * list to the form, then through the province, city and area pickers. Each step is opened by a tap
 * whose Intent nextIntent() captures. The results are handed back in reverse order with
 * returnResult(), innermost first, so each screen gets its child's pick before passing its own
 * result up. Editing and deleting open the same form from a row. refusals() saves incomplete or
 * malformed forms and checks the error toast and that the stored record is unchanged.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.click;
import static com.evdavio.mall.CartTest.dialogView;
import static com.evdavio.mall.CartTest.nextIntent;
import static com.evdavio.mall.CartTest.returnResult;
import static com.evdavio.mall.CartTest.row;
import static com.evdavio.mall.CartTest.text;
import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.AddAddressActivity;
import com.evdavio.mall.view.ChooseAreaActivity;
import com.evdavio.mall.view.ChooseCityActivity;
import com.evdavio.mall.view.ChooseProvinceActivity;
import com.evdavio.mall.view.DeliveryAddressActivity;
import com.evdavio.mall.widget.SwitchView;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;
import mallserver.Store;

/** Delivery addresses: the list, adding with the area picker and the default switch, editing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    /**
     * Kept from setUp so that address() and the assertions can read the store the screens talk to.
     */
    private MallServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Screens.server();
    }

    private static DeliveryAddressActivity openList() {
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        Screens.settle();
        return list;
    }

    /**
     * A list id may point at a PullLoadMoreRecyclerView, whose inner RecyclerView is returned, or
     * at a plain RecyclerView; any other view type fails the cast.
     */
    private static RecyclerView rows(Activity activity, int id) {
        View list = activity.findViewById(id);
        return list instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) list).getRecyclerView() : (RecyclerView) list;
    }

    /** Taps a row of a picker step: the Intent of the step it opens. */
    private static Intent pick(Activity step, int position) {
        // All three picker screens use the id province_recycler_view for their list, so this one
        // helper serves the province, city and area steps alike.
        click(row(rows(step, R.id.province_recycler_view), position));
        return nextIntent();
    }

    /**
     * A linear search of the store by id that returns null when the id is absent; editAndDelete
     * relies on that null to prove a delete.
     */
    private Store.Address address(String id) {
        for (Store.Address a : mServer.store().addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addWithTheAreaPickerAsDefault() {
        Screens.signIn("13800000001");
        DeliveryAddressActivity list = openList();
        RecyclerView rows = rows(list, R.id.delivery_address_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 shows province, city, district and street joined into one string.
        assertEquals("广东省广州市天河区天河路100号", text(row(rows, 0), R.id.address));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.default_address).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 1).findViewById(R.id.default_address).getVisibility());

        click(list.findViewById(R.id.add_delivery_address));
        // The Intent is captured now, before the form opens, because returnResult() needs it later
        // to deliver the form's result back to the list.
        Intent addRequest = nextIntent();
        AddAddressActivity add = Screens.next(AddAddressActivity.class);
        assertEquals("新增地址", text(add, R.id.title_text));
        ((EditText) add.findViewById(R.id.name)).setText("李明");
        ((EditText) add.findViewById(R.id.telephone)).setText("13900000000");

        click(add.findViewById(R.id.choose_area));
        Intent provinceRequest = nextIntent();
        ChooseProvinceActivity province = Screens.next(ChooseProvinceActivity.class);
        assertEquals("广东省", text(row(rows(province, R.id.province_recycler_view), 0), R.id.area_name));
        // Row 0 of the province list is picked; that province's city list then has the wanted city
        // at row 1.
        Intent cityRequest = pick(province, 0);
        ChooseCityActivity city = Screens.next(ChooseCityActivity.class);
        assertEquals("深圳市", text(row(rows(city, R.id.province_recycler_view), 1), R.id.area_name));
        Intent areaRequest = pick(city, 1);
        ChooseAreaActivity area = Screens.next(ChooseAreaActivity.class);
        assertEquals("南山区", text(row(rows(area, R.id.province_recycler_view), 0), R.id.area_name));
        click(row(rows(area, R.id.province_recycler_view), 0));
        // Results unwind innermost first: area to city, city to province, province to the form,
        // each with the request that opened it. The form then shows the joined area name.
        returnResult(area, city, areaRequest);
        returnResult(city, province, cityRequest);
        returnResult(province, add, provinceRequest);
        assertEquals("广东省深圳市南山区", text(add, R.id.area));

        ((EditText) add.findViewById(R.id.detail_address)).setText("科技园1号");
        SwitchView isDefault = add.findViewById(R.id.is_default);
        assertFalse(isDefault.isOpened());
        // The switch starts off on a new form and is turned on here, so the saved record must
        // carry isDefault "1".
        isDefault.performClick();
        assertTrue(isDefault.isOpened());
        click(add.findViewById(R.id.save_address));
        assertEquals("地址新增成功", toast());
        // The newest address is read as the last element, so new addresses are appended to the
        // store's list.
        Store.Address added = mServer.store().addresses.get(mServer.store().addresses.size() - 1);
        assertEquals("李明", added.name);
        // The stored region is the chosen district's code, not its name.
        assertEquals("440305", added.region);
        assertEquals("1", added.isDefault);
        // Saving the new default resets the old default, 601, to "0".
        assertEquals("0", address("601").isDefault);

        // Once the form's result returns, the list reloads to three rows with the new default at
        // row 0, showing the default marker.
        returnResult(add, list, addRequest);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("广东省深圳市南山区科技园1号", text(row(rows, 0), R.id.address));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.default_address).getVisibility());
    }

    @Test
    public void editAndDelete() {
        Screens.signIn("13800000001");
        DeliveryAddressActivity list = openList();
        RecyclerView rows = rows(list, R.id.delivery_address_recycler_view);

        click(row(rows, 1));
        Intent request = nextIntent();
        AddAddressActivity edit = Screens.next(AddAddressActivity.class);
        assertEquals("修改地址", text(edit, R.id.title_text));
        // The edit form is filled from the stored record; the area line joins province, city and
        // district.
        assertEquals("北京市北京市朝阳区", text(edit, R.id.area));
        ((EditText) edit.findViewById(R.id.detail_address)).setText("建国路99号");
        click(edit.findViewById(R.id.save_address));
        assertEquals("地址修改成功", toast());
        assertEquals("建国路99号", address("602").address);
        // The region stays 110105 because only the street was changed.
        assertEquals("110105", address("602").region);
        returnResult(edit, list, request);
        assertEquals("北京市北京市朝阳区建国路99号", text(row(rows, 1), R.id.address));

        click(row(rows, 1));
        request = nextIntent();
        edit = Screens.next(AddAddressActivity.class);
        // menu_text on the edit form asks for deletion through a confirmation dialog; the record
        // is removed only after confirm is tapped.
        click(edit.findViewById(R.id.menu_text));
        assertEquals("确定删除这条收货地址记录？", ((TextView) dialogView(R.id.tip_text)).getText().toString());
        click(dialogView(R.id.confirm));
        assertNull(address("602"));
        returnResult(edit, list, request);
        // One row is left once 602 is gone.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void refusals() {
        Screens.signIn("13800000001");
        // Built directly, with no Intent, this is a new-address form; save checks the name, then
        // the phone, then the area, and each refusal is reached by filling one more field.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(add.findViewById(R.id.save_address));
        assertEquals("请输入姓名", toast());
        ((EditText) add.findViewById(R.id.name)).setText("李明");
        click(add.findViewById(R.id.save_address));
        assertEquals("请输入手机号码", toast());
        ((EditText) add.findViewById(R.id.telephone)).setText("13900000000");
        click(add.findViewById(R.id.save_address));
        assertEquals("请选择地区", toast());

        DeliveryAddressActivity list = openList();
        click(row(rows(list, R.id.delivery_address_recycler_view), 1));
        AddAddressActivity edit = Screens.next(AddAddressActivity.class);
        ((EditText) edit.findViewById(R.id.detail_address)).setText("");
        click(edit.findViewById(R.id.save_address));
        assertEquals("请输入详细地址", toast());
        ((EditText) edit.findViewById(R.id.detail_address)).setText("建国路99号");
        ((EditText) edit.findViewById(R.id.telephone)).setText("12345");
        click(edit.findViewById(R.id.save_address));
        assertEquals("手机号格式不正确", toast());
        // After a refusal the form stays open and the stored phone keeps its old value.
        assertFalse(edit.isFinishing());
        assertEquals("13800000001", address("602").phone);

        // User 13800000002 has no addresses, so the list shows its empty text.
        Screens.signIn("13800000002");
        assertTrue(Screens.texts(openList()).contains("暂无收货地址"));
    }
}
