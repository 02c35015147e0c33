/*
 * Shows the categories of one site as swipeable tabs, with a banner ad under them. The site name
 * comes from the launching intent and serves both as the toolbar title and as the path for an
 * asynchronous category request. When the response arrives, one tab is added per category name and
 * a pager adapter creates a list fragment for each. Taps inside those fragments come back through
 * the interaction callback and open the detail screen. With no connectivity, a snackbar offers the
 * system settings instead.
 */
package com.app.marathinewspaper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.model.Category;
import com.app.marathinewspaper.utils.NetworkCheck;
import com.app.marathinewspaper.view.CategoryNewsListFragment;
import com.app.marathinewspaper.webservice.APIClient;
import com.app.marathinewspaper.webservice.APIInterface;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity implements
        CategoryNewsListFragment.OnFragmentInteractionListener {

    /**
     * Anchor view for the no-network snackbar.
     */
    private LinearLayout mContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar mLoadingProgress;
    private ProgressDialog mLoadingProgressDialog;
    private String mPath;
    private TappxBanner mAdView;
    private String mAdSpaceName = "Hindi News Bottom One";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mContainer = findViewById(R.id.container);

        mAdView = findViewById(R.id.tappx_banner);
        loadBannerAds();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        // The spinner is shown and the tab strip hidden until the category response decides what
        // to display.
        mLoadingProgress = findViewById(R.id.progressBar);
        mLoadingProgress.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);

        // The launching intent must carry the site name under the key held in R.string.site,
        // because both the title and the request depend on it.
        mPath = getIntent().getExtras().getString(getString(R.string.site));
        getSupportActionBar().setTitle(mPath);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Before Lollipop the indeterminate drawable is wrapped so DrawableCompat can tint it. On
        // later versions an SRC_IN color filter paints the drawable's opaque pixels in the pink
        // color and keeps its alpha.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            Drawable drawable = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable,ContextCompat.getColor(this,R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        }else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.colorPink),
                    PorterDuff.Mode.SRC_IN);
        }

        // Called only after mPath and mLoadingProgress are assigned, because the request uses the
        // path and the callbacks toggle the spinner.
        getNewsCategoriesList();

        // The listener only logs load success or failure; clicks, expansion and collapse are
        // ignored.
        mAdView.setListener(new TappxBannerListener() {
            @Override
            public void onBannerLoaded(TappxBanner banner) {
                Log.i("Banner", "loaded");
            }

            @Override
            public void onBannerLoadFailed(TappxBanner banner, TappxAdError error) {
                Log.i("Banner", "loaded failed");
            }

            @Override
            public void onBannerClicked(TappxBanner banner) {
            }

            @Override
            public void onBannerCollapsed(TappxBanner banner) {
            }

            @Override
            public void onBannerExpanded(TappxBanner banner) {
            }

        });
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
        // The banner is released before the activity's own teardown.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }



    /**
     * Checks connectivity first, then enqueues the request so the callbacks run later on
     * Retrofit's callback thread. The list is fetched only from onCreate, so coming back from the
     * settings screen does not request it again.
     */
    private void getNewsCategoriesList(){
        if(new NetworkCheck().ConnectivityCheck(this)) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            APIInterface apiService =
                    APIClient.getClient().create(APIInterface.class);
            Call<Category> call = apiService.getCategoriesList(mPath);
            call.enqueue(new Callback<Category>() {
                @Override
                public void onResponse(Call<Category> call, Response<Category> response) {
                    try {
                        mLoadingProgress.setVisibility(View.GONE);
                        // A null body, for example from a non-success HTTP response, falls through
                        // to the "not available" toast.
                        Category category = response.body();
                        if(category != null){
                            // The cast assumes the categories are an ArrayList. Any exception in
                            // this block, including one from the cast, is caught below and only
                            // printed, and the spinner stays hidden.
                            ArrayList<String> categoryList = (ArrayList<String>) category.getCategories();
                            if(categoryList != null){
                                tabLayout.setVisibility(View.VISIBLE);
                                // Tabs follow list order, so tab i and mCategoryList index i in
                                // the Pager name the same category. Duplicate names give duplicate
                                // tabs.
                                for(String name : categoryList){
                                    tabLayout.addTab(tabLayout.newTab().setText(name));
                                }
                                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                // The tab count equals the list size at this point, so the
                                // adapter's getCount matches the list; an empty list gives a
                                // visible but empty tab strip.
                                Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount(),categoryList);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    // The response can arrive after the activity is finishing, so
                                    // the adapter is only attached while the activity is still
                                    // alive. isDestroyed exists only from API 17, hence the
                                    // version gate.
                                    if (isFinishing()||(isDestroyed())) {

                                    }else{
                                        viewPager.setAdapter(adapter);
                                    }
                                }else{
                                    viewPager.setAdapter(adapter);
                                }

                                // setupWithViewPager rebuilds the tabs from the adapter's page
                                // titles, which return the same category names.
                                tabLayout.setupWithViewPager(viewPager);
                            } else {
                                Toast.makeText(CategoryActivity.this, "Category list not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CategoryActivity.this, "Category list not available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<Category> call, Throwable t) {
                    // On failure the spinner is hidden and a toast is shown; nothing retries the
                    // request.
                    call.cancel();
                    mLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(CategoryActivity.this, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The snackbar's action opens the system settings screen; request code 0 is not
            // handled anywhere in this class.
            Snackbar.make(mContainer, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(
                                    new Intent(Settings.ACTION_SETTINGS), 0
                            );
                        }
                    }).show();
        }

    }

    /**
     * Copies the position, the parcelable news list, the site and the category from the fragment's
     * bundle under the same keys, so the detail screen reads what the fragment put there.
     */
    @Override
    public void onFragmentInteraction(Bundle data) {
        Intent intent = new Intent(CategoryActivity.this, NewsDetailActivity.class);
        intent.putExtra("position",data.getInt("position"));
        intent.putParcelableArrayListExtra("newsItemsList",data.getParcelableArrayList("newsItemsList"));
        intent.putExtra(getString(R.string.site),data.getString(getString(R.string.site)));
        intent.putExtra(getString(R.string.category),data.getString(getString(R.string.category)));
        startActivity(intent);
    }

    /**
     * A state pager keeps only the saved state of pages that are off screen, so fragments are
     * recreated through getItem as the user swipes.
     */
    public class Pager extends FragmentStatePagerAdapter {

        /**
         * Must not exceed mCategoryList's size, or getItem and getPageTitle index past the end of
         * the list.
         */
        int tabCount;
        private ArrayList<String> mCategoryList = new ArrayList<>();

        //Constructor to the class
        public Pager(FragmentManager fm, int tabCount, ArrayList<String> categoryList) {
            super(fm);
            //Initializing tab count
            this.tabCount= tabCount;
            this.mCategoryList = categoryList;
        }

        //Overriding method getItem
        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment each time, using the outer activity's current mPath together
            // with this position's category.
            return CategoryNewsListFragment.newInstance(mPath,mCategoryList.get(position));
        }

        //Overridden method getCount to get the number of tabs
        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // The slide animation is applied after the back handling so it replaces the default exit
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like back: the activity finishes with the same animation, and
                // returning true marks the event as handled.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBannerAds() {
    }

}
