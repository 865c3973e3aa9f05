/*
 * Robolectric tests that drive the app's C2C screens against a local backend started once for the
 * class and check the rules those screens enforce. Each test creates its own users, by phone
 * number, either directly on the backend or through the C2c helpers. It signs one of them in,
 * builds an activity or opens a tab, taps views and calls Screens.settle so network replies
 * arrive. It then reads the dialog tip, toast, label or popup that appears. Some tests also check
 * the server side through C2c.status and backend.balance. User records are plain objects on the
 * backend, and a test edits their fields between taps to walk a screen through each gate.
 */
package com.evbelio.iscoding.spacetimetreasure.ctwoc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.BuyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ConfirmOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.OrderManageActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static com.evbelio.iscoding.spacetimetreasure.Screens.click;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.api;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.page;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.row;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.text;
import static com.evbelio.iscoding.spacetimetreasure.ctwoc.C2c.trader;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the C2C jobs rest on: who may publish or trade, amounts and limits, the premium cap, order states. */
@RunWith(RobolectricTestRunner.class)
public class C2cRulesTest {

    /**
     * Shared by every test in the class, so each test uses phone numbers of its own to keep its
     * users and orders apart from the others'.
     */
    private static Backend backend;

    @BeforeClass
    public static void server() {
        // Runs once before any test, so users, adverts and balances made by one test stay on the
        // backend for the rest of the run.
        backend = Backend.start();
    }

    @Before
    public void noCurrencyChosenYet() {
        // Drops every sticky EventBus event before each test, so a sticky event posted while an
        // earlier test ran is not delivered to screens built in this one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Taps the view, waits for the stand-in, and answers the tip of the dialog shown then. */
    private static String tip(View v) throws Exception {
        // Screens.settle runs between the tap and the read, because the tip only appears after the
        // tap's request has been answered.
        click(v);
        Screens.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        String tip = text(d.getWindow().getDecorView(), R.id.iv_tip);
        // Dismissing the dialog leaves no dialog open over the screen before the next tap.
        d.dismiss();
        return tip;
    }

    /**
     * Sets the text directly, with no touch and no typed keys first.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void publishingAndTradingAskForVerificationPaymentMethodAndTradePassword() throws Exception {
        // The user starts with no verification or payment fields set, which is the first case the
        // gate below reports.
        Backend.User u = backend.addUser("13700020001", "abc123", null);
        Screens.signIn("13700020001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        click(main.findViewById(R.id.btn_c_two_c));
        Screens.settle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("cTwocFragmentTag");
        View buy = tab.getView().findViewById(R.id.ctwoc_buy_line);
        View sell = tab.getView().findViewById(R.id.ctwoc_sell_line);

        assertEquals("请先去个人中心-安全中心实名认证才可发布广告!", tip(buy));
        // The field is changed after the screen is built and the next tap reports the new value,
        // so the gate reads the user record again on every tap.
        u.panda_verified = "3";
        assertEquals("实名认证审核中，暂不能发布广告!", tip(sell));
        u.panda_verified = "2";
        u.fail_reason = "照片模糊";
        assertEquals("认证失败原因:照片模糊,请重新认证!", tip(buy));
        u.panda_verified = "1";
        // With panda_verified at "1", the sell line still stops at a missing payment account,
        // while the buy line on the next line goes straight to the trade-password tip.
        assertEquals("在发布广告前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!", tip(sell));
        assertEquals("请先去个人中心-安全中心设置交易密码才可发布广告!", tip(buy));
        // A bank card alone is enough to pass the payment-account check: the sell line moves on to
        // the trade-password tip.
        u.bank_card = "6222020202020202";
        assertEquals("请先去个人中心-安全中心设置交易密码才可发布广告!", tip(sell));

        // Emptying the card again shows that the advert list applies the same split: selling to a
        // buyer (page 1) asks for a payment account, while buying from a seller (page 0) only asks
        // for the trade password.
        u.bank_card = "";
        View sellToBuyer = row(page(tab.getChildFragmentManager().getFragments(), 1).getView(), 0);
        assertEquals("在进行交易前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!",
                tip(sellToBuyer.findViewById(R.id.ctc_buy_btn)));
        View buyFromSeller = row(page(tab.getChildFragmentManager().getFragments(), 0).getView(), 0);
        assertEquals("请先去个人中心-安全中心设置交易密码才可进行交易!", tip(buyFromSeller.findViewById(R.id.ctc_buy_btn)));
    }

    @Test
    public void takingConvertsBetweenCnyAndCoinsAndKeepsToTheLimits() throws Exception {
        trader("13700020012", "秦一");
        // The seller publishes before the taker signs in, so the advert id exists when it is put
        // into the intent.
        String advert = C2c.publish("13700020012", "1", "1", "7.10", "100", "3000");
        trader("13700020011", "尤二");
        backend.deposit("13700020011", "USDT", 5);
        Screens.signIn("13700020011");
        // The intent carries everything BuyActivity shows, including price 7.10 and the limits
        // min_pay 100 and max_pay 3000 that the limit checks below use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("type", "s").putExtra("bz", "USDT").putExtra("id", advert).putExtra("currency_id", "1")
                .putExtra("price", "7.10").putExtra("prompt", "30").putExtra("min_pay", "100")
                .putExtra("max_pay", "3000").putExtra("remark", "广告备注");
        BuyActivity sell = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        Screens.settle();
        // Type "s" shows the balance line with the 5 USDT deposited above, and labels the button
        // as a sale.
        assertEquals(View.VISIBLE, sell.findViewById(R.id.activity_buy_yue_line).getVisibility());
        assertEquals("5", text(sell, R.id.activity_buy_yue_money_text));
        assertEquals("确认卖出", text(sell, R.id.buy_confirm_btn));

        EditText cny = sell.findViewById(R.id.activity_buy_money);
        EditText coins = sell.findViewById(R.id.activity_buy_money_two);
        // The touch makes the coin field the one driving the conversion, so typing 10 coins fills
        // the CNY field with 10 × 7.10 = 71.0.
        C2c.touch(coins);
        C2c.keys(coins, "10");
        assertEquals("71.0", cny.getText().toString());
        C2c.touch(cny);
        cny.setText("100");
        // After touching the CNY field, 100 CNY becomes 100 / 7.10 = 14.0845070…, shown to six
        // places as 14.084507.
        assertEquals("14.084507", coins.getText().toString());
        // The field being typed in keeps its own text: the converted coin value is not turned back
        // into CNY over it.
        assertEquals("100", cny.getText().toString());
        coins.setText("");
        C2c.keys(coins, ".5");
        // A leading dot is accepted: .5 coins × 7.10 = 3.55 CNY.
        assertEquals("3.55", cny.getText().toString());
        cny.setText("");
        C2c.keys(cny, ".5");
        // .5 CNY / 7.10 = 0.0704225…, rounded to six places as 0.070423.
        assertEquals("0.070423", coins.getText().toString());
        // A lone dot counts as no amount at all, and confirming gives the same toast as an empty
        // field.
        cny.setText(".");
        click(sell.findViewById(R.id.buy_confirm_btn));
        assertEquals("请输入您想要卖出或者买入的金额!", Screens.toast());

        cny.setText("");
        // Clearing the CNY field also clears the coin field, rather than leaving a stale
        // conversion behind.
        assertEquals("", coins.getText().toString());
        click(sell.findViewById(R.id.buy_confirm_btn));
        assertEquals("请输入您想要卖出或者买入的金额!", Screens.toast());
        // 99 is just below min_pay 100 and 3001 just above max_pay 3000; both bounds are
        // inclusive, since 100 passes further down.
        cny.setText("99");
        click(sell.findViewById(R.id.buy_confirm_btn));
        assertEquals("请注意交易限额!", Screens.toast());
        cny.setText("3001");
        click(sell.findViewById(R.id.buy_confirm_btn));
        assertEquals("请注意交易限额!", Screens.toast());

        // 100 CNY is inside the limits, so the confirmation popup opens, titled like the button.
        cny.setText("100");
        click(sell.findViewById(R.id.buy_confirm_btn));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认卖出", text(pop, R.id.pop_title_tv));
        pop.findViewById(R.id.pop_confirm_buy).performClick();
        Screens.settle();
        // 100 CNY is about 14.08 coins, more than the 5 deposited, and the refusal only appears
        // after settle, once the order request has been answered. The activity stays open so the
        // user can change the amount.
        assertEquals("余额不足", Screens.toast());
        assertFalse(sell.isFinishing());
    }

    @Test
    public void premiumIsCappedAtTwentyPercentAndEachFieldIsRequired() throws Exception {
        trader("13700020021", "许三");
        Screens.signIn("13700020021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class).putExtra("type", "2");
        ReleaseOrderActivity release = Robolectric.buildActivity(ReleaseOrderActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals("溢价", text(release, R.id.yijia_text));
        // Both shown prices fit a reference price of 7.20: a .5 % premium gives 7.236, shown as
        // 7.24, and the 20 % cap gives 8.64.
        C2c.keys((EditText) release.findViewById(R.id.adveartise_yijia_edit), ".5");
        assertEquals("7.24", text(release, R.id.jiaoyi_price_two_text));
        // Typing 25 is clamped in the field itself to 20, with a toast, and the price is
        // recomputed from the clamped value.
        type(release, R.id.adveartise_yijia_edit, "25");
        assertEquals("溢价最大只能是百分之二十", Screens.toast());
        assertEquals("20", text(release, R.id.adveartise_yijia_edit));
        assertEquals("8.64", text(release, R.id.jiaoyi_price_two_text));

        // Switching to a fixed price changes the labels, hides the premium text and resets the
        // computed price to 0.00 until a price is typed.
        release.findViewById(R.id.button_show_status).performClick();
        assertEquals("固定价格", text(release, R.id.yijia_text));
        assertEquals("CNY", text(release, R.id.adveartise_yijia_huhao_two));
        assertEquals(View.GONE, release.findViewById(R.id.yijia_content_text).getVisibility());
        assertEquals("0.00", text(release, R.id.jiaoyi_price_two_text));

        View submit = release.findViewById(R.id.confirm_fabu_btn);
        // The submit checks run one at a time in a fixed order: price, minimum, maximum, remark,
        // password. Each tap reports only the first empty field.
        click(submit);
        assertEquals("请输入固定价格!", Screens.toast());
        // A typed fixed price is copied unformatted, 7.5 rather than 7.50.
        type(release, R.id.adveartise_yijia_edit, "7.5");
        assertEquals("7.5", text(release, R.id.jiaoyi_price_two_text));
        click(submit);
        assertEquals("最小交易额不可为空!", Screens.toast());
        type(release, R.id.fb_minprice_edit, "100");
        click(submit);
        assertEquals("最大交易额不能为空", Screens.toast());
        type(release, R.id.fb_maxprice_edit, "50");
        click(submit);
        assertEquals("备注信息不能为空", Screens.toast());
        type(release, R.id.fb_write_remark_edit, "支付宝付款");
        click(submit);
        assertEquals("交易密码不能为空", Screens.toast());
        type(release, R.id.fb_jiaoyi_psw_edit, C2c.PASSWORD);
        // Min 100 against max 50 is reported only once every field is filled and after settle,
        // later than the empty-field checks.
        click(submit);
        Screens.settle();
        assertEquals("最小交易额不能大于最大交易额", Screens.toast());
        // With a valid range, the wrong trade password 111111 is refused after the request, and
        // the screen stays open.
        type(release, R.id.fb_maxprice_edit, "5000");
        type(release, R.id.fb_jiaoyi_psw_edit, "111111");
        click(submit);
        Screens.settle();
        assertEquals("交易密码错误", Screens.toast());
        assertFalse(release.isFinishing());
    }

    @Test
    public void orderStatusTextsFollowTheStateAndTheViewersSide() throws Exception {
        trader("13700020031", "何四");
        backend.deposit("13700020031", "USDT", 100);
        String advert = C2c.publish("13700020031", "2", "1", "7.00", "7", "700");
        trader("13700020032", "吕五");
        String[] orders = new String[4];
        // The loop leaves four orders each one step further along. orders[0] is paid only,
        // orders[1] is also released by the seller, orders[2] is also assessed by the buyer, and
        // orders[3] is assessed by both sides.
        for (int i = 0; i < 4; i++) {
            orders[i] = C2c.take("13700020032", advert, "1");
            api("13700020032", "/app/ctc/order/pay", "orderNo", orders[i]);
            if (i > 0) {
                api("13700020031", "/app/ctc/order/release", "orderNo", orders[i], "password", C2c.PASSWORD);
            }
            if (i > 1) {
                api("13700020032", "/app/ctc/order/assess", "orderNo", orders[i], "assess", "3");
            }
            if (i > 2) {
                api("13700020031", "/app/ctc/order/assess", "orderNo", orders[i], "assess", "3");
            }
        }

        Screens.signIn("13700020032");
        OrderManageActivity mine = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        Screens.settle();
        List<Fragment> pages = mine.getSupportFragmentManager().getFragments();
        View current = page(pages, 0).getView();
        // The buyer's current page lists the newer orders first: orders[2] waits for the seller's
        // assessment, orders[1] waits for the buyer's, and orders[0] waits for release.
        assertEquals("等待卖家评价", text(row(current, 0), R.id.item_order_jy_stu_tv));
        assertEquals("待评价", text(row(current, 1), R.id.item_order_jy_stu_tv));
        assertEquals("待释放", text(row(current, 2), R.id.item_order_jy_stu_tv));
        // Only orders[3], assessed by both sides, has moved to the finished page.
        assertEquals(orders[3], text(row(page(pages, 1).getView(), 0), R.id.item_order_num_tv));
        assertEquals("已完成", text(row(page(pages, 1).getView(), 0), R.id.item_order_jy_stu_tv));

        Screens.signIn("13700020031");
        mine = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        Screens.settle();
        // From the seller's side the newest current order is orders[2], shown as a sale to the
        // buyer's name. It still reads as awaiting assessment, because only the buyer has assessed
        // it.
        View sold = row(page(mine.getSupportFragmentManager().getFragments(), 0).getView(), 0);
        assertEquals(orders[2], text(sold, R.id.item_order_num_tv));
        assertEquals("卖出", text(sold, R.id.item_order_jy_type_tv));
        assertEquals("吕五", text(sold, R.id.item_order_friend_tv));
        assertEquals("待评价", text(sold, R.id.item_order_jy_stu_tv));
    }

    @Test
    public void theTimeToPayCountsDownFromTheOrderAndAnExpiredOrderCanNoLongerBePaid() throws Exception {
        trader("13700020051", "孔八");
        backend.deposit("13700020051", "USDT", 10);
        String advert = C2c.publish("13700020051", "2", "1", "7.00", "7", "700");
        // The extra "0" argument publishes a second advert whose orders the screen below treats as
        // expired as soon as they are opened.
        String instant = C2c.publish("13700020051", "2", "1", "7.00", "7", "700", "0");
        trader("13700020052", "曹九");
        String order = C2c.take("13700020052", advert, "1");
        String expired = C2c.take("13700020052", instant, "1");
        Screens.signIn("13700020052");

        // The latch holds the order reply back while a second of main-looper time passes. The
        // label is then read a second after the reply arrives.
        CountDownLatch network = new CountDownLatch(1);
        C2c.slowNetwork(network);
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                C2c.orderIntent("购买", order)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        network.countDown();
        Screens.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The label must still show twenty-something minutes left, so time spent before the reply
        // is not added to the countdown.
        assertTrue(text(screen.get(), R.id.activity_confirm_order_finish_btn).matches("标记已付款完成\\(2\\d分\\d+秒\\)"));
        screen.destroy();

        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, C2c.orderIntent("购买", expired)).setup();
        Screens.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity buyer = screen.get();
        // An expired order disables payment: the button says the order is no longer valid, the
        // status shows an appeal, and the payment line is hidden.
        assertEquals("订单已失效!", text(buyer, R.id.activity_confirm_order_finish_btn));
        assertEquals("申诉中", text(buyer, R.id.order_yfk_tv));
        assertEquals(View.GONE, buyer.findViewById(R.id.order_details_paymoney_line).getVisibility());
        screen.destroy();
    }

    @Test
    public void eachSideMayOnlyTakeItsStepInTurn() throws Exception {
        trader("13700020041", "施六");
        backend.deposit("13700020041", "USDT", 10);
        String advert = C2c.publish("13700020041", "2", "1", "7.00", "7", "700");
        trader("13700020042", "张七");
        String paid = C2c.take("13700020042", advert, "1");
        String cancelled = C2c.take("13700020042", advert, "1");
        // Each take freezes 1 of the seller's 10 USDT: 8 available and 2 frozen.
        assertArrayEquals(new double[]{8, 2}, backend.balance("13700020041", "USDT"), 1e-9);

        Screens.signIn("13700020041");
        ActivityController<ConfirmOrderActivity> screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                C2c.orderIntent("卖出", paid)).setup();
        Screens.settle();
        Activity seller = screen.get();
        // The seller gets no cancel button, and releasing before the buyer has paid is refused on
        // the screen.
        assertEquals(View.GONE, seller.findViewById(R.id.activity_confirm_order_cancel_btn).getVisibility());
        click(seller.findViewById(R.id.activity_confirm_order_finish_btn));
        assertEquals("买家还未付款,不可释放币!", Screens.toast());
        screen.destroy();

        Screens.signIn("13700020042");
        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, C2c.orderIntent("购买", paid)).setup();
        Screens.settle();
        Activity buyer = screen.get();
        // The first tap marks the order paid. After settle, a second tap and a cancel are both
        // refused because payment is already recorded.
        click(buyer.findViewById(R.id.activity_confirm_order_finish_btn));
        Screens.settle();
        click(buyer.findViewById(R.id.activity_confirm_order_finish_btn));
        assertEquals("已提交成功付款,不可重复提交!", Screens.toast());
        click(buyer.findViewById(R.id.activity_confirm_order_cancel_btn));
        assertEquals("您已经付款不可取消交易!", Screens.toast());
        screen.destroy();
        // The second order, still unpaid, can be cancelled by the buyer.
        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, C2c.orderIntent("购买", cancelled)).setup();
        Screens.settle();
        click(screen.get().findViewById(R.id.activity_confirm_order_cancel_btn));
        Screens.settle();
        assertEquals("订单已取消!", Screens.toast());
        assertEquals("已撤销", text(screen.get(), R.id.order_yfk_tv));
        // Thirty-one minutes of main-looper time pass and the status stays cancelled, so the
        // payment countdown running out does not replace it.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertEquals("已撤销", text(screen.get(), R.id.order_yfk_tv));
        // On the backend the order is in state "3", and its frozen 1 USDT is back with the seller:
        // 9 available and 1 frozen.
        assertEquals("3", C2c.status("13700020042", cancelled));
        assertArrayEquals(new double[]{9, 1}, backend.balance("13700020041", "USDT"), 1e-9);
        screen.destroy();

        Screens.signIn("13700020041");
        screen = Robolectric.buildActivity(ConfirmOrderActivity.class, C2c.orderIntent("卖出", paid)).setup();
        Screens.settle();
        seller = screen.get();
        click(seller.findViewById(R.id.activity_confirm_order_finish_btn));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An empty password is refused in the popup before any request is sent; the wrong one at
        // the next step is refused only after settle.
        pop.findViewById(R.id.pop_confirm_shif).performClick();
        assertEquals("交易密码不能为空", Screens.toast());
        ((EditText) pop.findViewById(R.id.pop_shif_jyPassword)).setText("000000");
        pop.findViewById(R.id.pop_confirm_shif).performClick();
        Screens.settle();
        assertEquals("交易密码错误", Screens.toast());
        // After the refused release the paid order is still in state "1". The accepted release on
        // the following steps moves it to "2".
        assertEquals("1", C2c.status("13700020041", paid));
        click(seller.findViewById(R.id.activity_confirm_order_finish_btn));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_shif_jyPassword)).setText(C2c.PASSWORD);
        pop.findViewById(R.id.pop_confirm_shif).performClick();
        Screens.settle();
        // The assessment button refuses to submit until a rating has been chosen, and the order
        // stays in state "2".
        click(seller.findViewById(R.id.order_details_confirm_pj_btn));
        assertEquals("请先选择好评、中评或者差评在提交!", Screens.toast());
        assertEquals("2", C2c.status("13700020041", paid));
        screen.destroy();
    }
}
