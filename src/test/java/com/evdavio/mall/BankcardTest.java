/*
 * Checks the bank-card screens against the MallServer store. BankcardMineActivity lists the
 * signed-in user's cards and opens BankcardAddActivity. That screen validates the name and number,
 * shows the bank found for the number and finishes with RESULT_OK, after which the list reloads.
 * The refusal test covers the app's empty-field checks and the server's refusal of an unknown
 * number and of a duplicate. It ends with the three-card limit, which the list screen enforces
 * when its add menu is tapped.
 */
package com.evdavio.mall;

import static com.evdavio.mall.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.view.BankcardAddActivity;
import com.evdavio.mall.view.BankcardMineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.Store;

/** My bank cards: the list, adding one whose number the bank-card check knows. */
@RunWith(RobolectricTestRunner.class)
public class BankcardTest {
    /**
     * Read directly to count stored cards after a refused add.
     */
    private Store mStore;

    @Before
    public void setUp() throws Exception {
        mStore = Screens.server().store();
        Screens.signIn("13800000001");
    }

    private static BankcardAddActivity add(String name, String number) {
        // Opens a new add screen for each attempt and returns it, so the caller can check whether
        // it finished.
        BankcardAddActivity add = WalletTest.open(BankcardAddActivity.class);
        ((EditText) add.findViewById(R.id.owner_name)).setText(name);
        ((EditText) add.findViewById(R.id.card_number)).setText(number);
        Screens.click(add.findViewById(R.id.confirm));
        return add;
    }

    @Test
    public void addACardAndItIsListed() {
        BankcardMineActivity mine = WalletTest.open(BankcardMineActivity.class);
        RecyclerView list = mine.findViewById(R.id.bank_card_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        String row = OrderTest.texts(CartTest.row(list, 0));
        assertTrue(row, row.contains("ICBC") && row.contains("持卡人：张三") && row.contains("卡号：62220210020030044"));

        Screens.click(mine.findViewById(R.id.menu_text));
        // peek keeps the request Intent, so the add screen's result can be handed back to the list
        // below.
        Intent toAdd = shadowOf(mine).peekNextStartedActivityForResult().intent;
        BankcardAddActivity add = Screens.next(BankcardAddActivity.class);
        ((EditText) add.findViewById(R.id.owner_name)).setText("张三");
        ((EditText) add.findViewById(R.id.card_number)).setText("62170012345678907");
        Screens.click(add.findViewById(R.id.confirm));
        // The bank name found for the number is shown on the add screen before it finishes.
        assertEquals("CCB", CartTest.text(add.getWindow().getDecorView(), R.id.bank_name));
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not pass results between activities by itself; receiveResult delivers
        // RESULT_OK, and the list reloads to two rows.
        shadowOf(mine).receiveResult(toAdd, Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        row = OrderTest.texts(CartTest.row(list, 1));
        assertTrue(row, row.contains("CCB") && row.contains("卡号：62170012345678907"));
    }

    @Test
    public void refusedNumbersEmptyFieldsAndTheThreeCardLimit() {
        add("", "62170012345678907");
        assertEquals("请输入持卡人姓名", toast());
        add("张三", "");
        assertEquals("请输入银行卡号", toast());
        // A number the server's card check does not match is refused, and the screen stays open.
        BankcardAddActivity add = add("张三", "62170012345678900");
        assertEquals("卡号匹配错误", toast());
        assertFalse(add.isFinishing());
        add = add("张三", "62220210020030044");
        assertEquals("该银行卡已添加", toast());
        assertFalse(add.isFinishing());
        // Neither refused add reached the store, which still holds only its one seeded card.
        assertEquals(1, mStore.bankCards.size());

        // These two adds bring the user to three cards, so the add menu then refuses with the
        // limit toast.
        add("张三", "62170012345678907");
        add("张三", "6228480000000000000");
        BankcardMineActivity mine = WalletTest.open(BankcardMineActivity.class);
        assertEquals(3, ((RecyclerView) mine.findViewById(R.id.bank_card_recycler_view)).getAdapter().getItemCount());
        Screens.click(mine.findViewById(R.id.menu_text));
        assertEquals("最多只能添加3张银行卡", toast());
    }
}
