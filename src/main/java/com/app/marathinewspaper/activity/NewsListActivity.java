/*
 * Fetches the news list for one site chosen on the previous screen and shows it in a vertical
 * RecyclerView, handing taps on an item to a detail screen. onCreate reads the site from the
 * launching intent, tints the progress bar, and, only if the connectivity check passes, enqueues
 * one asynchronous service call; otherwise it shows a snackbar leading to system settings. The
 * response callback builds a NewsListAdapter over the returned list and registers this activity as
 * its click listener. mNewsList is shared between the adapter and onItemClick, so a tap forwards
 * the same items the list shows. Back navigation, from the toolbar or the system, closes the
 * screen with a left-to-right slide.
 */
package com.app.marathinewspaper.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.adapter.NewsListAdapter;
import com.app.marathinewspaper.model.News;
import com.app.marathinewspaper.model.NewsList;
import com.app.marathinewspaper.utils.NetworkCheck;
import com.app.marathinewspaper.utils.RecylerViewItemClick;
import com.app.marathinewspaper.webservice.APIClient;
import com.app.marathinewspaper.webservice.APIInterface;
import com.google.android.material.snackbar.Snackbar;
import com.tappx.sdk.android.TappxBanner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListActivity extends AppCompatActivity implements RecylerViewItemClick {

    private RecyclerView mNewspaperRecyclerView;
    /**
     * Starts empty and is replaced by the list from the response; onItemClick sends this whole
     * list to the detail screen, so it must stay the same list instance the adapter displays.
     */
    private ArrayList<News> mNewsList = new ArrayList<>();

    private ProgressBar progressBar;
    private RelativeLayout mContainer;

    /**
     * Used both as the toolbar title and as the argument to getNewsList, so one value drives both.
     */
    private String mSelectedSite;
    private TappxBanner mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);


        Toolbar mToolbar = findViewById(R.id.toolbar);


        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = findViewById(R.id.tappx_banner);

        loadBannerAds();

        mContainer = findViewById(R.id.activity_news);
        progressBar = findViewById(R.id.progressBar);
        mNewspaperRecyclerView = findViewById(R.id.news_list_recylerview);
        mNewspaperRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The launching intent must carry extras, and the key is the text of the R.string.site
        // resource rather than a literal; a missing key yields "", which is then shown as the
        // title and sent to the service.
        mSelectedSite = getIntent().getExtras().getString(getString(R.string.site), "");

        getSupportActionBar().setTitle(mSelectedSite);


        // Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrapper
        // and then unwrapped to be set back; from Lollipop on, a SRC_IN colour filter keeps the
        // drawable's shape and alpha but replaces its colour with pink.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPink));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));

        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPink), PorterDuff.Mode.SRC_IN);

        }

        // The request is built and sent only here, so after the snackbar sends the user to
        // settings, coming back does not retry the fetch.
        if (new NetworkCheck().ConnectivityCheck(this)) {

            progressBar.setVisibility(View.VISIBLE);

            APIInterface apiService =
                    APIClient.getClient().create(APIInterface.class);

            Call<NewsList> call = apiService.getNewsList(mSelectedSite);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, which is why they touch views directly.
            call.enqueue(new Callback<NewsList>() {
                @Override
                public void onResponse(Call<NewsList> call, Response<NewsList> response) {

                    progressBar.setVisibility(View.GONE);
                    // body() is null for an unsuccessful HTTP status or an empty body; that case
                    // and a null news field both leave the RecyclerView without an adapter and
                    // show the same toast.
                    NewsList list = response.body();
                    if (list != null) {
                        // Reassigning the field here, rather than using a local, is what lets
                        // onItemClick pass the exact list the new adapter binds.
                        mNewsList = (ArrayList<News>) list.getNews();
                        if (mNewsList != null) {

                            NewsListAdapter newsListAdapter = new NewsListAdapter(NewsListActivity.this, mNewsList, NewsListActivity.this);
                            mNewspaperRecyclerView.setAdapter(newsListAdapter);
                        } else {
                            Toast.makeText(NewsListActivity.this, "Newslist not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewsListActivity.this, "Newslist not available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NewsList> call, Throwable t) {
                    call.cancel();

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NewsListActivity.this, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The action opens the system settings screen with request code 0; the snackbar is
            // anchored to the root layout found in onCreate.
            Snackbar.make(mContainer, R.string.no_network, Snackbar.LENGTH_LONG).setAction(R.string.settings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            }).show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroy TappxBanner.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onItemClick(int position) {
        // Sends the tapped index together with the whole list, so the detail screen can show that
        // item and its neighbours; putParcelableArrayListExtra requires News to be Parcelable, and
        // the two string keys must be spelled identically by whatever reads them.
        Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("newsItemsList", mNewsList);
        startActivity(intent);

    }

    @Override
    public void onItemClick(View v, String url) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // overridePendingTransition has to follow finish() to replace the closing
                // animation; the same pair is used in onBackPressed, so both ways back slide the
                // same way.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    private void loadBannerAds() {


    }

}
