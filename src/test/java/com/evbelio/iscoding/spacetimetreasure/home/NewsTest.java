/*
 * Robolectric tests of the notice flow, run against the local backend. A click on the home header
 * ticker starts XinDynamicActivity; the test rebuilds that activity from the recorded intent, and
 * it lists the category's items from the backend. Each row's read-more starts WebViewActivity,
 * which loads the backend's news page for the item id. The page is then fetched over HTTP to check
 * what the server returns. A second test passes a category id the backend does not know and
 * expects the empty state in place of the list.
 */
package com.evbelio.iscoding.spacetimetreasure.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.WebViewActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.XinDynamicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices: the home ticker opens the category's list, "read more" opens the item's web page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent from the parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tickerOpensTheNewsListAndReadMoreTheItemsPage() throws Exception {
        Screens.signIn("13700000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        TextSwitcher ticker = main.findViewById(R.id.item_home_header_gonggao);
        // The ticker switches between children, so only the child currently shown is clicked.
        ticker.getCurrentView().performClick();
        // Robolectric records started activities and does not launch them, so the intent is taken
        // from the shadow and replayed below.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(XinDynamicActivity.class.getName(), open.getComponent().getClassName());

        XinDynamicActivity news = Robolectric.buildActivity(XinDynamicActivity.class, open).setup().get();
        Screens.settle();
        RecyclerView list = news.findViewById(R.id.swipe_target);
        // The backend holds three notices in this category; the newest comes first.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("2026-12-10 18:00:00", text(first, R.id.item_dynamic_details_time));
        assertEquals("夺宝活动规则更新", text(first, R.id.item_dynamic_details_title));
        assertEquals("夺宝房间的开奖规则已更新，详见夺宝规则页。", text(first, R.id.item_dynamic_details_content).trim());

        // Read-more on the first row starts the web page for that item; the item id travels as the
        // intent's id extra.
        first.findViewById(R.id.item_read_more).performClick();
        Intent read = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), read.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, read).setup().get();
        // getLastLoadedUrl returns the url given to loadUrl; the expected value is the backend
        // base, the fixed news path and the id extra.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Backend.start().url() + "/app/web/news/" + read.getStringExtra("id"), url);
        // Fetching the url proves the server serves that item's title as the page heading.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<h3>夺宝活动规则更新</h3>"));
        }

        // The oldest item is last.
        list.scrollToPosition(2);
        // Running the main looper lets the RecyclerView lay out after the scroll, so position 2
        // has a view holder to read.
        ShadowLooper.idleMainLooper();
        assertEquals("平台上线公告", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.item_dynamic_details_title));
    }

    /** An unknown category is refused, and the list shows its no-data view. */
    @Test
    public void unknownCategoryShowsNoData() throws Exception {
        // Built with no sign-in and a category id the backend has no list for.
        Intent open = new Intent().putExtra("id", "999999");
        XinDynamicActivity news = Robolectric.buildActivity(XinDynamicActivity.class, open).setup().get();
        Screens.settle();
        // The no-data layout is shown and the swipe list is hidden.
        assertEquals(View.VISIBLE, news.findViewById(R.id.layout_no_data).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.swipeToLoadLayout).getVisibility());
    }
}
