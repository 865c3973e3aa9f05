package com.evbelio.iscoding.spacetimetreasure.base;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.XinDynamicActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.AddressListActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.RecordActivity;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.WalletApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paged lists as the user pages them: a list opens with page 1 once, a later page that comes
 * back empty ends loading more with the list kept, and a failed load leaves the other gesture
 * working.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    private static Backend backend;

    @BeforeClass
    public static void server() {
        backend = Backend.start();
    }

    /** Drags a finger over the whole list, up or down, holds it still and lets go (no fling). */
    private static void drag(SwipeToLoadLayout layout, boolean down) {
        // Every event shares the down time t. The move steps are 20 ms apart, so the drag itself
        // lasts 400 ms.
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        // Starts and ends 10 px inside the layout, so every point falls within it.
        int from = down ? 10 : layout.getHeight() - 10;
        int to = down ? layout.getHeight() - 10 : 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty equal steps with integer division. For a height of 1000, the path runs from
            // 10 to 990, and step 10 is at 10 + 980 * 10 / 20 = 500.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
        }
        // Ten moves that stay put, 30 ms apart (up to 700 ms), bring the velocity to zero before
        // the finger lifts, so the layout sees no fling.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 + 30 * i, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 720, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Scrolls up to the list's top and pulls it down, until it refreshes or the pull is done. */
    private static void pullDown(SwipeToLoadLayout layout) {
        RecyclerView list = layout.findViewById(R.id.swipe_target);
        // At most ten drags, so a list that never reaches its top still ends the loop.
        for (int i = 0; i < 10 && !layout.isRefreshing(); i++) {
            // Read before dragging: a drag that starts at the top is the pull itself, so the loop
            // stops after it whether or not a refresh began.
            boolean top = !list.canScrollVertically(-1);
            drag(layout, true);
            if (top) {
                break;
            }
        }
    }

    /** Scrolls down to the list's end and pulls it up, until it loads more or the pull is done. */
    private static void pullUp(SwipeToLoadLayout layout) {
        RecyclerView list = layout.findViewById(R.id.swipe_target);
        // At most ten drags, so a list that never reaches its end still ends the loop.
        for (int i = 0; i < 10 && !layout.isLoadingMore(); i++) {
            // Read before dragging: a drag that starts at the end is the pull itself, so the loop
            // stops after it.
            boolean end = !list.canScrollVertically(1);
            drag(layout, false);
            if (end) {
                break;
            }
        }
    }

    /**
     * Pages a list that shows all its rows on page 1: (if asked, a load-more that fails, then a
     * pull-down that refreshes; if asked, a refresh that fails, then) a load-more that gets the
     * empty page 2; the list keeps its rows and a further pull-up loads nothing.
     */
    private static void pageToTheEnd(View screen, String path, int rows, boolean failLoadMore, boolean failRefresh)
            throws Exception {
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // Page 1 must already hold every row; the later pages are expected to come back empty.
        assertEquals(rows, list.getAdapter().getItemCount());

        if (failLoadMore) {
            // Marks the next call on this path to fail.
            backend.failNext(path);
            pullUp(swipe);
            Screens.settle();
            // After the failed load-more, a pull-down must still start a refresh.
            pullDown(swipe);
            assertTrue(swipe.isRefreshing());
            Screens.settle();
            // The refresh replaces page 1 rather than adding to it, so the row count is unchanged.
            assertEquals(rows, list.getAdapter().getItemCount());
        }

        if (failRefresh) {
            backend.failNext(path);
            pullDown(swipe);
            Screens.settle();
        }
        // After a failed refresh, if one was asked for, load-more must still start.
        pullUp(swipe);
        assertTrue(swipe.isLoadingMore());
        Screens.settle();
        // The empty page 2 keeps the rows and leaves the list shown, not the empty-state view.
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, swipe.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_no_data).getVisibility());

        // Loading more has ended, so a further pull-up starts no load.
        pullUp(swipe);
        assertFalse(swipe.isLoadingMore());
        // Refresh still works once the end is reached.
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        Screens.settle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** A call to the stand-in as the user's app would make it, a GET or a POST form; answers the detail. */
    private static Object api(String phone, String path, String... fields) throws Exception {
        Request.Builder req = new Request.Builder().url(backend.url() + path);
        // With a phone, this is a signed-in POST with the fields as a form. Without one, it is an
        // anonymous GET and the fields are ignored.
        if (phone != null) {
            FormBody.Builder form = new FormBody.Builder();
            // Fields are name/value pairs; an odd count throws at fields[i + 1].
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            req.header("x-token", backend.login(phone)).post(form.build());
        }
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            // Any status other than 200 fails the test here.
            assertEquals(200, res.code());
            return new Gson().fromJson(res.body().string(), Map.class).get("detail");
        }
    }

    @Test
    public void newsListPagesToItsEnd() throws Exception {
        // The news list opens on the first category the backend lists.
        String id = (String) ((Map<?, ?>) ((List<?>) api(null, "/app/new/showcategory")).get(0)).get("id");
        XinDynamicActivity news = Robolectric.buildActivity(XinDynamicActivity.class, new Intent().putExtra("id", id)).setup().get();
        Screens.settle();
        pageToTheEnd(news.getWindow().getDecorView(), "/app/category/select/" + id, 3, false, true);
    }

    @Test
    public void depositRecordsPageToTheirEnd() throws Exception {
        Screens.signIn("13700090001");
        // One arrival gives one deposit record, so page 1 holds 1 row.
        WalletApi.arrive(backend, "13700090001", "USDT", 40);
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("name", "USDT")
                .putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        for (Fragment f : r.getSupportFragmentManager().getFragments()) {
            // The deposit tab is the fragment whose "type" argument is 0; the default of -1 never
            // matches.
            if (f.getArguments() != null && f.getArguments().getInt("type", -1) == 0) {
                pageToTheEnd(f.getView(), "/app/coin/own/fill", 1, false, false);
                return;
            }
        }
        // Reached only when no attached fragment has type 0.
        throw new AssertionError("no deposit page");
    }

    @Test
    public void addressListShowsEachAddressOnceAndPagesToItsEnd() throws Exception {
        Screens.signIn("13700090011");
        // One address added, so the list must show exactly 1 row, once.
        api("13700090011", "/app/coin/addaddress", "remark", "甲", "address", "0xaaa", "currencyId", "1");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, new Intent().putExtra("currencyId", "1")).setup().get();
        Screens.settle();
        pageToTheEnd(list.getWindow().getDecorView(), "/app/coin/tibiaddress/1", 1, true, true);
    }
}
