package com.evbelio.iscoding.spacetimetreasure.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.RecordActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share: users set up on the stand-in, calls as the user's app makes them, view lookups. */
class Wallet {

    /** A signed-in user who may deposit and withdraw: verified, with the trade password 123456. */
    static Backend.User holder(String phone, String name) throws Exception {
        Screens.signIn(phone);
        // The main screen the login opened is not one a wallet screen started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each intent it returns, so the loop ends once the
            // queue is empty.
            continue;
        }
        // The trade password 123456 set here is what the tests type into every trade password
        // field.
        Backend.User u = Backend.start().users.get(phone);
        u.full_name = name;
        u.panda_verified = "1";
        u.trade_password = "123456";
        return u;
    }

    /** A call to the stand-in as the user's app would make it (GET with a query, or a POST form); answers the detail. */
    static Object api(String phone, String method, String path, String... fields) throws Exception {
        // The path is appended to the backend URL as given, so it must start with "/".
        HttpUrl.Builder url = HttpUrl.parse(Backend.start().url() + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            if (method.equals("GET")) {
                url.addQueryParameter(fields[i], fields[i + 1]);
            } else {
                form.add(fields[i], fields[i + 1]);
            }
        }
        // Each call logs the user in for a fresh token, so it acts as that user whatever the app
        // has stored.
        Request.Builder req = new Request.Builder().url(url.build()).header("x-token", Backend.start().login(phone));
        // Without post the builder sends a GET. The collected form fields are sent only for
        // "POST".
        if (method.equals("POST")) {
            req.post(form.build());
        }
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            // Gson reads JSON numbers in a Map as Double, so a numeric field comes back as, for
            // example, 0.0 rather than 0.
            Object detail = new Gson().fromJson(res.body().string(), Map.class).get("detail");
            // The detail serves as the failure message, so a refused call shows the backend's own
            // reason.
            assertEquals(detail + "", 200, res.code());
            return detail;
        }
    }

    /** The rows of one of the user's lists (records, addresses) of a currency. */
    static List<Map<String, Object>> rows(String phone, String path, String currencyId) throws Exception {
        // Only page 1 is asked for, so a list longer than one page gives just its first rows.
        return (List<Map<String, Object>>) ((Map<?, ?>) api(phone, "GET", path, "page", "1", "currencyId", currencyId)).get("data");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list, laid out tall enough to hold it. */
    static View row(View root, int i) {
        RecyclerView list = root.findViewById(R.id.swipe_target);
        // Until it is measured and laid out, the list has no row views and findViewByPosition
        // answers null. At 1080 by 6000 px, many rows are laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Still null when row i lies below the 6000 px or past the end of the list.
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Clicks and lets the stand-in's replies arrive; answers the activity the screen started, if any. */
    static Intent tap(Activity host, View v) throws Exception {
        Screens.click(v);
        Screens.settle();
        // Taking the intent also removes it, so a later tap on the same host sees only what that
        // tap started.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The page of the records screen whose argument "type" is the given one. */
    static View page(RecordActivity r, int type) {
        for (Fragment f : r.getSupportFragmentManager().getFragments()) {
            // A fragment with no arguments, or with no "type", is skipped; -1 marks the missing
            // key.
            if (f.getArguments() != null && f.getArguments().getInt("type", -1) == type) {
                return f.getView();
            }
        }
        // Thrown when none of the screen's fragments at this moment has that type.
        throw new AssertionError("no page " + type);
    }

    /** A small picture, as the camera or the gallery gives one. */
    static File picture(File file) throws Exception {
        // The camera's output path may point into a folder that does not exist yet.
        file.getParentFile().mkdirs();
        // A 60 by 60 ARGB_8888 bitmap written as a JPEG at quality 90, so the file on disk is a
        // real, decodable image.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
