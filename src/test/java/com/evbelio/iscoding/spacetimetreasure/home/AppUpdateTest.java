/*
 * Robolectric tests that start the tab host against a local backend and check what its app update
 * check reports. The helper open builds MainActivity while holding the lock of the object
 * Backend.start() returns. It then registers a listener that appends each reported state to the
 * caller's list, and settles once the lock is released. One test publishes a newer release and
 * follows the offer through download and install. Its finally block republishes release 1, so the
 * other test, which expects no offer, holds whichever test runs first.
 */
package com.evbelio.iscoding.spacetimetreasure.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.evbelio.iscoding.spacetimetreasure.Screens;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.melrenia.myupdateapklibrary.UpdateApk;
import com.melrenia.myupdateapklibrary.UpdateState;
import com.melrenia.myupdateapklibrary.listener.AppUpdateListener;
import com.melrenia.myupdateapklibrary.model.AppInfoModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The tab host's update check against the update service, and the download of a newer apk. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Opens the tab host and records the states its update check reports. The stand-in is held
     * while the screen starts, so the check's answer arrives after the recorder is in place.
     */
    private static MainActivity open(List<Integer> heard) throws Exception {
        MainActivity main;
        synchronized (Backend.start()) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            UpdateApk.setAppUpdateListener(new AppUpdateListener() {
                public void onStart() {
                }

                public void onNext(AppInfoModel appInfoModel) {
                }

                // Only this two-argument callback records anything, so the list holds the states
                // in the order they were reported.
                public void onNext(AppInfoModel appInfoModel, int state) {
                    heard.add(state);
                }

                // Any reported error is turned into an AssertionError instead of being ignored.
                public void onError(Throwable e) {
                    throw new AssertionError(e);
                }

                public void onCompleted() {
                }
            });
        }
        // The lock is already released here, so pending replies, including the update check's, can
        // be delivered.
        Screens.settle();
        return main;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Screens.signIn("13700000011");
        // Every byte is 7 and the length is fixed, so the saved file can be compared with
        // apk.length alone.
        byte[] apk = new byte[50000];
        Arrays.fill(apk, (byte) 7);
        // Version code 2 and name "1.1" are above the seeded release 1, "1.0", so the check should
        // report that an update is needed.
        Backend.start().publishRelease("YOUR_APP_ID", "YOUR_API_TOKEN", 2, "1.1", apk);
        try {
            List<Integer> heard = new ArrayList<>();
            MainActivity main = open(heard);
            // Exactly one state is expected; a second report would mean the check ran twice.
            assertEquals(Arrays.asList(UpdateState.NEED_UPDATE_VERSION), heard);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
            assertEquals("版本: 1.1\n\n版本 1.1", shadowOf(offer).getMessage().toString());

            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Progress at 100 with the dialog closed shows the whole download finished during the
            // settle above.
            assertEquals(100, ((ProgressDialog) progress).getProgress());
            assertFalse(progress.isShowing());
            File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            assertEquals(apk.length, saved.length());
            // After saving, the next started activity is a view intent with the apk MIME type,
            // which asks the system to install it.
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Back to the seeded release, which the installed app already is.
            Backend.start().publishRelease("YOUR_APP_ID", "YOUR_API_TOKEN", 1, "1.0", new byte[]{'P', 'K', 3, 4});
        }
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        Screens.signIn("13700000012");
        List<Integer> heard = new ArrayList<>();
        open(heard);
        // With release 1 published, a single best-version state is expected and no offer dialog is
        // shown.
        assertEquals(Arrays.asList(UpdateState.BEST_NEW_VSERSION), heard);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
