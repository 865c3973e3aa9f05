/*
 * Exercises the treasure game screens under Robolectric against one shared in-process Backend,
 * with each test signed in as its own number. Helpers open a currency's room list and tap a row to
 * get the room screen it would start, then stake an amount through the amount field and submit
 * button, and finally lay out the orders list so its rows exist. The tests check that a stake
 * takes its amount from the backend balance and shows up as an order. They also check that
 * cancelling refunds the stake, that the amount field is stepped, clamped and kept as typed, and
 * that a full room refuses stakes and marks its orders sold.
 */
package com.evbelio.iscoding.spacetimetreasure.wintrasuregame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.MineWinTreasureActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity.WinTreasureGameFlashActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity.WinTreasureGameRoomActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity.WinTreasureGameRuleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treasure game: the home banner, a currency's rooms, staking in a room, my orders with their
 * detail and cancelling, and the rules of staking. USDT rooms 1 and 4 are staked in here; STT's
 * rooms stay as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureGameTest {

    /**
     * Shared by every test; each signs in with a different number so balances do not mix.
     */
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rooms screen of a currency, after its list has arrived. */
    private static WinTreasureGameFlashActivity rooms(String currencyId) throws InterruptedException {
        // The currency id is the only extra the rooms screen is given here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinTreasureGameFlashActivity.class);
        intent.putExtra("currency_id", currencyId);
        WinTreasureGameFlashActivity a = Robolectric.buildActivity(WinTreasureGameFlashActivity.class, intent).setup().get();
        Screens.settle();
        return a;
    }

    /** Taps a row of the rooms screen and opens the room screen it starts. */
    private static WinTreasureGameRoomActivity room(String currencyId, int row) throws InterruptedException {
        // The row is clicked on a freshly built list; Robolectric only records the started intent,
        // so the room screen is built from that intent by hand.
        WinTreasureGameFlashActivity list = rooms(currencyId);
        ListView lv = list.findViewById(R.id.game_room_list);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(WinTreasureGameRoomActivity.class, next).setup().get();
    }

    /** A click; then ButterKnife's guard is let go at once, or a test ending here would keep it. */
    private static void click(Activity a, int id) {
        // Screens.click alone would leave the posted release pending; running the main looper
        // straight away performs it, so the next click is not swallowed.
        Screens.click(a.findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicking submit and then settling lets the stake request answer before the caller reads the
     * toast or the balance.
     */
    private static void stake(WinTreasureGameRoomActivity room, String amount) throws InterruptedException {
        ((EditText) room.findViewById(R.id.edit_Investment)).setText(amount);
        click(room, R.id.game_finish_icon);
        Screens.settle();
    }

    /** My orders, with the rows laid out. */
    private static RecyclerView myOrders() throws InterruptedException {
        MineWinTreasureActivity a = Robolectric.buildActivity(MineWinTreasureActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView create its child
        // rows; without it getChildAt would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void bannerOpensTheRoomsOfEachGameCurrency() throws Exception {
        Screens.signIn("13700000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ViewGroup pager = main.findViewById(R.id.home_viewpager);
        Set<String> opened = new HashSet<>();
        // Every banner page must open the rooms screen; the set collects the currency ids, so
        // pages sharing a currency count once.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WinTreasureGameFlashActivity.class.getName(), next.getComponent().getClassName());
            opened.add(next.getStringExtra("currency_id"));
        }
        // Exactly currencies 1 and 4 are reached from the banner, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList("1", "4")), opened);
    }

    @Test
    public void roomsShowTheirFillAndOpenARoomOrTheRules() throws Exception {
        Screens.signIn("13700000002");
        WinTreasureGameFlashActivity list = rooms("4");
        ListView lv = list.findViewById(R.id.game_room_list);
        // Currency 4 is seeded with three rooms, and row 1 shows number 2 with no fill yet.
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("2", text(row, R.id.tv_win_treasure_number));
        assertEquals("0%", text(row, R.id.number_tv));

        WinTreasureGameRoomActivity room = room("4", 1);
        // The room screen repeats the list row's number and fill, and shows the first round and an
        // end value of 10000.
        assertEquals("第一轮", text(room.getWindow().getDecorView(), R.id.iv_win_treasure_times));
        assertEquals("2", text(room.getWindow().getDecorView(), R.id.tv_win_treasure_number));
        assertEquals("0%", text(room.getWindow().getDecorView(), R.id.bfs_number_tv));
        assertEquals("10000", text(room.getWindow().getDecorView(), R.id.jd_end_tv));

        list.findViewById(R.id.game_rule_tv).performClick();
        assertEquals(WinTreasureGameRuleActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stakingTakesTheAmountFromTheBalance() throws Exception {
        Screens.signIn("13700000003");
        backend.deposit("13700000003", "USDT", 100);
        WinTreasureGameRoomActivity room = room("1", 0);
        stake(room, "5");
        assertEquals("购买成功", Screens.toast());
        // A successful stake closes the room screen, and the balance drops from 100 to 95.
        assertTrue(room.isFinishing());
        assertEquals(95, backend.balance("13700000003", "USDT")[0], 1e-9);

        RecyclerView orders = myOrders();
        // The newest order is row 0, showing the currency, the unsold status, the round and block
        // of room 0, and the amount.
        View first = orders.getChildAt(0);
        assertEquals("币种：USDT", text(first, R.id.tv_treasure_class));
        assertEquals("未卖出", text(first, R.id.tv_treasure_status));
        assertEquals("第一轮 第1区块", text(first, R.id.tv_treasure_room));
        assertEquals("数量：5", text(first, R.id.tv_treasure_amount));
    }

    @Test
    public void anUnsoldOrderShowsItsDetailAndCancelsWithARefund() throws Exception {
        Screens.signIn("13700000004");
        backend.deposit("13700000004", "USDT", 100);
        stake(room("1", 0), "12.5");

        RecyclerView orders = myOrders();
        // Tapping the row loads the order's detail into an alert; the message is matched by its
        // parts, not as a whole.
        orders.getChildAt(0).performClick();
        Screens.settle();
        String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(detail, detail.contains("数量：12.5"));
        assertTrue(detail, detail.contains("区块：第一轮 第1区块"));

        // Cancelling needs a confirmation dialog; after it the full 12.5 comes back, so the
        // balance is again 100.
        orders.getChildAt(0).findViewById(R.id.btn_treasure_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("已撤销!", Screens.toast());
        assertEquals(100, backend.balance("13700000004", "USDT")[0], 1e-9);
        // Laying out again lets the list rebind row 0 so it shows the cancelled status.
        orders.layout(0, 0, 1080, 1920);
        assertEquals("已撤单", text(orders.getChildAt(0), R.id.tv_treasure_status));
    }

    @Test
    public void amountMustBeGivenAndIsKeptWithinTheRoom() throws Exception {
        Screens.signIn("13700000005");
        WinTreasureGameRoomActivity room = room("4", 0);
        EditText amount = room.findViewById(R.id.edit_Investment);
        // Submitting an empty amount is refused before any request is sent.
        click(room, R.id.game_finish_icon);
        assertEquals("请添加购买数量后，再点击提交！", Screens.toast());

        // Starting from empty, each plus step adds 0.1, so two steps give 0.2, and one minus step
        // brings it back to 0.1.
        click(room, R.id.iv_Investment_reduce_plus);
        click(room, R.id.iv_Investment_reduce_plus);
        assertEquals("0.2", amount.getText().toString());
        click(room, R.id.iv_Investment_reduce);
        assertEquals("0.1", amount.getText().toString());

        // A typed amount above the room's limit is replaced by 10000.
        amount.setText("20000");
        assertEquals("10000", amount.getText().toString());
    }

    /** Typed key by key from the decimal point, or stepped down, the amount keeps its digits. */
    @Test
    public void amountTypedOrSteppedKeepsItsDigits() throws Exception {
        Screens.signIn("13700000008");
        WinTreasureGameRoomActivity room = room("1", 0);
        EditText amount = room.findViewById(R.id.edit_Investment);
        // A leading "." gains a zero, so "." then "3" reads 0.3, and a minus step gives 0.2.
        amount.append(".");
        amount.append("3");
        assertEquals("0.3", amount.getText().toString());
        click(room, R.id.iv_Investment_reduce);
        assertEquals("0.2", amount.getText().toString());
        amount.setText("");
        // Keys typed one by one keep the zero after the point, giving 2.01 instead of it being
        // dropped mid-entry.
        for (String key : new String[]{"2", ".", "0", "1"}) {
            amount.append(key);
        }
        assertEquals("2.01", amount.getText().toString());
    }

    @Test
    public void stakeBeyondTheBalanceIsRefused() throws Exception {
        Screens.signIn("13700000006");
        backend.deposit("13700000006", "USDT", 10);
        WinTreasureGameRoomActivity room = room("1", 0);
        // 50 against a balance of 10 is refused by the server, the room stays open and the balance
        // is untouched.
        stake(room, "50");
        assertEquals("余额不足", Screens.toast());
        assertFalse(room.isFinishing());
        assertEquals(10, backend.balance("13700000006", "USDT")[0], 1e-9);
    }

    @Test
    public void aFullRoomClosesAndSellsItsOrders() throws Exception {
        Screens.signIn("13700000007");
        backend.deposit("13700000007", "USDT", 100);
        // Both screens of room 3 are opened before any stake, so the early one still shows the
        // room as open when it submits.
        WinTreasureGameRoomActivity early = room("1", 3);
        WinTreasureGameRoomActivity filling = room("1", 3);
        // This stake of 10 fills room 3.
        stake(filling, "10");
        assertEquals("购买成功", Screens.toast());

        // The stale screen's stake is refused by the server, and only the first 10 was taken: 100
        // − 10 = 90.
        stake(early, "5");
        assertEquals("该区块已满，请选择其他区块", Screens.toast());
        assertEquals(90, backend.balance("13700000007", "USDT")[0], 1e-9);

        // A fresh list shows room 3 at 100%, and the order that filled it is now marked sold.
        View row = rooms("1").<ListView>findViewById(R.id.game_room_list).getAdapter().getView(3, null, null);
        assertEquals("100%", text(row, R.id.number_tv));
        assertEquals("已卖出", text(myOrders().getChildAt(0), R.id.tv_treasure_status));
    }
}
