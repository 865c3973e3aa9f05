/*
 * Robolectric tests for the Mine tab's screens against one shared Backend, whose user records the
 * tests edit directly (verification state, trade password, payment accounts) before building a
 * screen and read afterwards to check what was posted. Each test signs in with its own phone
 * number, builds the activity under test, clicks and settles, and then reads views, toasts, the
 * latest dialog or popup, and the next started intent. Photo flows are driven by replaying
 * recorded start-for-result intents, with a generated JPEG returned as the picked file. Dropped
 * uploads are simulated by cancelling every OkHttp call right after a step starts them. The @After
 * step runs queued main-looper work so that no pending task carries into the next test.
 */
package com.evbelio.iscoding.spacetimetreasure.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.InviteFriendActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.MineRecommendActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.PayManageActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.RealNameRzActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SetActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.UpdatePwdActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.VXActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.YHKActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.ZFBActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs: security centre, passwords, verification, payment methods, invitations. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set once for the class; tests add users and change their fields in place, so each test uses
     * its own phone numbers to keep records apart.
     */
    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /**
     * Lets the main looper run what a test's last click left queued: ButterKnife ignores every
     * click until its re-enabling runnable has run, and the queue does not outlive the test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen and forgets the screens that opened on the way. */
    private static void signIn(String phone) throws Exception {
        Screens.signIn(phone);
        // Consumes every intent recorded on the application shadow, so later next() calls only see
        // intents started by the screen under test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen the login opened
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call consumes one recorded intent; null means nothing was started, which assertNull
     * uses to show a click was blocked.
     */
    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText passes through the field's filters and watchers, which is how passwordRules sees
     * characters dropped or cut off.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the tip text of the most recent dialog; it fails if that dialog has no iv_tip view.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_tip)).getText().toString();
    }

    /** Signs in a user who is verified and has the trade password 123456. */
    private static Backend.User verifiedUser(String phone) throws Exception {
        // A null parent id means no inviter; the fields are set before sign-in so the screens load
        // the verified state (1) and the trade password.
        Backend.User u = backend.addUser(phone, "abc123", null);
        u.full_name = "张三";
        u.panda_verified = "1";
        u.trade_password = "123456";
        signIn(phone);
        return u;
    }

    /** Types the trade password into the password popup that is showing. */
    private static void tradePassword(String password) throws Exception {
        // No confirm button is clicked: the tests read the outcome right after typing and
        // settling.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.lib_pay_pwd_input)).setText(password);
        Screens.settle();
    }

    /** A small picture file, as the camera or the gallery would give one. */
    private static File picture(String name) throws Exception {
        // Produces a 60 by 60 solid blue JPEG at quality 90 in the cache dir; calling it again
        // with the same name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Takes the step with the connection dropping under the uploads it starts. */
    private static void dropped(Callable<?> step) throws Exception {
        // The step and the cancel both run while the backend object's monitor is held; settling
        // only runs once it is released.
        synchronized (backend) {
            step.call();
            // Cancels every queued and running call of the dispatcher behind OkHttpUtils, so the
            // uploads the step started end in failure.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        }
        Screens.settle();
    }

    /** Picks a gallery picture through the photo picker the screen has started. */
    private static void pickPhoto(Activity screen) throws Exception {
        choosePhoto(screen);
        Screens.settle();
    }

    /** The same, leaving the upload it starts under way. */
    private static Object choosePhoto(Activity screen) throws Exception {
        // The screen's pending request opens the photo picker, which is built as a real activity
        // from that intent.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, started.intent).setup().get();
        // The picker's add control is found by position as the last child of its content root, so
        // a change to the picker layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The gallery result carries a file uri to the picker, which sets its own result from it.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("qr"))));
        // The picker's result code and intent are handed back to the screen as the answer to its
        // original request, which starts the upload.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Returns null only so that the method fits the Callable that dropped takes.
        return null;
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntriesOnlyWhenLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.btn_mine).performClick();
        Screens.settle();
        assertEquals("登录/注册", text(main, R.id.mine_phone));
        assertEquals("登录", text(main, R.id.out_login_btn));
        // Clears earlier intents so that next() sees only what the pay-line click starts; logged
        // out, that is the login screen.
        shadowOf(main).clearNextStartedActivities();
        Screens.click(main.findViewById(R.id.mine_pay_line));
        assertEquals(LoginActivity.class.getName(), next(main));

        // The activity is rebuilt after sign-in so the tab loads the user's data.
        signIn("13700090001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.btn_mine).performClick();
        Screens.settle();
        shadowOf(main).clearNextStartedActivities();
        // The phone is masked as its first three and last four digits, the UID shows it whole, and
        // the header shows its last two digits, for example 13700090001 gives 01.
        assertEquals("137****0001", text(main, R.id.mine_phone));
        assertEquals("UID:13700090001", text(main, R.id.mine_uid));
        assertEquals("01", text(main, R.id.mine_head_phone_tv));
        assertEquals("退出登录", text(main, R.id.out_login_btn));
        Screens.click(main.findViewById(R.id.mine_save_center_line));
        assertEquals(SecurityCenterActivity.class.getName(), next(main));
    }

    @Test
    public void securityCentreShowsTheStateAndLeadsToVerificationAndPasswords() throws Exception {
        // A new user reads as unverified with no trade password.
        signIn("13700090002");
        SecurityCenterActivity sc = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Screens.settle();
        assertEquals("未认证", text(sc, R.id.security_rz_tv));
        assertEquals("未设置", text(sc, R.id.security_jy_pwd_tv));
        Screens.click(sc.findViewById(R.id.security_rz_line));
        assertEquals(RealNameRzActivity.class.getName(), next(sc));
        Screens.click(sc.findViewById(R.id.security_login_pwd_line));
        // The password line passes type 0 (login password) and the trade-password line type 1
        // (set), because no trade password exists yet.
        assertEquals("0", shadowOf(sc).getNextStartedActivity().getStringExtra("type"));
        Screens.click(sc.findViewById(R.id.security_jy_pwd_line));
        assertEquals("1", shadowOf(sc).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void securityCentreGatesByTheVerificationState() throws Exception {
        signIn("13700090003");
        Backend.User u = backend.users.get("13700090003");
        // Verification codes as the screens show them: 3 under review, 2 failed, 1 verified; with
        // a trade password set, its line passes type 2 (change).
        u.panda_verified = "3";
        u.trade_password = "123456";
        SecurityCenterActivity sc = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Screens.settle();
        assertEquals("审核中", text(sc, R.id.security_rz_tv));
        assertEquals("修改", text(sc, R.id.security_jy_pwd_tv));
        Screens.click(sc.findViewById(R.id.security_rz_line));
        // Under review the verification line opens nothing and shows a dialog.
        assertNull(next(sc));
        assertEquals("实名认证审核中，请耐心等待!", dialogText());
        Screens.click(sc.findViewById(R.id.security_jy_pwd_line));
        assertEquals("2", shadowOf(sc).getNextStartedActivity().getStringExtra("type"));

        // Failed: the line toasts the stored fail reason and then reopens the verification form.
        u.panda_verified = "2";
        u.fail_reason = "照片不清晰";
        sc = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Screens.settle();
        assertEquals("认证失败", text(sc, R.id.security_rz_tv));
        Screens.click(sc.findViewById(R.id.security_rz_line));
        assertEquals("认证失败原因:照片不清晰,请重新认证!", Screens.toast());
        assertEquals(RealNameRzActivity.class.getName(), next(sc));

        // Verified: the line does nothing.
        u.panda_verified = "1";
        sc = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Screens.settle();
        assertEquals("已认证", text(sc, R.id.security_rz_tv));
        Screens.click(sc.findViewById(R.id.security_rz_line));
        assertNull(next(sc));
    }

    @Test
    public void changeTheLoginPasswordAndSetTheTradePasswordWithTheSmsCode() throws Exception {
        signIn("13700090004");
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent(app(), UpdatePwdActivity.class).putExtra("type", "0")).setup().get();
        // The hint masks the signed-in phone in the same way as the Mine tab.
        assertEquals("请输入137****0004收到的验证码", text(pwd, R.id.update_pwd_phone_tv));
        Screens.click(pwd.findViewById(R.id.update_pwd_verification_code));
        Screens.settle();
        assertEquals("获取验证码成功！", Screens.toast());
        // The code is read from the backend, which recorded the one it sent to this phone.
        type(pwd, R.id.update_pwd_code_edit, backend.smsCode("13700090004"));
        type(pwd, R.id.xin_confirm_pwd_edit, "xyz789");
        type(pwd, R.id.again_xin_pwd_edit, "xyz789");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        Screens.settle();
        assertEquals("登录密码修改成功!", dialogText());
        // A successful change empties the saved loginPwd preference, so the old password is not
        // kept on the device.
        assertEquals("", SharedPrefsUtil.getValue(app(), "loginPwd", ""));
        // Logging in with the new password proves the backend stored it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, "13700090004");
        type(login, R.id.login_pwd_edit, "xyz789");
        Screens.click(login.findViewById(R.id.login_btn));
        Screens.settle();
        assertEquals("登录成功", Screens.toast());

        // Type 1 sets the trade password with an SMS code in the same way; the backend keeps the
        // new value.
        pwd = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent(app(), UpdatePwdActivity.class).putExtra("type", "1")).setup().get();
        Screens.click(pwd.findViewById(R.id.update_pwd_verification_code));
        Screens.settle();
        type(pwd, R.id.update_pwd_code_edit, backend.smsCode("13700090004"));
        type(pwd, R.id.xin_confirm_pwd_edit, "135790");
        type(pwd, R.id.again_xin_pwd_edit, "135790");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        Screens.settle();
        assertEquals("设置成功!", dialogText());
        assertEquals("135790", backend.users.get("13700090004").trade_password);
    }

    @Test
    public void passwordRules() throws Exception {
        signIn("13700090005");
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent(app(), UpdatePwdActivity.class).putExtra("type", "0")).setup().get();
        // The checks run in a fixed order (empty, format, match, empty code, wrong code), and each
        // fails before any request is sent until the code step.
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        assertEquals("密码不能为空", Screens.toast());
        type(pwd, R.id.xin_confirm_pwd_edit, "123456");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        // An all-digit 123456 fails the format check, while abc1234 below passes it.
        assertEquals("密码格式不正确,6~18位数字、字母组成", Screens.toast());
        // The field drops the hyphen as it is typed.
        type(pwd, R.id.xin_confirm_pwd_edit, "abc-1234");
        assertEquals("abc1234", text(pwd, R.id.xin_confirm_pwd_edit));
        type(pwd, R.id.again_xin_pwd_edit, "abc1235");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        assertEquals("两次输入的密码不一致！", Screens.toast());
        type(pwd, R.id.again_xin_pwd_edit, "abc1234");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        assertEquals("验证码不能为空", Screens.toast());
        // A wrong code is only refused by the server, so this check needs the settle that follows.
        type(pwd, R.id.update_pwd_code_edit, "000000");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        Screens.settle();
        assertEquals("验证码错误", Screens.toast());
        // The stored login password is still the one given at sign-up.
        assertEquals("abc123", backend.users.get("13700090005").password);

        pwd = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent(app(), UpdatePwdActivity.class).putExtra("type", "2")).setup().get();
        // In type 2 the field keeps only digits and at most six of them: 12a becomes 12 and
        // 1234567 becomes 123456.
        type(pwd, R.id.xin_confirm_pwd_edit, "12a");
        assertEquals("12", text(pwd, R.id.xin_confirm_pwd_edit));
        type(pwd, R.id.xin_confirm_pwd_edit, "1234567");
        assertEquals("123456", text(pwd, R.id.xin_confirm_pwd_edit));
        // Five digits get past input but are refused on submit.
        type(pwd, R.id.xin_confirm_pwd_edit, "12345");
        Screens.click(pwd.findViewById(R.id.update_pwd_btn));
        assertEquals("请输入6位交易密码", Screens.toast());
    }

    @Test
    public void verifyWithAPassportAndItsThreePhotos() throws Exception {
        signIn("13700090006");
        RealNameRzActivity rz = Robolectric.buildActivity(RealNameRzActivity.class).setup().get();
        type(rz, R.id.input_truename_edit, "李四");
        type(rz, R.id.input_card_edit, "E12345678");
        Screens.click(rz.findViewById(R.id.llayout_id_card));
        // Position 1 in the document dialog is the passport, which shows the photo slots.
        chooseDocument(1);
        assertEquals("护照", text(rz, R.id.zj_tv));
        assertEquals(View.VISIBLE, rz.findViewById(R.id.card_z_icon).getVisibility());
        // With a passport the front photo is checked before anything is posted.
        Screens.click(rz.findViewById(R.id.save));
        assertEquals("请上传证件正面照片在进行认证!", Screens.toast());
        // A front photo whose upload drops is asked for again.
        Screens.click(rz.findViewById(R.id.card_z_icon));
        // Item 0 of the source chooser starts the gallery for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final Intent pick = shadowOf(rz).getNextStartedActivityForResult().intent;
        // The card picture arrives while the connection drops, so its upload fails.
        dropped(() -> {
            shadowOf(rz).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("card"))));
            return null;
        });
        // After the failure the slot stays empty and the save button asks for the front photo
        // again.
        assertEquals("图片上传是失败!", Screens.toast());
        Screens.click(rz.findViewById(R.id.save));
        assertEquals("请上传证件正面照片在进行认证!", Screens.toast());
        // Fills the three photo slots in turn; each upload settles before the next slot is
        // clicked.
        for (int id : new int[]{R.id.card_z_icon, R.id.card_f_icon, R.id.card_sc_icon}) {
            Screens.click(rz.findViewById(id));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent gallery = shadowOf(rz).getNextStartedActivityForResult().intent;
            shadowOf(rz).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("card" + id))));
            Screens.settle();
        }
        // Posting sets the state to under review (3), stores the name and number, and closes the
        // form.
        Screens.click(rz.findViewById(R.id.save));
        Screens.settle();
        assertEquals("已提交认证请求,请等待处理!", Screens.toast());
        assertTrue(rz.isFinishing());
        Backend.User u = backend.users.get("13700090006");
        assertEquals("3", u.panda_verified);
        assertEquals("李四", u.full_name);
        assertEquals("E12345678", u.card_no);
    }

    /** Lays a list out, so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measures at exactly 1000 px wide and at most 2000 px high, then lays out, so the
        // RecyclerView creates view holders for its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Clicks a document type in the dialog that is showing. */
    private static void chooseDocument(int position) {
        // Lays out the dialog's list first, because without a layout pass no row at the position
        // would exist.
        RecyclerView list = laidOut((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView));
        clickText(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static boolean clickText(View v) {
        // Searches depth first, trying the view itself before its children, and clicks the first
        // one with a click listener; it returns false when none has one.
        if (v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void verifyWithTheIdentityCardAloneAndReopenTheForm() throws Exception {
        signIn("13700090007");
        RealNameRzActivity rz = Robolectric.buildActivity(RealNameRzActivity.class).setup().get();
        Screens.click(rz.findViewById(R.id.save));
        // The checks run in order: name, document, number, format.
        assertEquals("真实姓名不能为空", Screens.toast());
        type(rz, R.id.input_truename_edit, "王五");
        Screens.click(rz.findViewById(R.id.save));
        assertEquals("请选择您的证件!", Screens.toast());
        Screens.click(rz.findViewById(R.id.llayout_id_card));
        // Position 0 is the identity card, which hides the photo slots and needs no pictures.
        chooseDocument(0);
        assertEquals(View.GONE, rz.findViewById(R.id.card_z_icon).getVisibility());
        Screens.click(rz.findViewById(R.id.save));
        assertEquals("证件号码不可为空!", Screens.toast());
        type(rz, R.id.input_card_edit, "1234");
        Screens.click(rz.findViewById(R.id.save));
        Screens.settle();
        // The format message only appears after settling.
        assertEquals("身份证号码格式不正确", Screens.toast());
        // A well-formed 18-character number ending in X is accepted and posts the request.
        type(rz, R.id.input_card_edit, "11010519491231002X");
        Screens.click(rz.findViewById(R.id.save));
        Screens.settle();
        assertEquals("已提交认证请求,请等待处理!", Screens.toast());
        assertEquals("3", backend.users.get("13700090007").panda_verified);

        // The document choice stays posted: the form opens again with the photo slots hidden.
        rz = Robolectric.buildActivity(RealNameRzActivity.class).setup().get();
        // The reopened form loads the posted document type and hides the photo slots again.
        assertEquals(View.GONE, rz.findViewById(R.id.card_z_icon).getVisibility());
    }

    @Test
    public void payManageShowsTheMethodsAndUnbindsWithTheTradePassword() throws Exception {
        Backend.User u = verifiedUser("13700090008");
        // Setting the Alipay account on the backend makes that method read as bound, with its
        // unbind button shown.
        u.alipay = "zs@example.com";
        PayManageActivity pm = Robolectric.buildActivity(PayManageActivity.class).setup().get();
        Screens.settle();
        assertEquals("已绑定", text(pm, R.id.tv_pay_zfb));
        assertEquals(View.VISIBLE, pm.findViewById(R.id.tv_pay_zfb_unbind_tv).getVisibility());
        assertEquals("未绑定", text(pm, R.id.tv_pay_vx));
        assertEquals(View.GONE, pm.findViewById(R.id.tv_pay_vx_unbind_tv).getVisibility());

        // Unbinding asks for the trade password; a wrong one is refused and the account stays
        // bound.
        Screens.click(pm.findViewById(R.id.tv_pay_zfb_unbind_tv));
        tradePassword("654321");
        assertEquals("交易密码错误", Screens.toast());
        // The right password clears the account on the backend and updates the label.
        Screens.click(pm.findViewById(R.id.tv_pay_zfb_unbind_tv));
        tradePassword("123456");
        assertEquals("成功解除绑定!", Screens.toast());
        assertEquals("未绑定", text(pm, R.id.tv_pay_zfb));
        assertEquals("", u.alipay);

        // An unbound method opens its bind screen in add mode.
        Screens.click(pm.findViewById(R.id.rlayout_pay_vx));
        Screens.settle();
        Intent intent = shadowOf(pm).getNextStartedActivity();
        assertEquals(VXActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("add", intent.getStringExtra("type"));
    }

    @Test
    public void bindingPaymentMethodsNeedsVerificationAndATradePassword() throws Exception {
        signIn("13700090009");
        Backend.User u = backend.users.get("13700090009");
        // Each row pairs a verification state and a trade password with the dialog expected:
        // unverified, under review, and verified with no trade password.
        String[][] cases = {
                {"0", null, "请先去个人中心-安全中心实名认证才可绑定付款方式!"},
                {"3", null, "实名认证审核中，暂不能绑定付款方式!"},
                {"1", null, "请先去个人中心-安全中心设置交易密码才可绑定付款方式!"},
        };
        // A fresh screen per case loads the state just set; clicking the bank card row shows the
        // dialog and starts nothing.
        for (String[] c : cases) {
            u.panda_verified = c[0];
            u.trade_password = c[1];
            PayManageActivity pm = Robolectric.buildActivity(PayManageActivity.class).setup().get();
            Screens.settle();
            Screens.click(pm.findViewById(R.id.rlayout_pay_yhk));
            Screens.settle();
            assertEquals(c[2], dialogText());
            assertNull(next(pm));
        }
    }

    @Test
    public void bindAlipayWithItsQrImageThenSeeItAgainInUpdateMode() throws Exception {
        Backend.User u = verifiedUser("13700090010");
        // Granting storage and camera up front lets the photo slot open the picker without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ZFBActivity zfb = Robolectric.buildActivity(ZFBActivity.class,
                new Intent(app(), ZFBActivity.class).putExtra("type", "add")).setup().get();
        assertEquals("张三", text(zfb, R.id.zfb_name_tv));
        type(zfb, R.id.et_zfb_user, "zs@example.com");
        Screens.click(zfb.findViewById(R.id.btn_zfb_confirm));
        // An account alone is refused until a QR picture is uploaded.
        assertEquals("请上传支付宝的二维码图片", Screens.toast());
        ((ViewGroup) zfb.findViewById(R.id.add_info_photos)).getChildAt(0).performClick();
        // Picks and uploads the QR picture, then settles.
        pickPhoto(zfb);
        Screens.click(zfb.findViewById(R.id.btn_zfb_confirm));
        tradePassword("123456");
        assertEquals("支付宝信息设置成功", Screens.toast());
        assertTrue(zfb.isFinishing());
        assertEquals("zs@example.com", u.alipay);

        // Signs in again before the update-mode screen is built.
        signIn("13700090010");
        zfb = Robolectric.buildActivity(ZFBActivity.class,
                new Intent(app(), ZFBActivity.class).putExtra("type", "update")).setup().get();
        Screens.settle();
        assertEquals("zs@example.com", text(zfb, R.id.et_zfb_user));
        ArrayList<String> shown = ((BGASortableNinePhotoLayout)
                zfb.findViewById(R.id.add_info_photos)).getData();
        assertEquals(1, shown.size());
        // The update screen shows one picture, whose url starts with the app's image base.
        assertTrue(shown.get(0).startsWith(UrlConstant.imgUrltwo));
        // Reading bytes from that url proves the uploaded image is served.
        try (InputStream in = new URL(shown.get(0)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void bindWechatWithItsQrImage() throws Exception {
        Backend.User u = verifiedUser("13700090011");
        // Two screens are used: the first loses its upload, the second completes the bind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // An upload that drops closes the loading circle, and its picture is asked for again.
        VXActivity lost = Robolectric.buildActivity(VXActivity.class,
                new Intent(app(), VXActivity.class).putExtra("type", "add")).setup().get();
        ((ViewGroup) lost.findViewById(R.id.add_info_photos)).getChildAt(0).performClick();
        // The picture is chosen while the connection drops, so its upload fails.
        dropped(() -> choosePhoto(lost));
        assertEquals("图片上传是失败!", Screens.toast());
        // The failure also closes the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(lost, R.id.et_vx_user, "zs_wx");
        Screens.click(lost.findViewById(R.id.btn_vx_confirm));
        assertEquals("请上传微信的二维码图片", Screens.toast());

        // A fresh screen with the account typed before the picture completes the bind after the
        // trade password.
        VXActivity vx = Robolectric.buildActivity(VXActivity.class,
                new Intent(app(), VXActivity.class).putExtra("type", "add")).setup().get();
        type(vx, R.id.et_vx_user, "zs_wx");
        ((ViewGroup) vx.findViewById(R.id.add_info_photos)).getChildAt(0).performClick();
        pickPhoto(vx);
        Screens.click(vx.findViewById(R.id.btn_vx_confirm));
        tradePassword("123456");
        assertEquals("微信信息设置成功", Screens.toast());
        assertEquals("zs_wx", u.wechat);
        assertTrue(!u.wechat_id.isEmpty());
    }

    @Test
    public void bindABankCard() throws Exception {
        Backend.User u = verifiedUser("13700090012");
        YHKActivity yhk = Robolectric.buildActivity(YHKActivity.class,
                new Intent(app(), YHKActivity.class).putExtra("type", "add")).setup().get();
        // The bank name is checked first, on the client.
        Screens.click(yhk.findViewById(R.id.btn_yhk_confirm));
        assertEquals("开户银行不可为空!", Screens.toast());
        type(yhk, R.id.et_yhk_location, "招商银行北京分行");
        // A four-digit card number passes the client checks and is only refused after the trade
        // password, in an error popup.
        type(yhk, R.id.et_bank_user, "6225");
        Screens.click(yhk.findViewById(R.id.btn_yhk_confirm));
        tradePassword("123456");
        // The error text sits in the latest popup, which is dismissed before the retry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("银行卡号格式不正确", ((TextView) popup.getContentView().findViewById(R.id.pop_error_tv)).getText().toString());
        popup.dismiss();
        // A 16-digit number is accepted, and the backend stores the card and bank name.
        type(yhk, R.id.et_bank_user, "6225880112345678");
        Screens.click(yhk.findViewById(R.id.btn_yhk_confirm));
        tradePassword("123456");
        assertEquals("银行卡信息设置成功", Screens.toast());
        assertEquals("6225880112345678", u.bank_card);
        assertEquals("招商银行北京分行", u.bank_name);
    }

    @Test
    public void inviteFriendsShowsTheCodeCopiesItAndSavesTheQrAfterThePermission() throws Exception {
        signIn("13700090013");
        String code = backend.users.get("13700090013").invite_code;
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        Screens.settle();
        assertEquals("邀请码:" + code, text(invite, R.id.tv_qr_url));
        assertTrue(((ImageView) invite.findViewById(R.id.tj_code_icon)).getDrawable() instanceof BitmapDrawable);
        Screens.click(invite.findViewById(R.id.btn_copy));
        assertEquals("复制成功", Screens.toast());
        assertEquals(code, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        Screens.click(invite.findViewById(R.id.save_code_btn));
        // Saving the QR image first asks for read and write storage, in that order.
        String[] perms = shadowOf(invite).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(perms));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric does not answer permission requests, so the test grants them and delivers
        // the result itself with request code 10.
        invite.onRequestPermissionsResult(10, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("保存图片成功", Screens.toast());
    }

    @Test
    public void referralsCountTheUsersRegisteredWithMyCode() throws Exception {
        signIn("13700090016");
        Backend.User me = backend.users.get("13700090016");
        // Both new users name this user as their parent, so they count as referrals.
        backend.addUser("13700090017", "abc123", me.id);
        backend.addUser("13700090018", "abc123", me.id);
        MineRecommendActivity tj = Robolectric.buildActivity(MineRecommendActivity.class).setup().get();
        Screens.settle();
        // Whitespace is stripped before comparing, because only the words and numbers matter here.
        assertEquals("推荐总人数:2人", text(tj, R.id.tj_people_num_tv).replaceAll("\\s", ""));
        assertEquals("总推荐业绩:¥0.00", text(tj, R.id.tj_all_price_tv).replaceAll("\\s", ""));
        // The list is laid out so that its rows exist; each row masks the phone and shows zero
        // turnover.
        RecyclerView list = laidOut((RecyclerView) tj.findViewById(R.id.swipe_target));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("137****0017", ((TextView) row.findViewById(R.id.item_tj_phone_tv)).getText().toString());
        assertEquals("¥0.00", ((TextView) row.findViewById(R.id.item_tj_price_tv)).getText().toString());
    }

    @Test
    public void enterTheInvitersCodeOnceInSettings() throws Exception {
        // The inviter is a separate user whose invite code is typed into the settings dialog.
        Backend.User inviter = backend.addUser("13700090014", "abc123", null);
        inviter.full_name = "赵六";
        signIn("13700090015");
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = settings.get();
        assertEquals("填写邀请码", text(set, R.id.set_invite_tv));
        Screens.click(set.findViewById(R.id.set_invite_line));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_view_edit)).setText(inviter.invite_code);
        // Settles before pressing confirm so that the typed code is in place.
        Screens.settle();
        dialog.findViewById(R.id.dialog_view_sure).performClick();
        Screens.settle();
        assertEquals("邀请码填写成功!", Screens.toast());
        // The label shows K000000 followed by the inviter's id, for example id 5 gives K0000005,
        // and the backend records the inviter as parent.
        assertEquals("K000000" + inviter.id, text(set, R.id.set_invite_tv));
        assertEquals(inviter.id, backend.users.get("13700090015").parent_user_id);
        // The first screen is torn down so that the second reads the saved code from scratch.
        settings.pause().stop().destroy();

        // A new settings screen shows the same label, so the code is loaded from the account, not
        // kept in the old screen.
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Screens.settle();
        assertEquals("K000000" + inviter.id, text(set, R.id.set_invite_tv));
    }
}
