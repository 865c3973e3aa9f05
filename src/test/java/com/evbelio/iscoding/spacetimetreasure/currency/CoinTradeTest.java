/*
 * Robolectric tests that drive the coin-to-coin screens against a local backend: the coin tab, a
 * pair's trading centre, the order form, order management and trade history. Users are made by
 * trader, which also signs the user in, or by other, which only funds the user. Both give the user
 * the same trade password. Orders by users other than the one on screen go straight to the trade
 * endpoint through order(). A test builds an activity, calls Screens.settle for the network
 * replies, and compares labels and toasts. It also compares balances fetched from the backend, so
 * both the screen and the stored funds are checked after a trade.
 */
package com.evbelio.iscoding.spacetimetreasure.currency;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.CurrencyEntrustMangerTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.DealHistoryActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.TradeBuyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.TransactionCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment.CurrencyTabFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin-to-coin market: the coin tab, a pair's trading centre, limit orders, order management
 * and trade history, against the backend stand-in. Pairs: BTC/USDT (jobs 3-5), ETH/BTC (untraded:
 * its seeded book and change), STT/USDT (the match).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinTradeTest {

    /**
     * The trade password given to every user made by trader and other and sent by order(). Tests
     * that type any other value expect a refusal.
     */
    private static final String PWD = "654321";

    @BeforeClass
    public static void server() {
        // The result is not kept; each helper below calls Backend.start() again whenever it needs
        // the backend.
        Backend.start();
    }

    /** Lets ButterKnife take clicks again in the next test (its re-enabling runs on the main looper). */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A verified user with a trade password, logged in on the app. */
    private static void trader(String phone) throws InterruptedException {
        Backend.User u = Backend.start().addUser(phone, "abc123", null);
        // panda_verified "1" together with a trade password is the state in which tradeGates stops
        // asking for anything, so these users can reach the order form.
        u.panda_verified = "1";
        u.trade_password = PWD;
        Screens.signIn(phone);
    }

    /** A second, verified user of the stand-in with a deposit. */
    private static void other(String phone, String unit, double amount) {
        // Unlike trader, this user is never signed in on the app; tests reach them only through
        // order() and balance().
        Backend.User u = Backend.start().addUser(phone, "abc123", null);
        u.panda_verified = "1";
        u.trade_password = PWD;
        Backend.start().deposit(phone, unit, amount);
    }

    /** A user placing an order through the stand-in's endpoint, as the app would for that user. */
    private static String order(String phone, String pair, String type, String price, String num) throws Exception {
        Backend b = Backend.start();
        // Type "1" places a buy and "2" a sell, judged by how the tests fund each side. currencyId
        // is the pair id the tests also pass to centre, "2" for BTC/USDT and "4" for STT/USDT.
        FormBody form = new FormBody.Builder().add("type", type).add("num", num).add("tradePwd", PWD)
                .add("price", price).add("currencyId", pair).build();
        Request request = new Request.Builder().url(b.url() + "/app/trade/trade")
                .header("x-token", b.login(phone)).post(form).build();
        // Returns the HTTP code and body joined by a space, such as the "200
        // {\"detail\":\"success\"}" checked in job 3. The response is closed by try-with-resources
        // even when reading the body fails.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.code() + " " + r.body().string();
        }
    }

    private static Intent centre(String base, String quote, String id, String bid) {
        // The same extras the coin tab puts on the intent it starts: bz the base, bz1 the quote,
        // id the pair and bid the quote's id.
        return new Intent().putExtra("bz", base).putExtra("bz1", quote).putExtra("id", id).putExtra("bid", bid);
    }

    /** The BTC/USDT buy form as the trade centre opens it, for a user with 100000 USDT and 0.5 BTC. */
    private static Intent orderForm() {
        // The balances exist only in the extras; the signed-in user gets no deposit. The form's
        // maximum, clamp and fee therefore come from kyone and kytwo.
        return new Intent().putExtra("type", "b").putExtra("titlestr", "BTC/USDT").putExtra("title", "BTC")
                .putExtra("bz", "USDT").putExtra("id", "2").putExtra("bid", "1")
                .putExtra("kyone", "100000.000000").putExtra("djone", "0.000000")
                .putExtra("kytwo", "0.500000").putExtra("djtwo", "0.000000")
                .putExtra("bestbuy", "89900.0").putExtra("bestsell", "90100.0");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into a quantity field as a user would: a touch first. */
    private static void type(EditText field, String value) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Only the text is set after the touch. Several tests set a price or quantity by setText
        // alone, and the form still updates from those.
        field.setText(value);
    }

    private static String tip() {
        // Reads the latest dialog without closing it, so a test can go on to press that dialog's
        // confirm button.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_tip)).getText().toString();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.swipe_target);
    }

    private static Fragment page(FragmentActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Integer.valueOf(type).equals(...) treats a missing "type" argument or a non-Integer
            // value as no match instead of failing. The loop returns the first fragment that
            // matches.
            if (f.getArguments() != null && Integer.valueOf(type).equals(f.getArguments().get("type"))) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The app's coin tab, opened from the tab bar. */
    private static Fragment coinTab(MainActivity main) throws InterruptedException {
        // Settling before the tap lets the main screen's startup requests finish, so the coin
        // tab's list is the only thing left to arrive after the click.
        Screens.settle();
        Screens.click(main.findViewById(R.id.btn_currency));
        Screens.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurrencyTabFragment) {
                return f;
            }
        }
        throw new AssertionError("no coin tab");
    }

    private static double[] balance(String phone, String unit) {
        // Index 0 is what the tests treat as available and index 1 as frozen: in job 4, revoking
        // an order brings index 1 down to 0.
        return Backend.start().balance(phone, unit);
    }

    // Job 1: the coin tab lists the pairs of each quote currency; a row opens its trading centre.
    @Test
    public void coinTabOpensTradingCentre() throws Exception {
        trader("13700070001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = coinTab(main);
        TabLayout tabs = tab.getView().findViewById(R.id.main_tab_layout);
        // The BTC tab holds a single pair, ETH/BTC, with its seeded change, price and CNY value.
        assertEquals(2, tabs.getTabCount());
        assertEquals("USDT", tabs.getTabAt(0).getText());
        assertEquals("BTC", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        Screens.settle();
        RecyclerView btc = list(tab.getChildFragmentManager().getFragments().get(1));
        assertEquals(1, btc.getAdapter().getItemCount());
        View row = btc.getChildAt(0);
        assertEquals("ETH/以太坊", text(row, R.id.tv_home_money_type));
        assertEquals("+1.32%", text(row, R.id.btn_home_price));
        assertEquals("B0.03850000", text(row, R.id.tv_home_bz_price));
        assertEquals("¥25025.00", text(row, R.id.tv_home_rmb_price));
        // Drains the intents started while the tabs loaded, so the read after the row's click
        // returns only the intent that click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the other tabs started
        }
        Screens.click(row);
        Screens.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ETH", next.getStringExtra("bz"));
        assertEquals("BTC", next.getStringExtra("bz1"));
        // ETH/BTC goes out as pair id "3" with quote id "2", the same values
        // tradingCentreShowsBalancesAndBook passes to centre.
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("bid"));
        Screens.click(tab.getView().findViewById(R.id.tv_manage));
        assertEquals(CurrencyEntrustMangerTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.click(tab.getView().findViewById(R.id.tv_history));
        assertEquals(DealHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 2: the trading centre shows both balances and the book; buy and sell open the order form.
    @Test
    public void tradingCentreShowsBalancesAndBook() throws Exception {
        trader("13700070002");
        Backend.start().deposit("13700070002", "BTC", 2);
        Backend.start().deposit("13700070002", "ETH", 5);
        Activity c = Robolectric.buildActivity(TransactionCenterActivity.class, centre("ETH", "BTC", "3", "2")).setup().get();
        Screens.settle();
        assertEquals("ETH/BTC", text(c, R.id.head_title));
        // The quote balance, 2 BTC, is the first available figure and the base balance, 5 ETH, the
        // second; both have six decimals.
        assertEquals("2.000000", text(c, R.id.trade_center_zc_info_ky_money));
        assertEquals("5.000000", text(c, R.id.trade_center_zc_info_ky_money_two));
        assertEquals("0.000000", text(c, R.id.trade_center_zc_info_dj_money));
        ListView book = c.findViewById(R.id.jy_center_listView);
        // The seeded ETH/BTC book has four rows in falling price order. The buy form is sent the
        // price of row 1 as bestsell and the sell form that of row 2 as bestbuy.
        String[] rows = {"2 0.0388 20", "1 0.0386 10", "1 0.0384 8", "2 0.0382 15"};
        assertEquals(rows.length, book.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = book.getAdapter().getView(i, null, book);
            assertEquals(rows[i], text(row, R.id.item_entrust_info_name) + " " + text(row, R.id.item_entrust_info_price)
                    + " " + text(row, R.id.item_entrust_info_num));
        }
        Screens.click(c.findViewById(R.id.jy_center_buy_btn));
        Intent buy = shadowOf(c).getNextStartedActivity();
        assertEquals(TradeBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("b", buy.getStringExtra("type"));
        // The buy form gets the quote balance as kyone; the sell form further down gets the base
        // balance as kytwo.
        assertEquals("2.000000", buy.getStringExtra("kyone"));
        assertEquals("0.0386", buy.getStringExtra("bestsell"));
        Screens.click(c.findViewById(R.id.jy_center_sell_btn));
        Intent sell = shadowOf(c).getNextStartedActivity();
        assertEquals("s", sell.getStringExtra("type"));
        assertEquals("5.000000", sell.getStringExtra("kytwo"));
        assertEquals("0.0384", sell.getStringExtra("bestbuy"));
    }

    // Job 3: a limit buy freezes its funds and rests in the book; another user's sell crossing it trades.
    @Test
    public void limitBuyRestsThenTradesWhenCrossed() throws Exception {
        String a = "13700070003";
        trader(a);
        Backend.start().deposit(a, "USDT", 20000);
        ActivityController<TransactionCenterActivity> cc =
                Robolectric.buildActivity(TransactionCenterActivity.class, centre("BTC", "USDT", "2", "1")).setup();
        Screens.settle();
        Screens.click(cc.get().findViewById(R.id.jy_center_buy_btn));
        TradeBuyActivity t = Robolectric.buildActivity(TradeBuyActivity.class, shadowOf(cc.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        ((EditText) t.findViewById(R.id.trade_center_buyprice_edit)).setText("90000");
        type(t.findViewById(R.id.jy_num), "0.2");
        // 90000 × 0.2 = 18000 USDT; the label reports this sum with one decimal place.
        assertEquals("交易额:18000.0USDT", text(t, R.id.jy_prices));
        ((EditText) t.findViewById(R.id.jy_password_edit)).setText(PWD);
        Screens.click(t.findViewById(R.id.jy_confirm_text));
        Screens.settle();
        assertEquals("已提交申请!", Screens.toast());
        // An accepted order closes the form.
        assertTrue(t.isFinishing());
        // Pausing and resuming the centre makes it fetch balances and the book again, which the
        // asserts after it depend on.
        cc.pause().resume();
        Screens.settle();
        // Of the 20000 deposited, 18000 is frozen for the order and 2000 stays available.
        assertEquals("2000.000000", text(cc.get(), R.id.trade_center_zc_info_ky_money));
        assertEquals("18000.000000", text(cc.get(), R.id.trade_center_zc_info_dj_money));
        ListView book = cc.get().findViewById(R.id.jy_center_listView);
        // The new bid at 90000 sits at row 2, the top of the book's lower half, where a best bid
        // appears in job 2's book.
        View best = book.getAdapter().getView(2, null, book);
        assertEquals("1 90000 0.2", text(best, R.id.item_entrust_info_name) + " " + text(best, R.id.item_entrust_info_price)
                + " " + text(best, R.id.item_entrust_info_num));

        other("13700070103", "BTC", 0.2);
        // A sell at the same price and size crosses the resting buy in full.
        assertEquals("200 {\"detail\":\"success\"}", order("13700070103", "2", "2", "90000", "0.2"));
        cc.pause().resume();
        Screens.settle();
        assertEquals("0.000000", text(cc.get(), R.id.trade_center_zc_info_dj_money));
        // The buyer receives 0.2 BTC less the 0.2 % fee, 0.0004, leaving 0.1996, and nothing is
        // still frozen.
        assertEquals("0.199600", text(cc.get(), R.id.trade_center_zc_info_ky_money_two));
        // The seller receives 18000 USDT less the 0.2 % fee of 36.
        assertEquals(17964, balance("13700070103", "USDT")[0], 1e-9);
    }

    // Job 4: current orders show filled and unfilled quantities; revoking one releases its funds.
    @Test
    public void revokingAnOrderReleasesItsFunds() throws Exception {
        String a = "13700070004";
        trader(a);
        Backend.start().deposit(a, "USDT", 30000);
        // The buy of 0.3 at 89950 freezes 26985 USDT. The sell of 0.1 at the same price then fills
        // a third of it, leaving 0.2 open.
        order(a, "2", "1", "89950", "0.3");
        other("13700070104", "BTC", 0.1);
        order("13700070104", "2", "2", "89950", "0.1");
        FragmentActivity m = Robolectric.buildActivity(CurrencyEntrustMangerTabActivity.class).setup().get();
        Screens.settle();
        // Page type 1 holds open orders and page type 2, read further down, holds finished ones.
        Fragment current = page(m, 1);
        View row = list(current).getChildAt(0);
        assertEquals("类别：BTC/USDT", text(row, R.id.tv_entrust_mange_class));
        assertEquals("交易：买入", text(row, R.id.tv_entrust_transaction_class));
        assertEquals("委托数量：0.3", text(row, R.id.tv_entrust_mange_amount));
        assertEquals("价格：89950", text(row, R.id.tv_entrust_mange_price));
        assertEquals("成交：0.1", text(row, R.id.tv_entrust_mange_dealNumber));
        assertEquals("未成交：0.2", text(row, R.id.tv_entrust_mange_nodealNumber));
        row.findViewById(R.id.btn_revoke).performClick();
        assertEquals("确定撤销该订单吗？", tip());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("已撤销!", Screens.toast());
        assertEquals(0, balance(a, "USDT")[1], 1e-9);
        // Revoking returns the frozen 17990 for the unfilled 0.2. The 8995 paid for the filled 0.1
        // stays spent: 30000 − 8995.
        assertEquals(30000 - 8995, balance(a, "USDT")[0], 1e-9);
        assertEquals(View.VISIBLE, current.getView().findViewById(R.id.layout_no_data).getVisibility());

        m = Robolectric.buildActivity(CurrencyEntrustMangerTabActivity.class).setup().get();
        Screens.settle();
        // A fresh activity is built so the history page is loaded after the revocation. The
        // revoked order appears there with its filled 0.1 and no revoke button.
        row = list(page(m, 2)).getChildAt(0);
        assertEquals("成交：0.1", text(row, R.id.tv_entrust_mange_dealNumber));
        assertEquals(View.GONE, row.findViewById(R.id.btn_revoke).getVisibility());
    }

    // Job 5: the user's trades.
    @Test
    public void tradeHistoryListsOwnTrades() throws Exception {
        String c = "13700070005";
        trader(c);
        Backend.start().deposit(c, "USDT", 5000);
        other("13700070105", "BTC", 0.05);
        // The seller's order is placed first, so the user's buy at the same price crosses it at
        // once, for one trade.
        order("13700070105", "2", "2", "90050", "0.05");
        order(c, "2", "1", "90050", "0.05");
        Activity h = Robolectric.buildActivity(DealHistoryActivity.class).setup().get();
        Screens.settle();
        RecyclerView trades = h.findViewById(R.id.swipe_target);
        assertEquals(1, trades.getAdapter().getItemCount());
        View row = trades.getChildAt(0);
        assertEquals("90050", text(row, R.id.tv_deal_aprice));
        assertEquals("买入", text(row, R.id.tv_deal_type));
        assertEquals("0.05", text(row, R.id.tv_deal_amount));
        // 0.05 × 90050 = 4502.5, shown without trailing zeros.
        assertEquals("4502.5", text(row, R.id.tv_deal_all_price));
    }

    // The order form: the maximum (balance / price, rounded down; the balance when selling), the
    // clamp to it, the live amount, fee and CNY value, the seek bar.
    @Test
    public void orderFormMaximumClampAndFee() throws Exception {
        trader("13700070006");
        Intent buy = orderForm();
        TradeBuyActivity t = Robolectric.buildActivity(TradeBuyActivity.class, buy).setup().get();
        Screens.settle();
        // Buying takes its fee in the base coin, BTC; the sell form's fee further down is in USDT.
        assertEquals("(0.2%BTC)", text(t, R.id.jy_sx_price_two));
        ((EditText) t.findViewById(R.id.trade_center_buyprice_edit)).setText("90100");
        // Maximum buy = 100000 / 90100 = 1.1098779…, truncated to 1.109877.
        assertEquals("1.109877", text(t, R.id.trade_center_max_num));
        // The CNY value of the price, 90100 × 7.2 = 648720.
        assertEquals("648720.0CNY", text(t, R.id.jy_change_price));
        EditText num = t.findViewById(R.id.jy_num);
        type(num, "0.5");
        // 0.5 × 0.2 % = 0.001 BTC of fee, and the amount is 0.5 × 90100 = 45050.
        assertEquals("手续费:0.001000", text(t, R.id.jy_sx_price));
        assertEquals("交易额:45050.0USDT", text(t, R.id.jy_prices));
        type(num, "0.6");
        assertEquals("手续费:0.001200", text(t, R.id.jy_sx_price));
        type(num, "5");
        // Typing more than the maximum shows a toast and puts the maximum back into the field. The
        // fee follows it: 1.109877 × 0.002 = 0.0022197…, shown as 0.002220.
        assertEquals("已超出最大可买", Screens.toast());
        assertEquals("1.109877", num.getText().toString());
        assertEquals("手续费:0.002220", text(t, R.id.jy_sx_price));
        // The clamped quantity puts the seek bar at 100. Setting it to 50 writes half the maximum,
        // about 0.5549385, rounded to 0.554939.
        assertEquals(100, ((SeekBar) t.findViewById(R.id.jy_seekbar)).getProgress());
        ((SeekBar) t.findViewById(R.id.jy_seekbar)).setProgress(50);
        assertEquals("0.554939", num.getText().toString());

        // The same intent is reused with only its type switched to "s", so both forms read the
        // same balances.
        TradeBuyActivity s = Robolectric.buildActivity(TradeBuyActivity.class, buy.putExtra("type", "s")).setup().get();
        Screens.settle();
        // When selling, the maximum is the base balance itself, 0.5, not a balance divided by the
        // price.
        assertEquals("0.500000", text(s, R.id.trade_center_max_num));
        ((EditText) s.findViewById(R.id.sell_trade_center_buyprice_edit)).setText("90000");
        num = s.findViewById(R.id.sell_jy_num);
        type(num, "0.2");
        // The sell fee is taken in USDT from what the seller receives: 18000 × 0.2 % = 36.
        assertEquals("手续费:36.000000", text(s, R.id.jy_sx_price));
        assertEquals("交易额:18000.0USDT", text(s, R.id.jy_prices));
        type(num, "1");
        assertEquals("已超出最大可卖", Screens.toast());
        // Clamping the sell quantity writes 0.5 as is, not padded to six places as the maximum
        // label is.
        assertEquals("0.5", num.getText().toString());
    }

    // A quantity typed before the price stays as typed when the price comes; amount and fee follow it.
    @Test
    public void typedQuantityStaysWhenThePriceIsTyped() throws Exception {
        trader("13700070010");
        Intent buy = orderForm();
        TradeBuyActivity t = Robolectric.buildActivity(TradeBuyActivity.class, buy).setup().get();
        Screens.settle();
        EditText num = t.findViewById(R.id.jy_num);
        type(num, "0.33");
        ((EditText) t.findViewById(R.id.trade_center_buyprice_edit)).setText("90100");
        // Setting the price afterwards does not overwrite the quantity. The amount, 0.33 × 90100 =
        // 29733, and the fee, 0.33 × 0.2 % = 0.00066, are computed from it.
        assertEquals("0.33", num.getText().toString());
        assertEquals("交易额:29733.0USDT", text(t, R.id.jy_prices));
        assertEquals("手续费:0.000660", text(t, R.id.jy_sx_price));

        TradeBuyActivity s = Robolectric.buildActivity(TradeBuyActivity.class, buy.putExtra("type", "s")).setup().get();
        Screens.settle();
        num = s.findViewById(R.id.sell_jy_num);
        type(num, "0.333");
        ((EditText) s.findViewById(R.id.sell_trade_center_buyprice_edit)).setText("90000");
        assertEquals("0.333", num.getText().toString());
        // 0.333 × 90000 = 29970, and 0.2 % of that is the 59.94 USDT fee.
        assertEquals("交易额:29970.0USDT", text(s, R.id.jy_prices));
        assertEquals("手续费:59.940000", text(s, R.id.jy_sx_price));
    }

    // Leaving the app before the coin tab's titles arrive.
    @Test
    public void coinTabClosedBeforeItsTitlesArrive() throws Exception {
        trader("13700070011");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        Screens.click(main.get().findViewById(R.id.btn_currency));
        // Running the pending transactions attaches the coin tab now, so its request for titles is
        // on its way before the activity is torn down.
        main.get().getSupportFragmentManager().executePendingTransactions();
        main.pause().stop().destroy();
        // The reply arrives after destruction; the test only requires that nothing fails when it
        // is delivered.
        Screens.settle();
        assertTrue(main.get().isDestroyed());
    }

    // The order form's checks before it sends, and the stand-in's refusal of a wrong trade password.
    @Test
    public void orderFormChecks() throws Exception {
        trader("13700070007");
        Intent buy = new Intent().putExtra("type", "b").putExtra("titlestr", "BTC/USDT").putExtra("title", "BTC")
                .putExtra("bz", "USDT").putExtra("id", "2").putExtra("bid", "1")
                .putExtra("kyone", "1000.000000").putExtra("djone", "0.000000")
                .putExtra("kytwo", "0.000000").putExtra("djtwo", "0.000000")
                .putExtra("bestbuy", "89900.0").putExtra("bestsell", "90100.0");
        Backend.start().deposit("13700070007", "USDT", 1000);
        TradeBuyActivity t = Robolectric.buildActivity(TradeBuyActivity.class, buy).setup().get();
        Screens.settle();
        EditText price = t.findViewById(R.id.trade_center_buyprice_edit);
        EditText num = t.findViewById(R.id.jy_num);
        View confirm = t.findViewById(R.id.jy_confirm_text);
        Screens.click(confirm);
        // With every field empty the form refuses before looking at any value.
        assertEquals("信息填写不完整!", Screens.toast());
        ((EditText) t.findViewById(R.id.jy_password_edit)).setText("111111");
        // A zero price and a zero quantity are each refused by the form, before any request is
        // made.
        price.setText("0");
        num.setText("0.01");
        Screens.click(confirm);
        assertEquals("买入价格不可为0!", Screens.toast());
        price.setText("90000");
        num.setText("0");
        Screens.click(confirm);
        assertEquals("买入数量不可为0!", Screens.toast());
        num.setText("0.01");
        // 0.01 × 90000 = 900 fits in the 1000 available, so the order is sent and refused by the
        // backend for its password. The deposit stays untouched.
        Screens.click(confirm);
        Screens.settle();
        assertEquals("交易密码错误", Screens.toast());
        assertEquals(1000, Backend.start().balance("13700070007", "USDT")[0], 1e-9);

        TradeBuyActivity s = Robolectric.buildActivity(TradeBuyActivity.class, buy.putExtra("type", "s")).setup().get();
        Screens.settle();
        ((EditText) s.findViewById(R.id.sell_trade_center_buyprice_edit)).setText("90000");
        ((EditText) s.findViewById(R.id.sell_jy_num)).setText("0.01");
        ((EditText) s.findViewById(R.id.jy_password_edit)).setText(PWD);
        Screens.click(s.findViewById(R.id.jy_confirm_text));
        // Selling with kytwo at zero is refused on the form, with no settle needed.
        assertEquals("可用余额为0，不可卖出!", Screens.toast());
    }

    // A row opens the trading centre only for a verified user with a trade password.
    @Test
    public void tradeGates() throws Exception {
        String phone = "13700070008";
        Backend.User u = Backend.start().addUser(phone, "abc123", null);
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = coinTab(main);
        // The user has no verification or password fields set, and this is the first row of the
        // first quote tab.
        View row = list(tab.getChildFragmentManager().getFragments().get(0)).getChildAt(0);
        String[][] cases = {
                {"0", "请先去个人中心-安全中心实名认证才可进行交易!"},
                {"3", "实名认证审核中，暂不能进行交易!"},
                {"2", "认证失败原因:照片不清晰,请重新认证!"},
                {"1", "请先去个人中心-安全中心设置交易密码才可进行交易!"}};
        // Each pass sets panda_verified and taps the same row. With "2" the failure reason is put
        // into the tip, and with "1" the only thing still asked for is the trade password.
        u.fail_reason = "照片不清晰";
        for (String[] c : cases) {
            u.panda_verified = c[0];
            row.performClick();
            Screens.settle();
            assertEquals(c[1], tip());
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the tabs started
        }
        // Confirming the last tip opens the security centre.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(SecurityCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The trading centre's buy waits for the trade password too.
        Activity c = Robolectric.buildActivity(TransactionCenterActivity.class, centre("BTC", "USDT", "2", "1")).setup().get();
        Screens.settle();
        Screens.click(c.findViewById(R.id.jy_center_buy_btn));
        assertEquals("请先去个人中心-安全中心设置交易密码才可进行交易!", tip());
        // The centre's buy button applies the same trade-password gate and starts no order form.
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    // The match: the best price first, then the oldest; at the resting order's price, the buyer
    // getting back what it froze above it; the fees taken from what each side receives.
    @Test
    public void crossingBuyTakesBestPricesThenOldest() throws Exception {
        other("13700070106", "STT", 1000);
        other("13700070107", "STT", 1000);
        other("13700070108", "STT", 1000);
        // Three sellers offer 1000 STT each: 106 at 0.2095, then 107 and 108 at 0.209, with 107
        // placed before 108.
        order("13700070106", "4", "2", "0.2095", "1000");
        order("13700070107", "4", "2", "0.209", "1000");
        order("13700070108", "4", "2", "0.209", "1000");
        String a = "13700070009";
        trader(a);
        Backend.start().deposit(a, "USDT", 400);
        ActivityController<TransactionCenterActivity> cc =
                Robolectric.buildActivity(TransactionCenterActivity.class, centre("STT", "USDT", "4", "1")).setup();
        Screens.settle();
        Screens.click(cc.get().findViewById(R.id.jy_center_buy_btn));
        TradeBuyActivity t = Robolectric.buildActivity(TradeBuyActivity.class, shadowOf(cc.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        ((EditText) t.findViewById(R.id.trade_center_buyprice_edit)).setText("0.21");
        // 1500 STT at 0.21 freezes 315 USDT. The best price, 0.209, is filled first: all of 107's
        // older order, then 500 of 108's. 106's higher ask is left alone.
        type(t.findViewById(R.id.jy_num), "1500");
        ((EditText) t.findViewById(R.id.jy_password_edit)).setText(PWD);
        Screens.click(t.findViewById(R.id.jy_confirm_text));
        Screens.settle();
        assertEquals("已提交申请!", Screens.toast());

        // The buyer pays the resting price, 1500 × 0.209 = 313.5. The 1.5 frozen above it is
        // returned, leaving nothing frozen.
        assertEquals(400 - 313.5, balance(a, "USDT")[0], 1e-9);
        assertEquals(0, balance(a, "USDT")[1], 1e-9);
        // The buyer gets 1500 STT less the 0.2 % fee of 3.
        assertEquals(1497, balance(a, "STT")[0], 1e-9);
        // 107 receives 1000 × 0.209 = 209 less 0.418 of fee. 108 receives 104.5 less 0.209 and
        // still has 500 STT frozen for its open remainder.
        assertEquals(208.582, balance("13700070107", "USDT")[0], 1e-9);
        assertEquals(0, balance("13700070107", "STT")[1], 1e-9);
        assertEquals(104.291, balance("13700070108", "USDT")[0], 1e-9);
        assertEquals(500, balance("13700070108", "STT")[1], 1e-9);
        assertEquals(1000, balance("13700070106", "STT")[1], 1e-9);
        cc.pause().resume();
        Screens.settle();
        ListView book = cc.get().findViewById(R.id.jy_center_listView);
        // Row 3 of the reloaded book shows 108's remaining 500 at 0.209.
        View row = book.getAdapter().getView(3, null, book);
        assertEquals("1 0.209 500", text(row, R.id.item_entrust_info_name) + " " + text(row, R.id.item_entrust_info_price)
                + " " + text(row, R.id.item_entrust_info_num));
    }
}
