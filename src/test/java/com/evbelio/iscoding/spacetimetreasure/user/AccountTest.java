/*
 * Drives the account screens under Robolectric against the Backend, which the class starts once
 * and seeds or reads per test. Each test builds a screen, fills its fields by id, and clicks. It
 * calls Screens.settle before checking anything that waits on a server reply. Results are read
 * back from three places: the last toast, the values SharedPrefsUtil stores (token, mobile), and
 * the next activity the screen started. Field checks made before any request are asserted without
 * settling, which shows that they run locally.
 */
package com.evbelio.iscoding.spacetimetreasure.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.SplashActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.ForgetLoginPwdActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: start, log in, register, reset the password, session expiry, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test in the class; tests keep apart by each using its own phone number
     * rather than by resetting the Backend.
     */
    private static Backend backend;

    /**
     * Runs once before the first test, so each test can add users and read SMS codes from the same
     * running Backend.
     */
    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /**
     * Reads with "" as the default, so an assertion of "" holds both for a key never written and
     * for one the app cleared.
     */
    private static String prefs(String key) {
        return SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Pops the next intent that the activity started, so a second call sees the one after it. It
     * answers null when nothing was started, which lets a test assert that no screen opened.
     */
    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Sets the text directly, without key events, as the screens read the field contents only when
     * a button is clicked.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        Screens.click(a.findViewById(id));
    }

    /**
     * The first splash runs with no token stored and must open login and finish itself; after the
     * token "t" is stored, a second splash must open the main screen.
     */
    @Test
    public void startOpensLoginWithoutTokenAndMainWithOne() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "t");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    /**
     * A successful login must keep the phone number and a non-empty token but leave the stored
     * password empty.
     */
    @Test
    public void logInStoresTheUserAndOpensMain() throws Exception {
        backend.addUser("13500000001", "abc123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, "13500000001");
        type(login, R.id.login_pwd_edit, "abc123");
        click(login, R.id.login_btn);
        // Lets the login reply arrive; the toast, the prefs and the started activity are only set
        // once it has been handled.
        Screens.settle();
        assertEquals("登录成功", Screens.toast());
        assertEquals("13500000001", prefs("mobile"));
        assertEquals("", prefs("loginPwd"));
        assertFalse(prefs("token").isEmpty());
        assertEquals(MainActivity.class.getName(), next(login));
    }

    /**
     * Walks the checks in the order the screen makes them: empty phone, then bad format, then
     * empty password, then the server's answer to a wrong password. Each click after a fix moves
     * on to the next message.
     */
    @Test
    public void logInChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        backend.addUser("13500000002", "abc123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn);
        assertEquals("手机号不能为空", Screens.toast());
        // Has eleven digits but starts with 2, so it fails only the format check.
        type(login, R.id.login_phone_edit, "23500000002");
        click(login, R.id.login_btn);
        assertEquals("请输入正确格式的手机号码", Screens.toast());
        type(login, R.id.login_phone_edit, "13500000002");
        click(login, R.id.login_btn);
        assertEquals("密码不能为空", Screens.toast());
        type(login, R.id.login_pwd_edit, "wrong1");
        click(login, R.id.login_btn);
        Screens.settle();
        // The refusal comes from the Backend, so after it no token is stored and the main screen
        // is not opened.
        assertEquals("用户名或密码错误", Screens.toast());
        assertEquals("", prefs("token"));
        assertEquals(null, next(login));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.reg_phone_edit, "13500000003");
        click(reg, R.id.reg_get_verification_code);
        Screens.settle();
        assertEquals("获取验证码成功！", Screens.toast());
        // The code is read back from the Backend after the settle above, which is what lets it be
        // typed before the form is submitted.
        type(reg, R.id.reg_code_edit, backend.smsCode("13500000003"));
        type(reg, R.id.reg_pwd_edit, "abc123");
        type(reg, R.id.reg_confirm_pwd_edit, "abc123");
        click(reg, R.id.reg_finish_btn);
        Screens.settle();
        assertEquals("恭喜您，注册成功！", Screens.toast());
        assertTrue(reg.isFinishing());
        // Checks the account the Backend now holds, not only the toast, so the password must
        // really have been sent.
        assertEquals("abc123", backend.users.get("13500000003").password);
    }

    /**
     * Each click fixes one field, so the three messages come in turn. The all-digit "123456" fails
     * the password format, then "abc124" fails the confirmation, and then the code "000000" is
     * refused by the server because no code was ever requested.
     */
    @Test
    public void registerChecksThePasswordRulesAndTheCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.reg_phone_edit, "13500000004");
        type(reg, R.id.reg_code_edit, "000000");
        type(reg, R.id.reg_pwd_edit, "123456");
        click(reg, R.id.reg_finish_btn);
        assertEquals("密码格式不正确,6~18位数字、字母组成", Screens.toast());
        type(reg, R.id.reg_pwd_edit, "abc123");
        type(reg, R.id.reg_confirm_pwd_edit, "abc124");
        click(reg, R.id.reg_finish_btn);
        assertEquals("两次输入的密码不一致！", Screens.toast());
        type(reg, R.id.reg_confirm_pwd_edit, "abc123");
        click(reg, R.id.reg_finish_btn);
        Screens.settle();
        assertEquals("验证码错误", Screens.toast());
        // A refused code must create no account.
        assertFalse(backend.users.containsKey("13500000004"));
    }

    /**
     * Same SMS round trip as registering, but it changes an existing user's password on the
     * Backend from abc123 to xyz789.
     */
    @Test
    public void resetAForgottenPassword() throws Exception {
        backend.addUser("13500000005", "abc123", null);
        ForgetLoginPwdActivity forget = Robolectric.buildActivity(ForgetLoginPwdActivity.class).setup().get();
        type(forget, R.id.forget_pwd_phone_edit, "13500000005");
        click(forget, R.id.forget_pwd_get_verification_code);
        Screens.settle();
        type(forget, R.id.forget_pwd_code_edit, backend.smsCode("13500000005"));
        type(forget, R.id.forget_pwd_pwd_edit, "xyz789");
        type(forget, R.id.forget_pwd_confirm_pwd_edit, "xyz789");
        click(forget, R.id.forget_pwd_finish_btn);
        Screens.settle();
        assertEquals("密码修改成功！", Screens.toast());
        assertEquals("xyz789", backend.users.get("13500000005").password);
    }

    /**
     * Stores a token the Backend does not know, so the first request from the security screen is
     * refused. The screen must then clear both token and mobile, finish, and open the splash.
     */
    @Test
    public void anUnknownTokenEndsTheSessionAndReturnsToSplash() throws Exception {
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "token", "expired");
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "mobile", "13500000006");
        Activity screen = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Screens.settle();
        assertEquals(SplashActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        assertEquals("", prefs("token"));
        assertEquals("", prefs("mobile"));
    }

    /**
     * Logging out takes the mine tab, its button, and the confirm view of the dialog it opens. It
     * must clear the token, finish the main screen and go back to the splash.
     */
    @Test
    public void logOutFromTheMineTab() throws Exception {
        Screens.signIn("13500000007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        main.findViewById(R.id.btn_mine).performClick();
        Screens.settle();
        assertEquals("退出登录", ((TextView) main.findViewById(R.id.out_login_btn)).getText().toString());
        main.findViewById(R.id.out_login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("成功退出登录!", Screens.toast());
        assertEquals("", prefs("token"));
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), next(main));
    }

    /**
     * Checks RexUtils alone: 139 plus eight digits passes; a 12 prefix, ten digits and the empty
     * string are refused.
     */
    @Test
    public void phoneNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(RexUtils.isMobileNO("13912345678"));
        assertFalse(RexUtils.isMobileNO("12912345678"));
        assertFalse(RexUtils.isMobileNO("1391234567"));
        assertFalse(RexUtils.isMobileNO(""));
    }
}
