package com.evbelio.iscoding.spacetimetreasure.ctwoc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ConfirmOrderActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the C2C tests share: traders set up on the stand-in, the other side's calls, view lookups. */
class C2c {

    /**
     * The trade password every trader gets; publishing sends it.
     */
    static final String PASSWORD = "123456";

    /** A user who may trade: verified, with a trade password and an Alipay account. */
    static Backend.User trader(String phone, String name) {
        Backend backend = Backend.start();
        Backend.User u = backend.users.get(phone);
        // An existing user keeps its login password. A new one gets "abc123", the password
        // Screens.signIn logs in with.
        if (u == null) {
            u = backend.addUser(phone, "abc123", null);
        }
        // These fields are set on the user object directly, not through the API.
        u.full_name = name;
        u.panda_verified = "1";
        u.trade_password = PASSWORD;
        u.alipay = "x@y";
        return u;
    }

    /** A call to the stand-in as the user, as that user's app would make it; answers the detail. */
    static Object api(String phone, String path, String... fields) throws IOException {
        Backend backend = Backend.start();
        HttpUrl.Builder url = HttpUrl.parse(backend.url() + path).newBuilder();
        // Fields go as name/value query parameters, even for calls that change state. An odd count
        // throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            url.addQueryParameter(fields[i], fields[i + 1]);
        }
        return send(new Request.Builder().url(url.build()).header("x-token", backend.login(phone)).build());
    }

    private static Object send(Request request) throws IOException {
        try (Response res = new OkHttpClient().newCall(request).execute()) {
            // The body is read before the status is checked, so a failure message carries the
            // backend's detail.
            Object detail = new Gson().fromJson(res.body().string(), Map.class).get("detail");
            if (res.code() != 200) {
                // Any status other than 200 becomes an IOException with the code and the detail.
                throw new IOException(res.code() + " " + detail);
            }
            return detail;
        }
    }

    /** The user publishes an advert (type "1" buy, "2" sell); answers its id. */
    static String publish(String phone, String type, String currencyId, String price, String min, String max) throws IOException {
        return publish(phone, type, currencyId, price, min, max, "30");
    }

    /** The same, with the minutes a taker has to pay. */
    static String publish(String phone, String type, String currencyId, String price, String min, String max, String prompt) throws IOException {
        // The remark "广告备注" is what the tests later expect to see on the buy screen.
        api(phone, "/app/ctc/advert", "currencyId", currencyId, "type", type, "country", "中国",
                "trade_currency_id", "0", "price", price, "prompt", prompt, "min_pay", min, "max_pay", max,
                "remark", "广告备注", "password", PASSWORD);
        // Takes row 0 of page 1 of the user's adverts with status "0" as the new advert. This
        // relies on the newest advert being listed first.
        Map<?, ?> detail = (Map<?, ?>) api(phone, "/app/ctc/won/advert", "page", "1", "status", "0");
        return (String) ((Map<?, ?>) ((List<?>) detail.get("data")).get(0)).get("id");
    }

    /** The user takes an advert for a number of coins; answers the order number. */
    static String take(String phone, String advertId, String num) throws IOException {
        Map<?, ?> detail = (Map<?, ?>) api(phone, "/app/ctc/order", "advert_id", advertId, "num", num,
                "price", "0", "message", "买家留言");
        return (String) detail.get("order_no");
    }

    /** A slow network from now on: the app's requests get their replies only once the latch opens. */
    static void slowNetwork(CountDownLatch open) {
        // The wrapped client is kept on the OkGo singleton, so the delay lasts until another
        // client is set.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                // Blocks the thread running the call until countDown(). While it waits, the call
                // counts as running, so Screens.settle() keeps waiting.
                open.await();
            } catch (InterruptedException e) {
                // Interruption turns into an IOException, the only checked exception an
                // interceptor may throw, and the request fails.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /**
     * The order's status code, read as that user.
     */
    static String status(String phone, String orderNo) throws IOException {
        return (String) api(phone, "/app/ctc/get/status", "orderNo", orderNo);
    }

    /** Uploads a payee QR image as the user and registers it; answers its attachment id. */
    static String qrImage(String phone, byte[] png) throws IOException {
        Backend backend = Backend.start();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "qr.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        String upload;
        try (Response res = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/image/upload")
                .header("x-token", backend.login(phone)).post(body).build()).execute()) {
            // The upload reply carries "data", not "detail", so it is read here rather than
            // through send().
            upload = res.body().string();
        }
        // The "logoid" from the upload is what paylogo/add takes as "path".
        String name = (String) ((Map<?, ?>) new Gson().fromJson(upload, Map.class).get("data")).get("logoid");
        return (String) api(phone, "/app/file/paylogo/add", "path", name);
    }

    /** The intent an order row of "my orders" starts the order screen with. */
    static Intent orderIntent(String types, String orderNo) {
        // "bz" is always USDT here; "types" is "购买" for the buyer's view and "卖出" for the
        // seller's.
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("types", types).putExtra("bz", "USDT").putExtra("order_no", orderNo);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Types into a field as a user would, key by key: each key is one change of its text. */
    static void keys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one char at a time fires one text change per key; "1440" gives four.
            field.append(String.valueOf(c));
        }
    }

    static void touch(View v) {
        // Down then up at the same point, with zero times, reaches the view's touch listeners as a
        // tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The intent of the next activity the screen started, if any. */
    static Intent next(Activity a) {
        // Each call consumes one started intent, so consecutive calls return the activities in the
        // order they were started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The page of a tab fragment whose argument "type" is the given one. */
    static Fragment page(List<Fragment> fragments, int type) {
        for (Fragment f : fragments) {
            // The default of -1 means fragments without a "type" argument never match.
            if (f.getArguments() != null && f.getArguments().getInt("type", -1) == type) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Row i of a list page, laid out tall enough to hold it. */
    static View row(View root, int i) {
        RecyclerView list = root.findViewById(R.id.swipe_target);
        return laidOut(list, i);
    }

    static View laidOut(RecyclerView list, int i) {
        // An exact 1080×6000 size makes the RecyclerView lay out its rows. findViewByPosition
        // gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
