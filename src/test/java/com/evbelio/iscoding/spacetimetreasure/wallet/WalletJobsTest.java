/*
 * Runs each wallet job through its real screen under Robolectric against the Backend, using the
 * helpers in Wallet. Every test first makes its own verified holder with trade password 123456 and
 * funds it, either straight on the Backend or through WalletApi. It may also use api calls to set
 * up addresses, withdrawals and transfers the screen will then show. The screen is then driven by
 * clicks; Screens.settle lets the replies arrive before views, toasts or started intents are
 * checked. Outcomes are confirmed on the Backend's balances or through the user's record lists,
 * not only on screen.
 */
package com.evbelio.iscoding.spacetimetreasure.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.AddAddressActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.AddressListActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.AutomaticChargeActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.ChargeMoneyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.CurrencyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.RecordActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.TransferAccountsActivity;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import backend.Backend;
import backend.WalletApi;

import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.api;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.holder;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.page;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.picture;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.row;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.rows;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.tap;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet jobs, each through its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Started once for the class; each test uses its own phone numbers, so data left by one test
     * does not reach another.
     */
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /**
     * Seeds 100 USDT, saves an address and withdraws 40 through the api. The USDT row must then
     * read 60 available and 40 frozen, while row 1, untouched, shows a frozen amount of 0.0. Each
     * action button on the row is then tapped in turn, checking the screen and extras it starts.
     */
    @Test
    public void walletTabShowsTheAssetsAndOpensEachScreen() throws Exception {
        holder("13700080001", "钱一");
        backend.deposit("13700080001", "USDT", 100);
        api("13700080001", "POST", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        api("13700080001", "POST", "/app/sms", "phone_number", "13700080001", "type", "send");
        api("13700080001", "POST", "/app/coin/tibi", "num", "40", "trade_pwd", "123456", "address", "0xaaa",
                "currencyId", "1", "phone_code", backend.smsCode("13700080001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.btn_wallet).performClick();
        Screens.settle();
        // The wallet tab is looked up by its fragment tag once the wallet button has been clicked
        // and the replies settled.
        View tab = main.getSupportFragmentManager().findFragmentByTag("walletFragmentTag").getView();
        assertEquals("720.00", text(tab, R.id.tv_wallet_people_money));
        // The list adapter holds four currencies; row 0 is USDT with currencyId 1 and row 3 is
        // STT.
        assertEquals(4, ((RecyclerView) tab.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        View usdt = row(tab, 0);
        assertEquals("USDT/泰达币", text(usdt, R.id.tv_money_name));
        assertEquals("100", text(usdt, R.id.tv_money_all));
        assertEquals("可用：60.000000", text(usdt, R.id.tv_put_forward_money));
        assertEquals("冻结：40.000000", text(usdt, R.id.tv_to_skdb_money));
        assertEquals("冻结：0.0", text(row(tab, 1), R.id.tv_to_skdb_money));

        // Recharge on USDT opens the automatic deposit screen, while the same button on the STT
        // row opens the manual screen with the unit and the platform address as extras.
        Intent charge = tap(main, usdt.findViewById(R.id.tv_wallet_Recharge));
        assertEquals(AutomaticChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("1", charge.getStringExtra("currencyId"));
        Intent manual = tap(main, row(tab, 3).findViewById(R.id.tv_wallet_Recharge));
        assertEquals(ChargeMoneyActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("STT", manual.getStringExtra("unit"));
        assertEquals("PTSTT00000000000000000000000000004", manual.getStringExtra("ptaddress"));
        // Withdraw opens CurrencyActivity with type "zc", the same extra the withdraw tests pass
        // in.
        Intent withdraw = tap(main, usdt.findViewById(R.id.tv_wallet_withdraw_money));
        assertEquals(CurrencyActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("zc", withdraw.getStringExtra("type"));
        Intent transfer = tap(main, usdt.findViewById(R.id.tv_wallet_transfer_accounts));
        assertEquals(TransferAccountsActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("USDT", transfer.getStringExtra("name"));
        // The trade button starts MainActivity again, with the int extra "id" of 100.
        Intent trade = tap(main, usdt.findViewById(R.id.tv_wallet_transaction));
        assertEquals(MainActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals(100, trade.getIntExtra("id", 0));
        // Tapping the row itself, not a button, opens the records screen for that currencyId.
        Intent records = tap(main, usdt);
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1", records.getStringExtra("currencyId"));
    }

    /**
     * Deposits 150 and withdraws 100 through the form. balance answers available then frozen, so
     * 150 − 100 leaves {50, 100}. The amount is held frozen rather than taken.
     */
    @Test
    public void withdrawFreezesTheAmountAndRecordsIt() throws Exception {
        holder("13700080011", "钱二");
        backend.deposit("13700080011", "USDT", 150);
        api("13700080011", "POST", "/app/coin/addaddress", "remark", "冷钱包", "address", "0xabc", "currencyId", "1");
        CurrencyActivity w = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "zc")
                .putExtra("bztext", "USDT").putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        // The form fills in the address saved above together with its remark, with no address
        // picked.
        assertEquals("0xabc", text(w, R.id.tb_address));
        assertEquals("冷钱包", text(w, R.id.currency_address_lable_text));
        assertEquals("手续费1.0%", text(w, R.id.activity_sx_fee_text));
        assertTrue(text(w, R.id.currency_text_two).contains("每日提币5次"));

        ((EditText) w.findViewById(R.id.activity_tb_number)).setText("100");
        // Asks for the SMS code through the form's own button, and settles so the code exists
        // before it is read back from the Backend.
        tap(w, w.findViewById(R.id.activity_tb_get_verification_code));
        assertEquals("短信发送成功！", Screens.toast());
        ((EditText) w.findViewById(R.id.activity_tb_jiaoyi_psw)).setText("123456");
        ((EditText) w.findViewById(R.id.activity_tb_input_verification_code)).setText(backend.smsCode("13700080011"));
        tap(w, w.findViewById(R.id.activity_tb_finish_btn));
        assertEquals("提币成功!", Screens.toast());
        assertTrue(w.isFinishing());
        assertArrayEquals(new double[]{50, 100}, backend.balance("13700080011", "USDT"), 1e-9);
        // The first row of the user's withdrawal list is this withdrawal, to 0xabc for 100.
        Map<String, Object> record = rows("13700080011", "/app/coin/own/tibi", "1").get(0);
        assertEquals("0xabc", record.get("address"));
        assertEquals("100", record.get("amount"));
    }

    /**
     * Saves one address by api, then opens the address list from the withdraw form and adds a
     * second address. It picks that second address into the form, then deletes the first one. The
     * list controller is kept so the same screen can be paused and resumed after the add.
     */
    @Test
    public void addressesAreAddedPickedIntoTheWithdrawFormAndDeleted() throws Exception {
        holder("13700080021", "钱三");
        api("13700080021", "POST", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        CurrencyActivity w = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "zc")
                .putExtra("bztext", "USDT").putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        // The intent the form starts is reused both to build the list and as the request when its
        // result is handed back.
        Intent open = tap(w, w.findViewById(R.id.activity_tb_address));
        ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class, open).setup();
        AddressListActivity list = c.get();
        Screens.settle();

        Intent add = tap(list, list.findViewById(R.id.activity_address_add));
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        AddAddressActivity adding = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.activity_add_address_lable)).setText("乙");
        ((EditText) adding.findViewById(R.id.activity_add_address_tibi)).setText(" 0xbbb ");
        tap(adding, adding.findViewById(R.id.activity_add_address_save));
        assertEquals("地址添加成功!", Screens.toast());
        assertTrue(adding.isFinishing());

        // Pause and resume of the list, as when the add screen closes; the settle then lets the
        // reloaded list show the new address as row 1.
        c.pause().resume();
        Screens.settle();
        View second = row(list.getWindow().getDecorView(), 1);
        assertEquals("乙", text(second, R.id.item_address_list_lable));
        assertEquals("0xbbb", text(second, R.id.item_address_list_tibi_address));
        // Ticking a row's checkbox finishes the list with a result. receiveResult then delivers
        // that result code and intent to the form, which must show the picked address and label.
        second.findViewById(R.id.item_address_list_checkbox).performClick();
        assertTrue(list.isFinishing());
        shadowOf(w).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("0xbbb", text(w, R.id.tb_address));
        assertEquals("乙", text(w, R.id.currency_address_lable_text));

        // A fresh list built from the same intent shows the first address as row 0. Its update
        // view opens a dialog, and the positive button deletes the address, so only 0xbbb remains.
        AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class, open).setup().get();
        Screens.settle();
        row(again.getWindow().getDecorView(), 0).findViewById(R.id.item_address_list_update).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("删除地址成功!", Screens.toast());
        assertEquals(1, rows("13700080021", "/app/coin/tibiaddress/1", "1").size());
        assertEquals("0xbbb", rows("13700080021", "/app/coin/tibiaddress/1", "1").get(0).get("vcaddress"));
    }

    /**
     * The screen shows a deposit address of 0x and 40 lowercase hex digits, and the copy button
     * puts that exact text on the clipboard. After WalletApi.arrive credits 25, jcCb is called
     * directly rather than waited for. The settle lets its reply bring the arrival toast, and the
     * deposit record's pay_account is the address shown.
     */
    @Test
    public void automaticDepositShowsTheAddressAndReportsAnArrival() throws Exception {
        holder("13700080031", "钱四");
        AutomaticChargeActivity a = Robolectric.buildActivity(AutomaticChargeActivity.class, new Intent()
                .putExtra("unit", "USDT").putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        String address = text(a, R.id.tv_qr_url_zd);
        assertTrue(address, address.matches("0x[0-9a-f]{40}"));
        tap(a, a.findViewById(R.id.zd_btn_copy));
        assertEquals("复制成功", Screens.toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, cm.getText().toString());

        WalletApi.arrive(backend, "13700080031", "USDT", 25);
        a.jcCb();
        Screens.settle();
        assertEquals("自动充币成功!", Screens.toast());
        assertEquals(25, backend.balance("13700080031", "USDT")[0], 1e-9);
        Map<String, Object> record = rows("13700080031", "/app/coin/own/fill", "1").get(0);
        assertEquals(address, record.get("pay_account"));
        a.findViewById(R.id.head_back).performClick();
    }

    /**
     * Attaches the proof by camera: the icon opens a list dialog and item 1 starts an image
     * capture. A 60×60 JPEG is written to the EXTRA_OUTPUT path, and RESULT_OK is handed back
     * before the form is submitted.
     */
    @Test
    public void manualDepositUploadsTheProofAndWaitsForReview() throws Exception {
        holder("13700080041", "钱五");
        ChargeMoneyActivity a = Robolectric.buildActivity(ChargeMoneyActivity.class, new Intent().putExtra("unit", "STT")
                .putExtra("currencyId", "4").putExtra("ptaddress", "PTSTT00000000000000000000000000004")).setup().get();
        assertEquals("PTSTT00000000000000000000000000004", text(a, R.id.tv_qr_url_sd));
        tap(a, a.findViewById(R.id.cz_icon));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file must exist at the path the screen chose before the result is delivered, since
        // the screen reads it from there.
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Screens.settle();

        ((EditText) a.findViewById(R.id.sd_chongb_address_edit)).setText("0xmine");
        ((EditText) a.findViewById(R.id.sd_chongb_number_edit)).setText("300");
        ((EditText) a.findViewById(R.id.sd_jy_pwd_edit)).setText("123456");
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("充币成功!", Screens.toast());
        assertTrue(a.isFinishing());
        Map<String, Object> record = rows("13700080041", "/app/coin/own/fill", "4").get(0);
        assertEquals("0xmine", record.get("pay_account"));
        assertEquals("300", record.get("currency_money"));
        // Gson parses JSON numbers as Double, so the pending status is compared as 0.0. The STT
        // balance staying 0 shows a manual deposit is not credited before review.
        assertEquals(0.0, record.get("status"));
        assertEquals(0, backend.balance("13700080041", "STT")[0], 1e-9);
    }

    /**
     * Gives the payer one deposit of 40, one pending withdrawal of 10 and one transfer of 5 to the
     * payee. It then reads each page of the records screen: page 0 deposits, 1 withdrawals, 2
     * transfers. The holder for the payer is made after the payee's, the same order the transfer
     * test keeps.
     */
    @Test
    public void recordsListDepositsWithdrawalsAndTransfers() throws Exception {
        holder("13700080052", "孙收");
        holder("13700080051", "钱六");
        WalletApi.arrive(backend, "13700080051", "USDT", 40);
        api("13700080051", "POST", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        api("13700080051", "POST", "/app/sms", "phone_number", "13700080051", "type", "send");
        api("13700080051", "POST", "/app/coin/tibi", "num", "10", "trade_pwd", "123456", "address", "0xaaa",
                "currencyId", "1", "phone_code", backend.smsCode("13700080051"));
        api("13700080051", "POST", "/app/coin/transfer/accounts", "mobile", "13700080052", "num", "5",
                "trade_pwd", "123456", "currencyId", "1");
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("name", "USDT")
                .putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        ViewPager pager = r.findViewById(R.id.main_vp);
        View deposit = page(r, 0);
        assertEquals("到账数量：40", text(row(deposit, 0), R.id.tv_record_amount));
        assertEquals("已通过", text(row(deposit, 0), R.id.tv_to_btc_money));
        // Each page is looked up only after it is shown and settled, by the "type" argument its
        // fragment holds.
        pager.setCurrentItem(1);
        Screens.settle();
        View withdrawal = page(r, 1);
        assertEquals("钱包地址：0xaaa", text(row(withdrawal, 0), R.id.tv_record_money_location));
        assertEquals("数量：10", text(row(withdrawal, 0), R.id.tv_record_amount));
        assertEquals("等待审核", text(row(withdrawal, 0), R.id.tv_to_btc_money));
        // Refused by the review, then a new withdrawal: each pull-down shows the rows anew, and
        // only the refused one is red.
        WalletApi.reject(backend, "13700080051", "USDT", "地址有误");
        // setRefreshing(true) stands for a pull-down. After the reject, the top row shows the
        // review remark in ctc_red.
        SwipeToLoadLayout pull = withdrawal.findViewById(R.id.swipeToLoadLayout);
        pull.setRefreshing(true);
        Screens.settle();
        assertEquals("审核备注：地址有误", text(row(withdrawal, 0), R.id.tv_record_content));
        assertEquals(ContextCompat.getColor(r, R.color.ctc_red), status(row(withdrawal, 0)).getCurrentTextColor());
        api("13700080051", "POST", "/app/sms", "phone_number", "13700080051", "type", "send");
        api("13700080051", "POST", "/app/coin/tibi", "num", "8", "trade_pwd", "123456", "address", "0xaaa",
                "currencyId", "1", "phone_code", backend.smsCode("13700080051"));
        // After the new withdrawal of 8 and a second refresh, it is the top row, waiting and in
        // wal_text, while the rejected one moves to row 1 and keeps its rejected status.
        pull.setRefreshing(true);
        Screens.settle();
        assertEquals("等待审核", status(row(withdrawal, 0)).getText().toString());
        assertEquals(ContextCompat.getColor(r, R.color.wal_text), status(row(withdrawal, 0)).getCurrentTextColor());
        assertEquals("已驳回", status(row(withdrawal, 1)).getText().toString());
        pager.setCurrentItem(2);
        Screens.settle();
        View transfer = page(r, 2);
        // The transfer row names and numbers the payee, 13700080052, with the amount 5.
        assertEquals("转出方姓名：孙收", text(row(transfer, 0), R.id.tv_record_reach_money_time));
        assertEquals("转出方手机号：13700080052", text(row(transfer, 0), R.id.tv_record_money_location));
        assertEquals("数量：5", text(row(transfer, 0), R.id.tv_record_amount));
    }

    /**
     * The status view of a record row, which holds both the status text and the color checked
     * above.
     */
    private static TextView status(View row) {
        return row.findViewById(R.id.tv_to_btc_money);
    }

    /**
     * First clicks recharge on the wallet tab and destroys the main screen before settling, so the
     * reply that would open the deposit screen must start nothing. Then a deposit screen is
     * destroyed without its back control before an arrival of 5 is made.
     */
    @Test
    public void screensLeftBeforeTheirRepliesOpenNothingAndPollNoMore() throws Exception {
        holder("13700080071", "钱八");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        Screens.settle();
        main.findViewById(R.id.btn_wallet).performClick();
        Screens.settle();
        View usdt = row(main.getSupportFragmentManager().findFragmentByTag("walletFragmentTag").getView(), 0);
        Screens.click(usdt.findViewById(R.id.tv_wallet_Recharge));
        host.pause().stop().destroy();
        Screens.settle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The deposit screen goes without its back icon or key (turned, or closed by the system):
        // an arrival after that is left for the next deposit screen to report.
        ActivityController<AutomaticChargeActivity> deposit = Robolectric.buildActivity(AutomaticChargeActivity.class,
                new Intent().putExtra("unit", "USDT").putExtra("currencyId", "1")).setup();
        Screens.settle();
        deposit.pause().stop().destroy();
        WalletApi.arrive(backend, "13700080071", "USDT", 5);
        // Waits over five seconds so that a timer the destroyed screen might still run has time to
        // fire. The fill endpoint for currency 1 must then still answer success.
        Thread.sleep(5500);
        Screens.settle();
        assertEquals("success", api("13700080071", "GET", "/app/coin/fill/1"));
    }

    /**
     * Typing the payee's phone and settling fills in the payee's name. The transfer button opens a
     * confirm dialog showing that name, and its confirm view sends 12. 30 − 12 leaves the payer 18
     * and the payee 12, and the payee's log lists it as incoming.
     */
    @Test
    public void transferLooksUpThePayeeConfirmsAndMovesTheCoins() throws Exception {
        holder("13700080062", "李收");
        holder("13700080061", "钱七");
        backend.deposit("13700080061", "USDT", 30);
        TransferAccountsActivity t = Robolectric.buildActivity(TransferAccountsActivity.class, new Intent()
                .putExtra("currencyId", "1").putExtra("name", "USDT")).setup().get();
        ((EditText) t.findViewById(R.id.transfer_phone_edit)).setText("13700080062");
        Screens.settle();
        assertEquals("李收", text(t, R.id.transfer_name_tv));
        ((EditText) t.findViewById(R.id.transfer_number_edit)).setText("12");
        ((EditText) t.findViewById(R.id.transfer_pwd_edit)).setText("123456");
        tap(t, t.findViewById(R.id.transfer_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("对方姓名：李收", text(confirm.getWindow().getDecorView(), R.id.iv_tip2));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("转账成功!", Screens.toast());
        assertTrue(t.isFinishing());
        assertEquals(18, backend.balance("13700080061", "USDT")[0], 1e-9);
        assertEquals(12, backend.balance("13700080062", "USDT")[0], 1e-9);
        assertEquals("转入", rows("13700080062", "/app/coin/transfer/log", "1").get(0).get("type"));
    }
}
