package com.evbelio.iscoding.spacetimetreasure;

import android.view.View;
import android.widget.EditText;

import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

/** Helpers that tests share: letting the stand-in's replies arrive on the main thread, logging in. */
public class Screens {

    /**
     * Real-clock time of the last click(). It is zero before the first click, so the first click
     * never sleeps.
     */
    private static long lastClick;

    /** Runs the main looper until no request is under way and all replies have arrived (at most ten seconds). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Counts passes in a row with nothing to run and nothing in flight. Five such passes,
        // about 100 ms, count as settled, so a reply posted just after one idle pass still gets
        // handled.
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper shadow = ShadowLooper.shadowMainLooper();
            if (!shadow.isIdle()) {
                quiet = 0;
                shadow.idle();
            } else if (busy(OkGo.getInstance().getOkHttpClient()) || busy(OkHttpUtils.getInstance().getOkHttpClient())) {
                // A call still queued or running on either HTTP client can yet post its reply to
                // the main looper, so the quiet count starts over.
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    private static boolean busy(OkHttpClient client) {
        // Queued calls count too: a call held back by the dispatcher's limits has not started but
        // will still reply.
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    /**
     * Clicks a view as a user would, a while after the last click: ButterKnife ignores clicks
     * until the frame after the last one (a test's end drops that frame), ButtonUtils for a second
     * of the real clock.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1001, TimeUnit.MILLISECONDS);
        try {
            // The frame that would set ButterKnife's flag back may never run, so the flag is set
            // directly.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Sleeps out what is left of 1100 ms since the last click, 100 ms beyond ButtonUtils'
            // second. For example, a click 300 ms ago means sleeping 800 ms.
            Thread.sleep(Math.max(0, lastClick + 1100 - System.currentTimeMillis()));
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    /**
     * Starts the app's event bus anew: screens of earlier tests are never destroyed, so their
     * subscribers would hear this test's events.
     */
    public static void freshEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // With the static default cleared, the next EventBus.getDefault() builds a new bus
            // with no subscribers.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers the phone with the stand-in (password "abc123") and logs in on the login screen. */
    public static void signIn(String phone) throws InterruptedException {
        // A fresh bus before the login screen is built, so screens from earlier tests do not react
        // to this login.
        freshEventBus();
        Backend backend = Backend.start();
        // A phone may be signed in more than once across tests. Adding it only when absent keeps
        // the existing user and its state.
        if (!backend.users.containsKey(phone)) {
            backend.addUser(phone, "abc123", null);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText("abc123");
        click(login.findViewById(R.id.login_btn));
        settle();
    }
}
