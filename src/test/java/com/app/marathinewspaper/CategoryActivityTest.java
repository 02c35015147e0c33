/*
 * Robolectric tests of CategoryActivity against the feed server that FeedServer starts before each
 * test. They cover the site's categories shown as tabs, the first tab's paged article list,
 * pull-to-refresh, rollback of a failed page, opening an article and the offline case. The helpers
 * open the screen with a site extra, wait on the main looper for the first page, and scroll to the
 * end to request the next page. Tests that stop the feed restart it in finally, so later steps and
 * later tests find it running.
 */
package com.app.marathinewspaper;

import static com.app.marathinewspaper.TestSupport.assertNoNetworkSnackbar;
import static com.app.marathinewspaper.TestSupport.offline;
import static com.app.marathinewspaper.TestSupport.text;
import static com.app.marathinewspaper.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.marathinewspaper.activity.CategoryActivity;
import com.app.marathinewspaper.activity.NewsDetailActivity;
import com.app.marathinewspaper.model.News;
import com.app.marathinewspaper.view.CategoryNewsListFragment;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.tappx.sdk.android.TappxBanner;

import feedstub.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private ActivityController<CategoryActivity> controller;
    private CategoryActivity activity;

    @Before
    public void startFeed() throws Exception {
        FeedServer.start();
    }

    /**
     * setup runs create, start, resume and visible, so each test begins with the screen resumed.
     */
    private void open(String site) {
        Intent intent = new Intent().putExtra("site", site);
        controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The first tab's list, once its first page has arrived. */
    private RecyclerView firstPage() throws Exception {
        // The fragment list can still be empty right after setup, so wait for it first; index 0 is
        // taken as the first tab's list.
        until(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        CategoryNewsListFragment fragment = (CategoryNewsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.newspapers_recylerview);
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Stops the feed and answers every request on its port with HTTP 500 and no body. */
    private static HttpServer answering500() throws IOException {
        // The feed is stopped first to free its port. Reading the port from feed.baseurl makes
        // requests built from that base URL reach this server instead.
        FeedServer.stop();
        int port = URI.create(System.getProperty("feed.baseurl")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 with no body, so the client gets a failure status and
            // nothing to parse.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    private void scrollToEnd(RecyclerView list, int expectedCount) throws Exception {
        // A scroll far past the content reaches the last row, and idling the looper runs the work
        // that scroll posted before the count is awaited.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> list.getAdapter().getItemCount() == expectedCount);
    }

    @Test
    public void showsTheSiteCategoriesAsTabsAndTheFirstPage() throws Exception {
        open("lokmat");
        assertEquals("lokmat", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        until(() -> tabs.getTabCount() == 2);
        assertEquals("Maharashtra", tabs.getTabAt(0).getText());
        assertEquals("Sports", tabs.getTabAt(1).getText());

        RecyclerView list = firstPage();
        // A first page holds exactly PAGE_SIZE rows, and the later counts build on this: 10
        // articles, 11 with the loading footer, 12 after page two.
        assertEquals(FeedServer.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals("Maharashtra story 1", text(list.getChildAt(0), R.id.txt_news_list));
        assertEquals("2026-12-02 09:01", text(list.getChildAt(0), R.id.txt_date));
        // Row 0 is an article with an image and row 1 one without. The row without an image must
        // show no_img; the other may show anything else, including nothing while it loads.
        ImageView withImage = list.getChildAt(0).findViewById(R.id.img_news);
        ImageView withoutImage = list.getChildAt(1).findViewById(R.id.img_news);
        assertEquals(R.drawable.no_img, shadowOf(withoutImage.getDrawable()).getCreatedFromResId());
        assertTrue(withImage.getDrawable() == null
                || shadowOf(withImage.getDrawable()).getCreatedFromResId() != R.drawable.no_img);

        TappxBanner banner = activity.findViewById(R.id.tappx_banner);
        // The banner's listener is set while the screen is alive and must be null once the screen
        // is destroyed.
        assertNotNull(banner.getListener());
        controller.pause().stop().destroy();
        assertNull(banner.getListener());
    }

    @Test
    public void scrollingLoadsNextPagesUntilAnEmptyOneAndRefreshReloadsTheFirst() throws Exception {
        open("lokmat");
        RecyclerView list = firstPage();
        RecyclerView.Adapter<?> firstAdapter = list.getAdapter();

        // One long scroll reaches the end of the 10 rows and starts page two. The footer row is
        // added at once, before any answer arrives.
        list.scrollBy(0, 100000);
        // the footer spinner is the 11th row while page 2 loads
        assertEquals(11, list.getAdapter().getItemCount());
        // Type 2 marks the loading footer and type 1 an article row. Page two replaces the footer
        // with 2 more articles: 10 + 2 = 12.
        assertEquals(2, list.getAdapter().getItemViewType(10));
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(1, list.getAdapter().getItemViewType(11));

        scrollToEnd(list, 12); // page 3 is empty: paging ends
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertEquals(12, list.getAdapter().getItemCount()); // no footer, no request

        CategoryNewsListFragment fragment = (CategoryNewsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Called directly, as the pull gesture would call it. A new adapter holding a single page
        // replaces the paged one, and the spinner must be off once it does.
        fragment.onRefresh();
        until(() -> list.getAdapter() != firstAdapter && list.getAdapter().getItemCount() == FeedServer.PAGE_SIZE);
        assertFalse(((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        list.scrollBy(0, -100);
        scrollToEnd(list, 12); // paging starts again after the refresh
    }

    @Test
    public void aRefreshThatFailsOrHasNoNetworkStopsItsSpinner() throws Exception {
        open("lokmat");
        firstPage();
        CategoryNewsListFragment fragment = (CategoryNewsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // With the feed down, the refresh fails to connect; the toast shows that the failure path
        // ran.
        FeedServer.stop();
        try {
            swipe.setRefreshing(true); // as the pull does before it calls onRefresh
            fragment.onRefresh();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(swipe.isRefreshing());
        } finally {
            FeedServer.start();
        }
        // No active network this time. The toast is checked without waiting, so this path must
        // answer before any request is sent.
        offline();
        swipe.setRefreshing(true);
        fragment.onRefresh();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aFailedPageIsRolledBackAndTheNextScrollRetriesIt() throws Exception {
        open("lokmat");
        RecyclerView list = firstPage();
        FeedServer.stop();
        try {
            list.scrollBy(0, 100000);
            // Captured while the footer holds position 10, to check that the rollback removes only
            // that row.
            RecyclerView.ViewHolder lastArticle = list.findViewHolderForAdapterPosition(9);
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(FeedServer.PAGE_SIZE, list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            // the spinner's row is the one taken out: the last article keeps its row
            assertSame(lastArticle, list.findViewHolderForAdapterPosition(9));
        } finally {
            FeedServer.start();
        }
        // The second failure kind is an HTTP 500 with an empty body. The screen reports it with
        // the end-of-category toast but still rolls the page back instead of ending paging.
        HttpServer failing = answering500();
        try { // a non-success answer, with no body, is rolled back too
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            until(() -> "No more news in this category".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(FeedServer.PAGE_SIZE, list.getAdapter().getItemCount());
        } finally {
            failing.stop(0);
            FeedServer.start();
        }
        // With the normal feed back, page two is requested again and its two articles arrive,
        // showing that neither failure skipped it.
        list.scrollBy(0, -100);
        scrollToEnd(list, 12);
        list.scrollBy(0, 100000);
        assertEquals("Maharashtra story 12", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.txt_news_list));
    }

    @Test
    public void tappingAnArticleOpensItsDetailAndUpSlidesOut() throws Exception {
        open("lokmat");
        RecyclerView list = firstPage();
        // Row 2 is the third article, so the detail intent must carry index 2 along with the site,
        // the tab's category and the whole loaded list.
        list.getChildAt(2).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("lokmat", detail.getStringExtra("site"));
        assertEquals("Maharashtra", detail.getStringExtra("category"));
        ArrayList<News> items = detail.getParcelableArrayListExtra("newsItemsList");
        assertEquals("Maharashtra story 3", items.get(2).getFeedPostTitle());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.exit_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void offlineShowsNoNetwork() {
        offline();
        open("lokmat");
        assertNoNetworkSnackbar(activity);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
    }
}
