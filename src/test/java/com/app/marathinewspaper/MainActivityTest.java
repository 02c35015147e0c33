/*
 * Robolectric tests of the launcher screen with the feed server running. They check the two sites
 * it lists, the intent a tap starts, the offline Snackbar with no request sent, and the toast
 * shown when the server cannot be reached.
 */
package com.app.marathinewspaper;

import static com.app.marathinewspaper.TestSupport.assertNoNetworkSnackbar;
import static com.app.marathinewspaper.TestSupport.offline;
import static com.app.marathinewspaper.TestSupport.text;
import static com.app.marathinewspaper.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.activity.CategoryActivity;
import com.app.marathinewspaper.activity.MainActivity;
import com.app.marathinewspaper.utils.NewspaperApplication;

import feedstub.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startFeed() throws Exception {
        FeedServer.start();
    }

    @Test
    public void launcherListsSitesAndTapOpensTheSiteCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks that NewspaperApplication.getInstance returns the application Robolectric created
        // for this activity.
        assertSame(activity.getApplication(), NewspaperApplication.getInstance());

        RecyclerView list = activity.findViewById(R.id.newspapers_recylerview);
        // The feed's site list gives exactly two rows; the wait covers the asynchronous response.
        until(() -> list.getChildCount() == 2);
        assertEquals("Lokmat", text(list.getChildAt(0), R.id.txt_news_list));
        assertEquals("Loksatta", text(list.getChildAt(1), R.id.txt_news_list));

        // Tapping the second row must put that site's lower-case path under the site key, not the
        // name shown in the row.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("loksatta", next.getStringExtra(activity.getString(R.string.site)));
    }

    @Test
    public void offlineShowsNoNetworkAndSendsNoRequest() {
        offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNoNetworkSnackbar(activity);
        // No adapter means the list was never filled, which is how the test sees that no response
        // was handled.
        assertNull(((RecyclerView) activity.findViewById(R.id.newspapers_recylerview)).getAdapter());
    }

    @Test
    public void serverDownShowsItsToast() throws Exception {
        // With the feed stopped, the connection is refused and the screen must show its
        // server-unreachable toast; finally restarts the feed for the next test.
        FeedServer.stop();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Unable to connect to server please try after sometime", ShadowToast.getTextOfLatestToast());
        } finally {
            FeedServer.start();
        }
    }
}
