package com.evbelio.iscoding.spacetimetreasure.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.TransactionCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.MineWinTreasureActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.CarouselViewPager;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.ImagePagerAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SetActivity;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: assets, treasure banner, notice ticker, market rows by quote currency, the trade gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** Lets the tab host's first replies arrive; returns the view of its first tab, the home tab. */
    private static View home(MainActivity main) throws Exception {
        Screens.settle();
        // The tag must match the one the tab host gives its first fragment.
        return main.getSupportFragmentManager().findFragmentByTag("homeFragmentTag").getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Pulls the home content down and lets it go, as a user refreshes it; the reload is under way. */
    private static void pull(View layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        // Twenty moves in 60 px steps, each stamped y ms after the down, make one steady pull of
        // about 1190 px.
        for (int y = 60; y <= 1200; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 200, 1200, 0));
        // The spinner's move into place is a view animation, which runs only as frames are drawn;
        // end it as the last frame would, which tells the layout's listener.
        ViewGroup group = (ViewGroup) layout;
        // The spinner is taken as the ImageView among the first two children; the other child is
        // the content.
        View spinner = group.getChildAt(0) instanceof ImageView ? group.getChildAt(0) : group.getChildAt(1);
        // onAnimationEnd is protected on View, so it is reached by reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    @Test
    public void homeShowsAssetsBannerNoticesAndMarketsAndOpensATrade() throws Exception {
        String phone = "13700000021";
        Screens.signIn(phone);
        Backend backend = Backend.start();
        // 100 USDT here plus 50 later gives the two asset totals checked below.
        backend.deposit(phone, "USDT", 100);
        Backend.User user = backend.users.get(phone);
        // State "1" with a trade password is the only combination in these tests that lets a row
        // tap open trading.
        user.panda_verified = "1";
        user.trade_password = "123456";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);

        // 100 USDT at 7.2 CNY; the treasure currencies USDT and STT; the newest notice.
        assertEquals("720.00", text(home, R.id.tv_home_people_money));
        CarouselViewPager banner = home.findViewById(R.id.home_viewpager);
        ImagePagerAdapter pages = (ImagePagerAdapter) banner.getAdapter();
        assertEquals(2, pages.getList().size());
        assertEquals(1, pages.getList().get(0).getCurrency_id());
        assertEquals(4, pages.getList().get(1).getCurrency_id());
        View ticker = home.findViewById(R.id.item_home_header_gonggao);
        assertEquals("夺宝活动规则更新", ((TextView) ((android.widget.TextSwitcher) ticker).getCurrentView()).getText().toString());

        // Quote tabs USDT and BTC: USDT lists BTC and STT, BTC lists ETH.
        TabLayout tabs = home.findViewById(R.id.main_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("USDT", tabs.getTabAt(0).getText());
        assertEquals("BTC", tabs.getTabAt(1).getText());
        RecyclerView rows = home.findViewById(R.id.rlayout_home_money_price);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("BTC/比特币", text(rows.getChildAt(0), R.id.tv_home_money_type));
        assertEquals("STT/时空币", text(rows.getChildAt(1), R.id.tv_home_money_type));
        tabs.getTabAt(1).select();
        // Idling runs the refill that the tab selection queued on the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("ETH/以太坊", text(rows.getChildAt(0), R.id.tv_home_money_type));
        // 24h change 0.0132 (ETH/BTC is traded by no test) shows as a percent with two decimals.
        assertEquals("+1.32%", text(rows.getChildAt(0), R.id.btn_home_price));
        assertEquals("B0.03850000", text(rows.getChildAt(0), R.id.tv_home_bz_price));

        // Pulling down reloads: a new deposit shows in the assets, the list is back on USDT.
        backend.deposit(phone, "USDT", 50);
        pull(home.findViewById(R.id.refreshLayout));
        Screens.settle();
        // 150 USDT × 7.2 = 1080.00.
        assertEquals("1080.00", text(home, R.id.tv_home_people_money));
        // A reload resets the quote tab to USDT, so row 0 is BTC/USDT again.
        assertEquals(0, tabs.getSelectedTabPosition());

        // A row of a verified user with a trade password opens the pair's trading centre.
        rows.getChildAt(0).findViewById(R.id.home_rel).performClick();
        Screens.settle();
        Intent trade = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionCenterActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("BTC", trade.getStringExtra("bz"));
        assertEquals("USDT", trade.getStringExtra("bz1"));
        assertEquals("2", trade.getStringExtra("id"));
        // bid is USDT's currency id, 1, as in the banner.
        assertEquals("1", trade.getStringExtra("bid"));

        home.findViewById(R.id.tv_album).performClick();
        assertEquals(MineWinTreasureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling lets work queued by the first tap run before the second tap.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the app while the home tab reloads. */
    @Test
    public void homeClosedBeforeItsRepliesArrive() throws Exception {
        Screens.signIn("13700000023");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pull(home(main.get()).findViewById(R.id.refreshLayout));
        // The activity is destroyed while the reload's replies are still pending. The settle then
        // delivers them to a dead screen, and the test passes only if nothing throws.
        main.pause().stop().destroy();
        Screens.settle();
        assertTrue(main.get().isDestroyed());
    }

    /** What a row tap says, by the user's verification state and trade password. */
    @Test
    public void rowTapIsGatedByVerificationAndTradePassword() throws Exception {
        String phone = "13700000022";
        Screens.signIn(phone);
        Backend.User user = Backend.start().users.get(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = ((RecyclerView) home(main).findViewById(R.id.rlayout_home_money_price)).getChildAt(0).findViewById(R.id.home_rel);

        // Case "3" has a password, so the message depends on the state alone. Case "2" embeds
        // fail_reason in its text.
        String[][] cases = {
                {"0", null, "请先去个人中心-安全中心实名认证才可进行交易!"},
                {"1", null, "请先去个人中心-安全中心设置交易密码才可进行交易!"},
                {"2", null, "认证失败原因:证件照片不清晰,请重新认证!"},
                {"3", "123456", "实名认证审核中，暂不能进行交易!"},
        };
        user.fail_reason = "证件照片不清晰";
        // Draining the queue means the read after each confirm sees only what that confirm
        // started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before: the tab host itself
        }
        for (String[] c : cases) {
            user.panda_verified = c[0];
            user.trade_password = c[1];
            row.performClick();
            // The dialog reflects fields changed here between taps without any reload. So each tap
            // asks the server again, and the settle lets that reply arrive.
            Screens.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(c[2], text(dialog.getWindow().getDecorView(), R.id.iv_tip));
            // Confirming opens the security centre for the two prompts and leaves the tab host open.
            dialog.findViewById(R.id.tv_confirm).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (c[0].equals("0") || c[0].equals("1")) {
                assertEquals(SecurityCenterActivity.class.getName(), next.getComponent().getClassName());
            } else {
                // For states "2" and "3", confirming only closes the dialog.
                assertNull(next);
            }
            assertFalse(main.isFinishing());
            // The dialog must be closed, so the next case's latest dialog is a fresh one.
            assertFalse(dialog.isShowing());
        }
    }
}
