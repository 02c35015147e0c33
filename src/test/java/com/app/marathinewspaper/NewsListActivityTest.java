/*
 * Robolectric tests of NewsListActivity, and of the NewsDetailActivity that a tap on one of its
 * rows starts, with the feed server running. openDetail taps a row, reuses the intent that tap
 * produced to build the detail screen, and can cut the network in between so that only the detail
 * screen runs offline. page asks the pager's adapter for the fragment at an index and returns its
 * view, so a test can read pages that are not current.
 */
package com.app.marathinewspaper;

import static com.app.marathinewspaper.TestSupport.assertNoNetworkSnackbar;
import static com.app.marathinewspaper.TestSupport.offline;
import static com.app.marathinewspaper.TestSupport.text;
import static com.app.marathinewspaper.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.marathinewspaper.activity.NewsDetailActivity;
import com.app.marathinewspaper.activity.NewsListActivity;

import feedstub.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** NewsListActivity, and NewsDetailActivity as the tap on one of its articles starts it. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Before
    public void startFeed() throws Exception {
        FeedServer.start();
    }

    /**
     * Only the site extra is set; one test passes an empty value to make the request fail.
     */
    private NewsListActivity open(String site) {
        return Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra("site", site)).setup().get();
    }

    /** Taps row `position` of the loksatta list and starts the detail screen it asks for. */
    private NewsDetailActivity openDetail(int position, boolean offline) throws Exception {
        NewsListActivity list = open("loksatta");
        RecyclerView rows = list.findViewById(R.id.news_list_recylerview);
        // Waits for at least position + 1 laid-out rows, so getChildAt(position) exists.
        until(() -> rows.getChildCount() > position);
        rows.getChildAt(position).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Going offline after the list has loaded but before the detail screen starts tests only
        // the detail screen's own network check.
        if (offline) {
            offline();
        }
        return Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
    }

    private static View page(NewsDetailActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.pager);
        // instantiateItem returns the fragment for that index, creating it if needed, so a page's
        // views can be read without swiping to it.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void listsTheSiteArticlesAndBackSlidesOut() throws Exception {
        NewsListActivity activity = open("loksatta");
        assertEquals("loksatta", activity.getSupportActionBar().getTitle());
        RecyclerView rows = activity.findViewById(R.id.news_list_recylerview);
        until(() -> rows.getAdapter() != null);
        // The count comes from the adapter because only some rows may be laid out; the first row's
        // text is read after a second wait for layout.
        assertEquals(6, rows.getAdapter().getItemCount());
        until(() -> rows.getChildCount() > 0);
        assertEquals("Mumbai story 15", text(rows.getChildAt(0), R.id.txt_news_list));

        // Back must finish the screen and play exit_to_right, the same transition as Up on the
        // detail screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.exit_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void aNullBodyShowsItsToast() throws Exception {
        open(""); // the feed answers 400 to a request without site
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // A 400 reaches the app as a Retrofit response with a null body, and the screen reports
        // that with this toast.
        assertEquals("Newslist not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNoNetwork() {
        // With no network before the screen starts, the Snackbar appears and the list never gets
        // an adapter.
        offline();
        NewsListActivity activity = open("loksatta");
        assertNoNetworkSnackbar(activity);
        assertNull(((RecyclerView) activity.findViewById(R.id.news_list_recylerview)).getAdapter());
    }

    @Test
    public void tapOpensTheDetailOnThatArticleAndSwipingShowsTheNext() throws Exception {
        NewsDetailActivity detail = openDetail(0, false);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        View first = page(detail, 0);
        assertEquals("Mumbai story 15", text(first, R.id.txt_title));
        // loaded as it is: '%' and '#' would be read as URL escapes by loadData
        String html = shadowOf((WebView) first.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Full text of <b>mumbai story 15</b>: 100% #1.</p>"));

        pager.setCurrentItem(1); // no long description: the article's link is loaded
        View second = page(detail, 1);
        // With no long description, the title view is hidden and the WebView loads the article's
        // link instead.
        assertEquals(View.GONE, second.findViewById(R.id.txt_title).getVisibility());
        assertEquals("https://loksatta.example/mumbai/16",
                shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadedUrl());

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        assertEquals(R.anim.exit_to_right, shadowOf(detail).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void anArticleWithoutTextShowsNoNetworkWhenOffline() throws Exception {
        // Row 1 is the article without a long description, so its page would need the network for
        // its link. Offline, it shows the Snackbar instead.
        NewsDetailActivity activity = openDetail(1, true);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertNoNetworkSnackbar(activity);
        // A null last URL shows the WebView was never told to load the link.
        assertNull(shadowOf((WebView) page(activity, 1).findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
