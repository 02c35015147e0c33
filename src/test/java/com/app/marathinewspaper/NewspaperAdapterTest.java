/*
 * Robolectric test of NewspaperAdapter in a two-column grid. For each language the adapter shows a
 * fixed set of logos, and tapping a logo passes that paper's home-page URL to onItemClick(View,
 * String). The grid is measured and laid out by hand with room for every row, so each position has
 * a view holder without scrolling.
 */
package com.app.marathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.adapter.NewspaperAdapter;
import com.app.marathinewspaper.utils.RecylerViewItemClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewspaperAdapterTest {

    /**
     * Collects what onItemClick(View, String) receives; tap clears it before each click, so only
     * that click's data remains.
     */
    private final StringBuilder tapped = new StringBuilder();

    private RecyclerView grid(String language) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 2));
        grid.setAdapter(new NewspaperAdapter(grid.getContext(), language, new RecylerViewItemClick() {
            @Override
            public void onItemClick(View view, String data) {
                tapped.append(data);
            }

            @Override
            public void onItemClick(int position) {
            }
        }));
        // 5000 px of height for 13 grid rows (26 items over 2 columns) leaves about 384 px per
        // row, so every position is laid out and has a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 5000);
        return grid;
    }

    private String tap(RecyclerView grid, int position, int expectedLogo) {
        ImageView logo = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grid_image);
        // The logo's drawable resource is checked first, which ties each URL to the picture that
        // was tapped.
        assertEquals(expectedLogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        tapped.setLength(0);
        logo.performClick();
        return tapped.toString();
    }

    @Test
    public void showsTheLanguageLogosAndReportsTheTappedPaperUrl() {
        RecyclerView english = grid("english");
        assertEquals(26, english.getAdapter().getItemCount());
        assertEquals("https://timesofindia.indiatimes.com/", tap(english, 0, R.drawable.toi));
        assertEquals("https://www.dailypioneer.com/", tap(english, 4, R.drawable.pioneer));
        assertEquals("https://telugu.webdunia.com/", tap(english, 25, R.drawable.webdunia));

        // This value gives a different list of 18 logos, whose first and last entries are checked.
        RecyclerView other = grid("Marathi");
        assertEquals(18, other.getAdapter().getItemCount());
        assertEquals("https://www.lokmat.com/", tap(other, 0, R.drawable.lokmat));
        assertEquals("http://elokasha.com/", tap(other, 17, R.drawable.lokash));
    }
}
