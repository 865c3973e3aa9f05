/*
 * Drives the wallet screens under Robolectric against one in-process Backend shared by the class,
 * and each test registers its own holder number so balances and records stay apart. The helpers
 * build the withdraw form for currency 1, then fill it, submit it and return the toast, so most
 * assertions compare the exact message one step produces. The tests cover the gate a wallet row
 * shows until verification and a trade password exist, and the 1% fee shown under the withdraw
 * amount. They also cover the order of form checks before the server's refusals, the proof upload
 * of a manual deposit, and transfer refusals, and they use backend balances and record lists to
 * confirm that refused actions left nothing behind.
 */
package com.evbelio.iscoding.spacetimetreasure.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.ChargeMoneyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.CurrencyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.TransferAccountsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.api;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.holder;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.picture;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.row;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.rows;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.tap;
import static com.evbelio.iscoding.spacetimetreasure.wallet.Wallet.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules the wallet jobs rest on: the gate before deposits and withdrawals, the fee, the checks. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    /**
     * Started once for the whole class, so state left by one test is still there in the next; the
     * distinct phone numbers are what keep the tests independent.
     */
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /**
     * The extras open the form in withdraw mode for currency 1 labelled USDT; a test that adds an
     * address must build a new form, because the address state is read when the form is set up.
     */
    static CurrencyActivity withdrawForm() throws Exception {
        CurrencyActivity w = Robolectric.buildActivity(CurrencyActivity.class, new Intent().putExtra("type", "zc")
                .putExtra("bztext", "USDT").putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        return w;
    }

    /** Fills the withdraw form, submits it and answers the toast. */
    static String withdraw(CurrencyActivity w, String num, String pwd, String code) throws Exception {
        ((EditText) w.findViewById(R.id.activity_tb_number)).setText(num);
        ((EditText) w.findViewById(R.id.activity_tb_jiaoyi_psw)).setText(pwd);
        ((EditText) w.findViewById(R.id.activity_tb_input_verification_code)).setText(code);
        // The fields are filled in the order amount, trade password, code, and only the toast
        // comes back, so callers compare one message per submission.
        tap(w, w.findViewById(R.id.activity_tb_finish_btn));
        return Screens.toast();
    }

    @Test
    public void depositAndWithdrawWaitForVerificationAndTradePassword() throws Exception {
        // holder hands back the live Backend.User, and the loop below edits its fields in place so
        // that each tap sees a new verification state without rebuilding the screen.
        Backend.User u = holder("13700081001", "钱甲");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.btn_wallet).performClick();
        Screens.settle();
        // Row 0 of the wallet fragment, looked up by its tag, is taken to be the USDT row whose
        // withdraw button is tapped.
        View usdt = row(main.getSupportFragmentManager().findFragmentByTag("walletFragmentTag").getView(), 0);
        // Each case holds the verification state, the failure reason and the tip expected; in the
        // "2" case the reason is embedded in the tip, so it has to come through from the backend.
        String[][] cases = {
                {"0", "", "请先去个人中心-安全中心实名认证才可进行交易!"},
                {"3", "", "实名认证审核中，暂不能进行交易!"},
                {"2", "照片模糊", "认证失败原因:照片模糊,请重新认证!"},
                {"1", "", "请先去个人中心-安全中心设置交易密码才可进行交易!"},
        };
        // With no trade password, even the verified state "1" stops at the gate, this time with
        // the prompt to set a password.
        u.trade_password = null;
        for (String[] c : cases) {
            u.panda_verified = c[0];
            u.fail_reason = c[1];
            // tap is expected to return null for every state, and the refusal is observed only
            // through the tip dialog read next.
            assertEquals(null, tap(main, usdt.findViewById(R.id.tv_wallet_withdraw_money)));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertEquals(c[2], text(tip.getWindow().getDecorView(), R.id.iv_tip));
        }
        // This confirms the last tip, the one from the password case, and it must lead to the
        // security center.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(SecurityCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountAfterFeeFollowsTheTypedAmount() throws Exception {
        holder("13700081011", "钱乙");
        // A balance and an address are both needed before a real withdrawal can go through at the
        // end of this test.
        backend.deposit("13700081011", "USDT", 20);
        api("13700081011", "POST", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        CurrencyActivity w = withdrawForm();
        EditText num = w.findViewById(R.id.activity_tb_number);
        // Typing "." and then "5" is read as 0.5, and the displayed arrival amount is 0.5 × 0.99 =
        // 0.495.
        num.setText(".");
        num.append("5");
        assertEquals("0.495", text(w, R.id.activity_tb_getmoney));
        // 12.5 × 0.99 = 12.375, the same figure the server stores below as arrive_amount.
        num.setText("12.5");
        assertEquals("12.375", text(w, R.id.activity_tb_getmoney));
        // An empty amount shows 0 instead of clearing the figure or failing to parse.
        num.setText("");
        assertEquals("0", text(w, R.id.activity_tb_getmoney));
        tap(w, w.findViewById(R.id.activity_tb_get_verification_code));
        // The code is read from the backend after the tap above asked for one; 123456 is the trade
        // password that succeeds everywhere in these tests.
        assertEquals("提币成功!", withdraw(w, "12.5", "123456", backend.smsCode("13700081011")));
        // The first row of this holder's withdrawal list is the one just made, because no other
        // withdrawal exists for this number.
        Map<String, Object> record = rows("13700081011", "/app/coin/own/tibi", "1").get(0);
        assertEquals("12.375", record.get("arrive_amount"));
    }

    @Test
    public void withdrawChecksTheFormThenTheServerRefuses() throws Exception {
        holder("13700081021", "钱丙");
        backend.deposit("13700081021", "USDT", 6000);
        CurrencyActivity w = withdrawForm();
        // Without an address the form shows the no-address note at once, and the client checks
        // still run first.
        assertEquals("您还没有提币地址!", text(w, R.id.activity_currency_not_address));
        // Each submission fills one more field, so the next check in order is reached: amount
        // empty, zero, password empty, password not six digits, code empty, code not six digits,
        // and only then the missing address.
        assertEquals("请输入提币数量!", withdraw(w, "", "", ""));
        assertEquals("转账币数不能为0!", withdraw(w, "0", "", ""));
        assertEquals("交易密码不能为空", withdraw(w, "10", "", ""));
        assertEquals("请输入6位交易密码", withdraw(w, "10", "123", ""));
        assertEquals("验证码不可为空!", withdraw(w, "10", "123456", ""));
        assertEquals("请输入6位验证码！", withdraw(w, "10", "123456", "123"));
        assertEquals("您还没有提币地址!", withdraw(w, "10", "123456", "123456"));

        // The address is added through the API and the form is rebuilt so it picks the address up.
        api("13700081021", "POST", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        w = withdrawForm();
        api("13700081021", "POST", "/app/sms", "phone_number", "13700081021", "type", "send");
        String code = backend.smsCode("13700081021");
        // This guarantees a code that differs from the real one, even if the real code happens to
        // be all zeros.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // These four refusals come from the server: wrong password, wrong code, below the minimum
        // of 1 and above the maximum of 5000.
        assertEquals("交易密码错误", withdraw(w, "10", "654321", code));
        assertEquals("验证码错误", withdraw(w, "10", "123456", wrong));
        assertEquals("单次提币数量不能少于1个", withdraw(w, "0.5", "123456", code));
        assertEquals("单次提币数量不能超过5000个", withdraw(w, "5001", "123456", code));
        // Five direct withdrawals of 1000, each with a freshly sent code, use up the day's
        // allowance.
        for (int i = 0; i < 5; i++) {
            api("13700081021", "POST", "/app/sms", "phone_number", "13700081021", "type", "send");
            api("13700081021", "POST", "/app/coin/tibi", "num", "1000", "trade_pwd", "123456", "address", "0xaaa",
                    "currencyId", "1", "phone_code", backend.smsCode("13700081021"));
        }
        // The sixth attempt is refused, and the balance confirms that none of the refused form
        // submissions took anything: 6000 − 5 × 1000 = 1000.
        assertEquals("今日提币次数已达上限", withdraw(w, "10", "123456", code));
        assertEquals(1000, backend.balance("13700081021", "USDT")[0], 1e-9);
    }

    @Test
    public void manualDepositNeedsAmountPasswordAndAProofFromTheGallery() throws Exception {
        holder("13700081031", "钱丁");
        ChargeMoneyActivity a = Robolectric.buildActivity(ChargeMoneyActivity.class, new Intent().putExtra("unit", "STT")
                .putExtra("currencyId", "4").putExtra("ptaddress", "PTSTT00000000000000000000000000004")).setup().get();
        EditText num = a.findViewById(R.id.sd_chongb_number_edit);
        EditText pwd = a.findViewById(R.id.sd_jy_pwd_edit);
        // The client checks run in the order amount, trade password, proof image, each shown by
        // filling one more field.
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("充值数量不可为空!", Screens.toast());
        num.setText("50");
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("交易密码不可为空!", Screens.toast());
        pwd.setText("654321");
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("请上传您的转账凭证图片!", Screens.toast());

        // The picture button opens a chooser, and item 0 starts a GET_CONTENT request, which is
        // answered by hand below.
        tap(a, a.findViewById(R.id.cz_icon));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File photo = picture(new File(a.getCacheDir(), "gallery/proof.jpg"));
        // The picked file is handed back as a file Uri, and settling afterwards lets the upload of
        // the proof finish before submitting.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.settle();
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        // With a proof present, the wrong password 654321 is now refused by the server instead of
        // by the form.
        assertEquals("交易密码错误", Screens.toast());
        pwd.setText("123456");
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("充币成功!", Screens.toast());
    }

    @Test
    public void manualDepositWaitsForTheUploadOfTheProofLastPicked() throws Exception {
        holder("13700081051", "钱己");
        ChargeMoneyActivity a = Robolectric.buildActivity(ChargeMoneyActivity.class, new Intent().putExtra("unit", "STT")
                .putExtra("currencyId", "4").putExtra("ptaddress", "PTSTT00000000000000000000000000004")).setup().get();
        ((EditText) a.findViewById(R.id.sd_chongb_number_edit)).setText("80");
        ((EditText) a.findViewById(R.id.sd_jy_pwd_edit)).setText("123456");
        // Two proofs are picked one after the other, but only the first is allowed to settle.
        for (String name : new String[]{"first.jpg", "second.jpg"}) {
            tap(a, a.findViewById(R.id.cz_icon));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            File photo = picture(new File(a.getCacheDir(), "gallery/" + name));
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            if (name.equals("first.jpg")) {
                Screens.settle();
            }
        }
        // Submitted while the second proof is still on its way up.
        a.findViewById(R.id.sd_chongb_finish_btn).performClick();
        // The form refuses while the latest pick is still uploading, even though an earlier proof
        // finished.
        assertEquals("请上传您的转账凭证图片!", Screens.toast());
        Screens.settle();
        // No deposit record may exist after the refused attempt, so the refusal happened before
        // any request was sent.
        assertEquals(0, rows("13700081051", "/app/coin/own/fill", "4").size());
        tap(a, a.findViewById(R.id.sd_chongb_finish_btn));
        assertEquals("充币成功!", Screens.toast());
        // Exactly one record after the successful retry.
        assertEquals(1, rows("13700081051", "/app/coin/own/fill", "4").size());
    }

    @Test
    public void transferRefusesUnknownPayeesWrongPasswordsAndShortBalances() throws Exception {
        // The payee is registered first so that its number resolves to a name later.
        holder("13700081042", "收款人");
        holder("13700081041", "钱戊");
        backend.deposit("13700081041", "USDT", 5);
        TransferAccountsActivity t = Robolectric.buildActivity(TransferAccountsActivity.class, new Intent()
                .putExtra("currencyId", "1").putExtra("name", "USDT")).setup().get();
        EditText phone = t.findViewById(R.id.transfer_phone_edit);
        // Entering a number looks the payee up by itself; an unknown number produces a toast once
        // the lookup settles.
        phone.setText("13700081049");
        Screens.settle();
        assertEquals("该用户不存在", Screens.toast());
        ((EditText) t.findViewById(R.id.transfer_number_edit)).setText("6");
        ((EditText) t.findViewById(R.id.transfer_pwd_edit)).setText("654321");
        // Submitting with no resolved payee is refused before the password or balance is looked
        // at.
        tap(t, t.findViewById(R.id.transfer_btn));
        assertEquals("未查询到对方姓名!", Screens.toast());
        phone.setText("13700081042");
        Screens.settle();
        // The wrong password is refused first; the right one then fails on the balance, since 6 is
        // more than the 5 deposited.
        for (String[] c : new String[][]{{"654321", "交易密码错误"}, {"123456", "余额不足"}}) {
            ((EditText) t.findViewById(R.id.transfer_pwd_edit)).setText(c[0]);
            tap(t, t.findViewById(R.id.transfer_btn));
            // Each submission asks for confirmation in a dialog, and the request is only sent
            // after confirming.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            Screens.settle();
            assertEquals(c[1], Screens.toast());
        }
        // After both refusals the screen stays open and the balance is still the 5 deposited.
        assertFalse(t.isFinishing());
        assertEquals(5, backend.balance("13700081041", "USDT")[0], 1e-9);
    }
}
