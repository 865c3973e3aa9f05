package com.evbelio.iscoding.spacetimetreasure;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Helpers that tests share: letting the stand-in's replies arrive on the main thread. */
public class Screens {

    /** Runs the main looper until no reply has arrived for a while (at most ten seconds). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper shadow = ShadowLooper.shadowMainLooper();
            if (shadow.isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadow.idle();
            }
        }
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
