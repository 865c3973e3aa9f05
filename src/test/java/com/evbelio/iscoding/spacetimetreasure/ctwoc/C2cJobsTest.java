/*
 * Drives each C2C job of the app end to end under Robolectric. C2c's helpers set up test data on
 * the backend: traders, adverts, orders and uploads. Each screen is then built as a logged-in
 * user, and the assertions read its views, toasts, dialogs and started intents, plus the backend's
 * balances and order statuses. One backend, started before the class, serves every test, so each
 * test keeps to its own phone numbers. Screens.signIn picks the user a screen acts as, and
 * Screens.settle follows each action that sends requests, so replies reach the main thread before
 * views are checked.
 */
package com.evbelio.iscoding.spacetimetreasure.ctwoc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.AdvertOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.BuyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ConfirmOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.OrderManageActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.PayCodeActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ReleaseOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

import static com.evbelio.iscoding.spacetimetreasure.Screens.click;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.next;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.page;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.row;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.text;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.trader;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The C2C jobs, each through its screen: the tab, the market, taking and publishing adverts, orders, trade, QR code. */
@RunWith(RobolectricTestRunner.class)
public class C2cJobsTest {

    /**
     * Shared by all tests; balances and order statuses are read from it directly, not through the
     * app.
     */
    private static Backend backend;

    /**
     * Runs once before the first test, so every test sees the same backend and the data earlier
     * tests left in it.
     */
    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /**
     * Runs before each test, ahead of any sign-in.
     */
    @Before
    public void noCurrencyChosenYet() {
        // Clears sticky events left on the current bus, so a currency choice posted in an earlier
        // test is not handed to this test's new screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens the C2C tab of the main screen as the app shows it after login. */
    private static Fragment c2cTab(String phone) throws Exception {
        // Logs in first, because the main screen's C2C requests carry the logged-in user's token.
        Screens.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's start-up requests finish before switching tabs, so their replies
        // do not land on the tab.
        Screens.settle();
        ((RadioButton) main.findViewById(R.id.btn_c_two_c)).performClick();
        // Waits for the tab's own loads (currency and market lists) so the rows exist when the
        // caller reads them.
        Screens.settle();
        // The tag is the one the main screen gives the C2C fragment; a different tag here would
        // make this return null.
        return main.getSupportFragmentManager().findFragmentByTag("cTwocFragmentTag");
    }

    /**
     * One trader publishes the currency-2 advert that the other trader then finds once the tab's
     * currency is switched.
     */
    @Test
    public void c2cTabChoosesTheCurrencyAndOpensPublishingAndManagement() throws Exception {
        // The publisher must be a trader (verified, with a trade password), or the publish call is
        // refused and C2c.send throws.
        trader("13700010002", "钱二");
        C2c.publish("13700010002", "2", "2", "640000", "1000", "100000");
        trader("13700010001", "赵一");
        Fragment tab = c2cTab("13700010001");
        Activity main = tab.getActivity();
        // With no sticky choice left by an earlier test, the tab starts on USDT.
        assertEquals("USDT/CNY", text(tab.getView(), R.id.ctc_bz_tv));

        click(tab.getView().findViewById(R.id.ctc_bz_line));
        Dialog choice = ShadowDialog.getLatestDialog();
        // Position 1 of the choice list is BTC; the list is laid out by hand because a dialog's
        // recycler has no size under Robolectric until measured.
        View btc = C2c.laidOut((RecyclerView) choice.findViewById(R.id.recyclerView), 1);
        assertEquals("BTC\t\t比特币", text(btc, R.id.textView));
        btc.findViewById(R.id.textView).performClick();
        Screens.settle();
        assertFalse(choice.isShowing());
        // Picking a row both closes the dialog and relabels the tab, so the choice must reach the
        // tab after the settle.
        assertEquals("BTC/CNY", text(tab.getView(), R.id.ctc_bz_tv));
        View buying = page(tab.getChildFragmentManager().getFragments(), 0).getView();
        // After the switch the buy page reloads for BTC and shows the advert published above at
        // price "640000", formatted to two decimals.
        assertEquals("640000.00", text(row(buying, 0), R.id.item_ctc_price_tv));

        click(tab.getView().findViewById(R.id.ctwoc_sell_line));
        Screens.settle();
        // next pops the oldest started intent, so each later next call reads the screen started by
        // the click just before it.
        Intent publish = next(main);
        assertEquals(ReleaseOrderActivity.class.getName(), publish.getComponent().getClassName());
        // The sell entry opens the publish screen with type "2", the same code C2c.publish uses
        // for a sell advert.
        assertEquals("2", publish.getStringExtra("type"));
        click(tab.getView().findViewById(R.id.ctwoc_order_line));
        assertEquals(OrderManageActivity.class.getName(), next(main).getComponent().getClassName());
        click(tab.getView().findViewById(R.id.ctwoc_advert_line));
        assertEquals(AdvertOrderActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * The slow network keeps the tab's requests and the click's request open while the activity is
     * torn down and rebuilt; their replies then arrive at a screen that no longer exists.
     */
    @Test
    public void c2cTabComesBackWhenTheSystemRecreatesTheScreenWhileItsRequestsAreUnderWay() throws Exception {
        trader("13700010081", "朱十三");
        Screens.signIn("13700010081");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        CountDownLatch network = new CountDownLatch(1);
        // Set after the main screen has settled, so only requests sent from here on wait on the
        // latch.
        C2c.slowNetwork(network);
        ((RadioButton) main.get().findViewById(R.id.btn_c_two_c)).performClick();
        // Runs only queued main-thread work: a settle here would wait on the held requests until
        // its ten-second limit.
        ShadowLooper.idleMainLooper();
        Fragment before = main.get().getSupportFragmentManager().findFragmentByTag("cTwocFragmentTag");
        before.getView().findViewById(R.id.ctwoc_sell_line).performClick();

        // The system-style recreate destroys the old activity and fragment while the requests are
        // still blocked.
        main.recreate();
        // Opening the latch lets every held request proceed, and their replies now reach the
        // recreated screen.
        network.countDown();
        Screens.settle();
        // The tab is looked up again, because the recreated activity holds a new fragment
        // instance.
        Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag("cTwocFragmentTag");
        assertEquals("USDT/CNY", text(tab.getView(), R.id.ctc_bz_tv));
    }

    @Test
    public void marketListShowsTheAdvertAndItsButtonOpensTheTrade() throws Exception {
        // The wechat field set here and the Alipay account set by trader make both payment icons
        // show on the row; no bank card is set, so its icon stays hidden.
        Backend.User seller = trader("13700010011", "王小明");
        seller.wechat = "wx_wang";
        String advert = C2c.publish("13700010011", "2", "1", "7.30", "100", "2000");
        trader("13700010012", "孙二");
        Fragment tab = c2cTab("13700010012");

        View first = row(page(tab.getChildFragmentManager().getFragments(), 0).getView(), 0);
        // The name is masked to its first character plus two stars, and the avatar shows that
        // first character alone.
        assertEquals("王**", text(first, R.id.item_ctwoc_name));
        assertEquals("王", text(first, R.id.item_ctwoc_headimage_name));
        // A trader with no finished trades shows a 0% rating and a trade count of 0.
        assertEquals("好评率0%", text(first, R.id.item_ctwoc_pj_tv));
        // Price "7.30" comes back unchanged because it already has two decimals.
        assertEquals("7.30", text(first, R.id.item_ctc_price_tv));
        assertEquals("0", text(first, R.id.jy_num_tvs));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ctc_wechat_icon).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ctc_zfb_icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ctc_bank_icon).getVisibility());
        assertEquals("买入", text(first, R.id.ctc_buy_btn));
        View selling = row(page(tab.getChildFragmentManager().getFragments(), 1).getView(), 0);
        assertEquals("卖出", text(selling, R.id.ctc_buy_btn));
        // The sell page's row hides the payment-method text shown on the buy page.
        assertEquals(View.GONE, selling.findViewById(R.id.paymethod_tv).getVisibility());

        first.findViewById(R.id.ctc_buy_btn).performClick();
        Screens.settle();
        Intent buy = next(tab.getActivity());
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        // The buy button opens the trade screen with type "b" and passes on every field of the
        // advert row, including its id from publish.
        assertEquals("b", buy.getStringExtra("type"));
        assertEquals("USDT", buy.getStringExtra("bz"));
        assertEquals(advert, buy.getStringExtra("id"));
        assertEquals("1", buy.getStringExtra("currency_id"));
        assertEquals("7.30", buy.getStringExtra("price"));
        assertEquals("100", buy.getStringExtra("min_pay"));
        assertEquals("2000", buy.getStringExtra("max_pay"));
        assertEquals("广告备注", buy.getStringExtra("remark"));
    }

    @Test
    public void takingAnAdvertPlacesTheOrderAndHoldsTheSellersCoins() throws Exception {
        trader("13700010021", "周三");
        // Gives the seller 300 USDT, so an order of 200 can be covered.
        backend.deposit("13700010021", "USDT", 300);
        String advert = C2c.publish("13700010021", "2", "1", "7.20", "100", "2000");
        trader("13700010022", "吴四");
        Screens.signIn("13700010022");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("type", "b").putExtra("bz", "USDT").putExtra("id", advert).putExtra("currency_id", "1")
                .putExtra("price", "7.20").putExtra("prompt", "30").putExtra("min_pay", "100")
                .putExtra("max_pay", "2000").putExtra("remark", "广告备注");
        // Built as the logged-in buyer, with the same extras the market row's button passes.
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        assertEquals("7.20CNY/USDT", text(buy, R.id.activity_buy_price));
        // Both limits are shown with two decimals and the CNY suffix.
        assertEquals("100.00-2000.00CNY", text(buy, R.id.activity_buy_jiaoyi_max));
        assertEquals("30分钟", text(buy, R.id.activity_buy_time));
        // The balance line is hidden when buying.
        assertEquals(View.GONE, buy.findViewById(R.id.activity_buy_yue_line).getVisibility());

        EditText cny = buy.findViewById(R.id.activity_buy_money);
        // Gives the field focus first; keys then types one character at a time, so each key is a
        // separate text change.
        C2c.touch(cny);
        C2c.keys(cny, "1440");
        // The coin amount is the CNY amount divided by the price, to six decimals: 1440 / 7.20 =
        // 200.000000.
        assertEquals("200.000000", text(buy, R.id.activity_buy_money_two));
        click(buy.findViewById(R.id.buy_confirm_btn));
        // The confirm button shows a popup window, not a dialog, so it is read from the
        // application shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认买入", text(pop, R.id.pop_title_tv));
        assertEquals("1440CNY", text(pop, R.id.pop_confirm_jy_price_two));
        assertEquals("200.000000USDT", text(pop, R.id.pop_confirm_jy_num));
        pop.findViewById(R.id.pop_confirm_buy).performClick();
        // Placing the order finishes this screen and starts the order list.
        Screens.settle();

        assertEquals("下单成功!", Screens.toast());
        assertEquals(OrderManageActivity.class.getName(), next(buy).getComponent().getClassName());
        assertTrue(buy.isFinishing());
        // Placing the order moves coins on the seller's side: 300 deposited minus 200 ordered
        // leaves 100 in the first entry, and the 200 sit in the second.
        assertArrayEquals(new double[]{100, 200}, backend.balance("13700010021", "USDT"), 1e-9);
    }

    @Test
    public void publishingAnAdvertWithAPremiumOverTheReferencePrice() throws Exception {
        trader("13700010031", "郑五");
        Screens.signIn("13700010031");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class).putExtra("type", "1");
        ReleaseOrderActivity release = Robolectric.buildActivity(ReleaseOrderActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals("USDT", text(release, R.id.adveartise_jiaoyi_bz_edit));
        // The reference price for USDT; the premium below is applied to it.
        assertEquals("7.20", text(release, R.id.cankao_price));
        assertEquals("CNY/USDT", text(release, R.id.jiaoyi_price_two_huhoa));

        ((EditText) release.findViewById(R.id.adveartise_yijia_edit)).setText("2.5");
        // A 2.5% premium on the reference price: 7.20 × 1.025 = 7.38.
        assertEquals("7.38", text(release, R.id.jiaoyi_price_two_text));
        click(release.findViewById(R.id.bz_line));
        Screens.settle();
        Dialog choice = ShadowDialog.getLatestDialog();
        C2c.laidOut((RecyclerView) choice.findViewById(R.id.recyclerView), 1).findViewById(R.id.textView).performClick();
        Screens.settle();
        assertEquals("BTC", text(release, R.id.adveartise_jiaoyi_bz_edit));
        // Choosing BTC reloads the reference price, and the 2.5% typed earlier is applied again:
        // 650000 × 1.025 = 666250.00.
        assertEquals("650000.00", text(release, R.id.cankao_price));
        assertEquals("666250.00", text(release, R.id.jiaoyi_price_two_text));
        ((EditText) release.findViewById(R.id.fb_minprice_edit)).setText("100");
        ((EditText) release.findViewById(R.id.fb_maxprice_edit)).setText("5000");
        ((EditText) release.findViewById(R.id.fb_write_remark_edit)).setText("诚信收币");
        ((EditText) release.findViewById(R.id.fb_jiaoyi_psw_edit)).setText(C2c.PASSWORD);
        // Publishing needs the trade password that trader set; the other fields are typed with
        // setText because no per-key handling is checked here.
        click(release.findViewById(R.id.confirm_fabu_btn));
        Screens.settle();

        assertEquals("发布成功", Screens.toast());
        assertTrue(release.isFinishing());
        // The first advert on page 1 of the user's status "0" list is the one just published.
        Map<?, ?> mine = (Map<?, ?>) ((List<?>) ((Map<?, ?>) C2c.api("13700010031", "/app/ctc/won/advert",
                "page", "1", "status", "0")).get("data")).get(0);
        assertEquals("1", mine.get("type"));
        // The backend stores the premium price the screen computed, as a two-decimal string.
        assertEquals("666250.00", mine.get("price"));
        assertEquals("100", mine.get("min_pay"));
    }

    @Test
    public void myOrdersListCurrentAndPastOrdersAndOpenOne() throws Exception {
        trader("13700010041", "冯六");
        backend.deposit("13700010041", "USDT", 100);
        // A balance of 100 covers both takes below, of 3 and then 2 coins.
        String advert = C2c.publish("13700010041", "2", "1", "7.20", "10", "1000");
        trader("13700010042", "陈七");
        String cancelled = C2c.take("13700010042", advert, "3");
        // Cancelling the first order moves it to the past-orders page, leaving only the second
        // order current.
        C2c.api("13700010042", "/app/ctc/order/cancel", "orderNo", cancelled);
        String open = C2c.take("13700010042", advert, "2");
        // The buyer signs in only now; the orders were made through direct calls, so the screen
        // must load them from the backend.
        Screens.signIn("13700010042");
        OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        Screens.settle();

        List<Fragment> pages = orders.getSupportFragmentManager().getFragments();
        View current = row(page(pages, 0).getView(), 0);
        assertEquals("冯六", text(current, R.id.item_order_friend_tv));
        assertEquals(open, text(current, R.id.item_order_num_tv));
        assertTrue(text(current, R.id.item_order_time).startsWith("创建时间: 20"));
        assertEquals("购买", text(current, R.id.item_order_jy_type_tv));
        // The ordered amount "2" is shown as a decimal number, "2.0".
        assertEquals("2.0", text(current, R.id.item_order_jy_num_tv));
        assertEquals("7.20", text(current, R.id.item_order_jy_price_tv));
        // A taken order with no payment yet shows as awaiting payment; the cancelled one shows as
        // revoked.
        assertEquals("待付款", text(current, R.id.item_order_jy_stu_tv));
        View past = row(page(pages, 1).getView(), 0);
        assertEquals(cancelled, text(past, R.id.item_order_num_tv));
        assertEquals("已撤销", text(past, R.id.item_order_jy_stu_tv));

        // Tapping a row opens the order screen with the same extras that C2c.orderIntent builds.
        current.performClick();
        Intent detail = next(orders);
        assertEquals(ConfirmOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("购买", detail.getStringExtra("types"));
        assertEquals("USDT", detail.getStringExtra("bz"));
        assertEquals(open, detail.getStringExtra("order_no"));
    }

    @Test
    public void myAdvertsListsThoseOnSaleAndTakesOneOff() throws Exception {
        trader("13700010051", "褚八");
        // Two adverts by one user: a sell advert in currency 1, then a buy advert in currency 2.
        String sell = C2c.publish("13700010051", "2", "1", "7.40", "100", "2000");
        String buy = C2c.publish("13700010051", "1", "2", "600000", "1000", "50000");
        Screens.signIn("13700010051");
        AdvertOrderActivity adverts = Robolectric.buildActivity(AdvertOrderActivity.class).setup().get();
        Screens.settle();

        View onSale = page(adverts.getSupportFragmentManager().getFragments(), 0).getView();
        View first = row(onSale, 0);
        // The buy advert, published second, heads the list, so the newest comes first.
        assertEquals(buy, text(first, R.id.item_advert_order_num_tv));
        assertEquals("买入", text(first, R.id.item_advert_order_jy_type_tv));
        assertEquals("中国", text(first, R.id.item_advert_order_bz_tv));
        // The range shows the raw min and max strings, while the price is given two decimals.
        assertEquals("1000-50000", text(first, R.id.item_advert_order_jy_num_tv));
        assertEquals("600000.00", text(first, R.id.item_advert_order_jy_price_tv));
        assertEquals("已上线", text(first, R.id.item_advert_order_stu_tv));
        assertEquals("下架", text(first, R.id.item_advert_order_xj_btn));

        first.findViewById(R.id.item_advert_order_xj_btn).performClick();
        // The take-off button asks for confirmation in an alert dialog before sending anything.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否更改其销售状态？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("下架成功!", Screens.toast());
        // After the reload, only the sell advert remains on sale, so it moves to row 0.
        assertEquals(sell, text(row(onSale, 0), R.id.item_advert_order_num_tv));
        // A status "3" query lists the adverts taken off, and the buy advert is first in it.
        Map<?, ?> off = (Map<?, ?>) ((List<?>) ((Map<?, ?>) C2c.api("13700010051", "/app/ctc/won/advert",
                "page", "1", "status", "3")).get("data")).get(0);
        assertEquals(buy, off.get("id"));
    }

    @Test
    public void buyerPaysSellerReleasesAndBothRate() throws Exception {
        Backend.User seller = trader("13700010061", "蒋九");
        seller.wechat = "wx_seller1";
        // 50 USDT covers the 10-coin order; the price 7 makes the order amount 10 × 7 = 70 CNY.
        backend.deposit("13700010061", "USDT", 50);
        String advert = C2c.publish("13700010061", "2", "1", "7", "7", "700");
        trader("13700010062", "沈十");
        String order = C2c.take("13700010062", advert, "10");

        Screens.signIn("13700010062");
        ActivityController<ConfirmOrderActivity> buyer = Robolectric.buildActivity(ConfirmOrderActivity.class,
                C2c.orderIntent("购买", order)).setup();
        Screens.settle();
        Activity b = buyer.get();
        assertEquals("蒋九", text(b, R.id.sell_names_tv));
        assertEquals("7/CNY", text(b, R.id.order_details_jy_price));
        assertEquals("10/USDT", text(b, R.id.order_details_jy_num));
        assertEquals("70/CNY", text(b, R.id.order_details_jy_jine));
        assertEquals("广告备注", text(b, R.id.activity_order_liuyan));
        // The order number carries a note asking the buyer to quote it when paying.
        assertEquals(order + "(付款时请备注订单号)", text(b, R.id.activity_order_num));
        // The seller's wechat value is masked, keeping its first two and last five characters:
        // "wx_seller1" becomes "wx***ller1".
        assertEquals("微信号:wx***ller1", text(b, R.id.confirm_order_wx_tv));
        assertEquals("待付款", text(b, R.id.order_yfk_tv));
        // Moves the main looper's clock on by one second so the payment countdown ticks; with a
        // 30-minute limit it then reads 2x minutes and some seconds.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertTrue(text(b, R.id.activity_confirm_order_finish_btn).matches("标记已付款完成\\(2\\d分\\d+秒\\)"));
        click(b.findViewById(R.id.confirm_order_wx_code_btn));
        // The seller has a wechat value but no uploaded QR image, so the button gives a toast
        // instead of opening the code screen.
        assertEquals("暂未传二维码图片", Screens.toast());

        click(b.findViewById(R.id.activity_confirm_order_finish_btn));
        Screens.settle();
        assertEquals("确认付款已提交!", Screens.toast());
        assertEquals("已付款", text(b, R.id.order_yfk_tv));
        // Status "1" on the backend matches the paid label now on screen.
        assertEquals("1", C2c.status("13700010062", order));
        // Destroyed before the user switches, so the buyer's screen takes no part while the seller
        // acts.
        buyer.destroy();

        Screens.signIn("13700010061");
        ActivityController<ConfirmOrderActivity> sellerScreen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                C2c.orderIntent("卖出", order)).setup();
        Screens.settle();
        Activity s = sellerScreen.get();
        // The seller sees the buyer's side labelled as payment methods, listing each method the
        // seller set up: Alipay and wechat.
        assertEquals("付款方式:", text(s, R.id.sell_name_tv));
        assertEquals("支付宝、微信、", text(s, R.id.sell_names_tv));
        click(s.findViewById(R.id.activity_confirm_order_finish_btn));
        // Release asks for the trade password in a popup that restates the amount, order number
        // and CNY total.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(text(pop, R.id.pop_shif_content).contains("10/USDT,订单号:" + order + ",金额70/CNY"));
        ((EditText) pop.findViewById(R.id.pop_shif_jyPassword)).setText(C2c.PASSWORD);
        pop.findViewById(R.id.pop_confirm_shif).performClick();
        Screens.settle();
        assertEquals("已成功释放!", Screens.toast());
        // Release settles the held coins: the seller goes from 50 to 40 with nothing held, and the
        // buyer receives the 10.
        assertArrayEquals(new double[]{40, 0}, backend.balance("13700010061", "USDT"), 1e-9);
        assertArrayEquals(new double[]{10, 0}, backend.balance("13700010062", "USDT"), 1e-9);
        // The rating section appears only once the order is released.
        assertEquals(View.VISIBLE, s.findViewById(R.id.order_details_pinglun_line).getVisibility());
        ((RadioButton) s.findViewById(R.id.pingjia_best_radio)).setChecked(true);
        click(s.findViewById(R.id.order_details_confirm_pj_btn));
        Screens.settle();
        assertEquals("已评价成功!", Screens.toast());
        // Rating finishes the seller's screen.
        assertTrue(s.isFinishing());
        sellerScreen.destroy();

        Screens.signIn("13700010062");
        // The buyer opens the order again to rate as well; the order shows the rating section,
        // since it has been released.
        buyer = Robolectric.buildActivity(ConfirmOrderActivity.class, C2c.orderIntent("购买", order)).setup();
        Screens.settle();
        b = buyer.get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.order_details_pinglun_line).getVisibility());
        ((RadioButton) b.findViewById(R.id.pingjia_best_radio)).setChecked(true);
        click(b.findViewById(R.id.order_details_confirm_pj_btn));
        Screens.settle();
        assertEquals("已评价成功!", Screens.toast());
        // Status "7" is the status reached once both sides have rated.
        assertEquals("7", C2c.status("13700010062", order));
        buyer.destroy();
    }

    @Test
    public void payeeQrCodeIsShownAndSavedToTheGallery() throws Exception {
        Backend.User seller = trader("13700010071", "韩十一");
        seller.wechat = "wx_han";
        // The upload goes through the backend's image endpoint, and its attachment id becomes the
        // seller's wechat QR id.
        seller.wechat_id = C2c.qrImage("13700010071", Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNQaDiAFTEMLQkAOsZYAYJCUNYAAAAASUVORK5CYII=", 0));
        backend.deposit("13700010071", "USDT", 10);
        String advert = C2c.publish("13700010071", "2", "1", "7.20", "10", "700");
        trader("13700010072", "杨十二");
        String order = C2c.take("13700010072", advert, "5");
        Screens.signIn("13700010072");
        ActivityController<ConfirmOrderActivity> detail = Robolectric.buildActivity(ConfirmOrderActivity.class,
                C2c.orderIntent("购买", order)).setup();
        Screens.settle();
        click(detail.get().findViewById(R.id.confirm_order_wx_code_btn));
        // With a QR id on file, the button opens the code screen instead of giving a toast.
        Intent intent = next(detail.get());
        // Destroyed before the code screen is built from the captured intent.
        detail.destroy();
        assertEquals(PayCodeActivity.class.getName(), intent.getComponent().getClassName());
        // Type "0" and the wechat_ids extra choose the wechat image to load.
        assertEquals("0", intent.getStringExtra("type"));
        assertEquals(seller.wechat_id, intent.getStringExtra("wechat_ids"));

        PayCodeActivity code = Robolectric.buildActivity(PayCodeActivity.class, intent).setup().get();
        ImageView icon = code.findViewById(R.id.code_icon);
        // The image loads off the main thread, so settle is repeated up to 30 times until the view
        // gets a drawable.
        for (int i = 0; i < 30 && icon.getDrawable() == null; i++) {
            Screens.settle();
        }
        assertNotNull(icon.getDrawable());
        // Saving first asks for both storage permissions, and the request is then checked.
        click(code.findViewById(R.id.confirm_save_code_btn));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(code).getLastRequestedPermission().requestedPermissions);
        // The grant is recorded in the shadow, and the result is handed to the activity directly,
        // because Robolectric records permission requests without calling back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        code.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("保存图片成功", Screens.toast());
    }
}
