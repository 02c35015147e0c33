/*
 * Shows one news article per ViewPager page, taken from the parcelable list in the starting
 * intent, and opens on the requested index. A FragmentStatePagerAdapter builds each page when it
 * is needed, passing the item's title, long description and link to FragmentNewsDetails. Leaving
 * by the Up arrow or by Back plays the same slide-out transition.
 */
package com.app.marathinewspaper.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.model.News;
import com.app.marathinewspaper.view.FragmentNewsDetails;

import java.util.ArrayList;

/**
 * Pages through the list it is started with ("newsItemsList"), beginning at "position".
 */
public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read by the adapter for every page. Nothing changes it afterwards,
     * so the page count stays fixed for the life of the screen.
     */
    private ArrayList<News> mNewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mNewsList = getIntent().getParcelableArrayListExtra("newsItemsList");

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                News news = mNewsList.get(position);
                return FragmentNewsDetails.newInstance(news.getFeedPostTitle(),
                        news.getFeedPostLongDescription(), news.getFeedPostLink());
            }

            @Override
            public int getCount() {
                return mNewsList.size();
            }
        });
        // The adapter is set first, so this index refers to its pages, and a missing extra opens
        // page 0. For example, when the list test taps row 1, the pager opens on page 1.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called after finish() so this animation replaces the default closing one. The
                // tests check that exit_to_right is the pending exit transition.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
