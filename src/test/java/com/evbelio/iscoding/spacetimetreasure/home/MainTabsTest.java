/*
 * Robolectric tests that drive the main tab host against a local backend. Each test signs in a
 * fresh phone number, builds MainActivity, and calls Screens.settle to let queued work finish
 * before reading the support fragment manager. The first test checks that tabs are kept alive and
 * only hidden, that a new intent switches to the currency tab, and the double-back exit. The
 * second swaps the shadowed active network between pause and resume cycles, then checks the exit
 * window on the real clock.
 */
package com.evbelio.iscoding.spacetimetreasure.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment.CTwoCFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment.CurrencyTabFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host: five tabs kept while hidden, the switch to the coin tab, network toasts, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs once before any test in the class, so every sign-in and data request in these tests
     * reaches that backend.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Returns null when no fragment was ever added under the tag, so the instanceof checks that
     * follow also catch a tab that was never created.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The one tab fragment that is shown. */
    private static Fragment shown(MainActivity main) {
        // Stays null when every fragment in the main frame is hidden, which then fails the
        // callers' assertSame.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the main frame count, so child fragments such as the C2C
            // pages are skipped; the assertEquals fails as soon as a second visible tab appears,
            // so the helper also proves exactly one tab is shown.
            if (f.getId() == R.id.main_frameLayout && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Calls onKeyDown directly with a key-down event, so only the activity's own back handling
     * runs.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsAreKeptAndAnIntentOpensTheCoinTab() throws Exception {
        Screens.signIn("13700000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Screens.settle();
        // After setup the home tab is the one shown.
        Fragment home = tab(main, "homeFragmentTag");
        assertTrue(home instanceof HomeFragment);
        assertSame(home, shown(main));

        // The C2C tab starts on the first C2C currency the tab host fetched.
        main.findViewById(R.id.btn_c_two_c).performClick();
        Screens.settle();
        Fragment c2c = tab(main, "cTwocFragmentTag");
        assertTrue(c2c instanceof CTwoCFragment);
        assertSame(c2c, shown(main));
        // The C2C tab holds its pages as child fragments; index 0 is the first page, whose bid and
        // bz arguments come from the first currency the tab host fetched.
        Fragment page = c2c.getChildFragmentManager().getFragments().get(0);
        assertEquals("1", page.getArguments().getString("bid"));
        assertEquals("USDT", page.getArguments().getString("bz"));

        // Visiting wallet, mine and home in turn adds the first two tabs and then hides them;
        // because tabs are hidden rather than replaced, the same C2C instance is still found under
        // its tag afterwards.
        for (int id : new int[]{R.id.btn_wallet, R.id.btn_mine, R.id.btn_home}) {
            main.findViewById(id).performClick();
            Screens.settle();
        }
        assertSame(home, shown(main));
        assertSame(c2c, tab(main, "cTwocFragmentTag"));
        assertTrue(tab(main, "walletFragmentTag").isHidden());
        assertTrue(tab(main, "mineFragmentTag").isHidden());

        // The wallet's "交易" brings the tab host back with id 100: the coin tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("id", 100));
        // Lets the tab switch that the new intent (extra id 100) starts finish before the currency
        // radio button and the shown fragment are checked.
        Screens.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.btn_currency)).isChecked());
        assertTrue(shown(main) instanceof CurrencyTabFragment);

        // The first back press only shows the exit hint and leaves the activity running; a second
        // press right after finishes it.
        back(main);
        assertEquals("再按一次退出程序", Screens.toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkToastsAndTheExitWindow() throws Exception {
        Screens.signIn("13700000002");
        // Robolectric's shadow of this service sets the active network that the activity reads
        // when it checks connectivity.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile is made active before setup, so the first resume reports a mobile connection.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Screens.settle();
        assertEquals("检测到手机已连接到移动网络", Screens.toast());

        // Told once per network: coming back on the same network says nothing.
        int shown = ShadowToast.shownToastCount();
        // A pause and resume runs the network check again; an unchanged toast count shows that no
        // new toast appears for the same network type.
        controller.pause().resume();
        assertEquals(shown, ShadowToast.shownToastCount());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        controller.pause().resume();
        assertEquals("检测到手机已连接到wifi网络", Screens.toast());
        // Going from wifi back to mobile gives a dedicated switch message, not the plain mobile
        // one.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        controller.pause().resume();
        assertEquals("检测到手机已由WIFI切换到到移动网络！,请注意流量使用情况！", Screens.toast());
        // A null active network is the no-connection case.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals("检测到手机未连接到网络，请检查网络设置！", Screens.toast());

        // Back presses more than 2 s apart only repeat the hint (the screen reads the wall clock).
        back(main);
        // Sleeps 2.1 s of real time, 100 ms past the 2 s window, because the screen measures the
        // gap with the wall clock and not Robolectric's scheduler.
        Thread.sleep(2100);
        // Clearing recorded toasts means the hint read next must come from this press, not the
        // earlier one.
        ShadowToast.reset();
        back(main);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", Screens.toast());
        back(main);
        assertTrue(main.isFinishing());
    }
}
