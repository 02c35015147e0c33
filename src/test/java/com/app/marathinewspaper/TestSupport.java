/*
 * Static helpers shared by the screen tests: a polling wait, a switch to offline, a text reader
 * and the no-network Snackbar check. until lets asynchronous answers from the feed server reach
 * the callbacks they post to Robolectric's main looper.
 */
package com.app.marathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits on the main looper, as the app's callbacks arrive there, and checks shared screens. */
final class TestSupport {

    private TestSupport() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each advancing 10 ms of looper time and sleeping 10 ms of real time,
        // about 5 s of wall time in all. The sleep gives network threads time to deliver, and the
        // idle runs what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more, so a condition that became true during the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is exactly what NetworkCheck treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The no_network Snackbar is shown, and its action opens the system Settings. */
    static void assertNoNetworkSnackbar(Activity activity) {
        // Advances one second of looper time so the Snackbar is on screen before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.no_network),
                text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
