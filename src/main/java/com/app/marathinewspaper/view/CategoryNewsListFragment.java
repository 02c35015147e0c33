/*
 * Shows the news for one site and category in a paged RecyclerView, fetching pages through a
 * Retrofit call and handing item clicks to the host activity as a Bundle. onCreateView wires up
 * the list and starts page 1. Scrolling down to the end appends a null footer row, raises
 * mCurrentPage and calls getNewsByCategory, whose callbacks either merge the page or roll back the
 * footer and the page number. mNewsList, mCurrentPage and the two loading flags are shared by the
 * scroll listener, the network callbacks and onRefresh, which resets them and reloads from page 1.
 */
package com.app.marathinewspaper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.adapter.NewsListAdapter;
import com.app.marathinewspaper.model.News;
import com.app.marathinewspaper.model.NewsList;
import com.app.marathinewspaper.utils.NetworkCheck;
import com.app.marathinewspaper.utils.RecylerViewItemClick;
import com.app.marathinewspaper.webservice.APIClient;
import com.app.marathinewspaper.webservice.APIInterface;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryNewsListFragment extends Fragment implements RecylerViewItemClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys under which newInstance stores the site and category that onCreate reads back.
     */
    private static final String ARG_SITE = "SITE";
    private static final String ARG_CATEGORY = "CATEGORY";
    private RecyclerView mNewspaperRecyclerView;
    private OnFragmentInteractionListener mListener;
    private NewsListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Scratch values from the latest downward scroll: children on screen, items in the adapter,
     * and the first visible position.
     */
    private int mVisibleItemCount, mTotalItemCount, mPastVisibleItems;
    /**
     * mIsLoadingMore blocks a second page request while one is in flight. mShouldEndPagination is
     * set once a page comes back empty and then stops scroll-triggered loads until a refresh.
     */
    private boolean mIsLoadingMore, mShouldEndPagination;
    private Context mContext;
    private ProgressBar mLoadingProgress;
    /**
     * Backs the adapter, with null entries standing for the loading footer. Page 1 replaces this
     * reference with the fetched list and builds a new adapter on it.
     */
    private ArrayList<News> mNewsList = new ArrayList<>();
    private String mCategory,mSite;
    /**
     * One-based page number sent to the server as a string. It is raised before each later fetch
     * and lowered again by resetPagination when that fetch fails.
     */
    private int mCurrentPage = 1;
    private View mView;

    public CategoryNewsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param site Site.
     * @param category Category.
     * @return A new instance of fragment CategoryNewsListFragment.
     */
    public static CategoryNewsListFragment newInstance(String site, String category) {
        CategoryNewsListFragment fragment = new CategoryNewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SITE, site);
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment is created through newInstance; otherwise
        // the site and category stay null.
        if (getArguments() != null) {
            mCategory = getArguments().getString(ARG_CATEGORY);
            mSite = getArguments().getString(ARG_SITE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_newspapers, container, false);
        // onAttach has already set mContext to the attached context; this line replaces it with
        // the activity.
        mContext = getActivity();

        mNewspaperRecyclerView = mView.findViewById(R.id.newspapers_recylerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mNewspaperRecyclerView.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLoadingProgress = mView.findViewById(R.id.progressBar);

        // Before Lollipop the indeterminate drawable is tinted through DrawableCompat, while later
        // versions take a colour filter directly. Both paths paint it colorPink.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }

        mNewspaperRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only a downward scroll can reach the end, so upward scrolls and passes with dy
                // of 0 skip the check.
                if (dy > 0) //check for scroll down
                {
                    mVisibleItemCount = layoutManager.getChildCount();
                    mTotalItemCount = layoutManager.getItemCount();
                    mPastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.i("check", mTotalItemCount + " " + (mVisibleItemCount + mPastVisibleItems));

                    if (!mIsLoadingMore && !mShouldEndPagination) {
                        // The end is reached when the first visible position plus the children on
                        // screen covers the item count. With 10 items, the first visible at 6 and
                        // 4 on screen, 6 + 4 = 10 triggers the next page.
                        if ((mVisibleItemCount + mPastVisibleItems) >= mTotalItemCount) {
                            Log.v("...", "Last Item Wow !");
                            if(new NetworkCheck().ConnectivityCheck(mContext)) {
                                mIsLoadingMore = true;
                                // The null entry is the loading footer. removePaginationProgress
                                // later takes off the last element, so nothing may be appended
                                // after the footer until the page returns.
                                mNewsList.add(null);
                                final int totalListSize = mNewsList.size();
                                Log.i("total size", (totalListSize - 1) + "");

                                // Posting defers the adapter notification and the fetch until
                                // after this scroll callback, since RecyclerView warns against
                                // changing its data inside one. totalListSize - 1 is the footer's
                                // index.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyItemInserted(totalListSize - 1);
                                        // Raised here so getNewsByCategory asks for the next page.
                                        // A failure undoes this through resetPagination.
                                        mCurrentPage++;
                                        getNewsByCategory();
                                    }
                                });
                            }
                            else
                                Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The first load runs with the centre spinner shown, and its callbacks hide it.
        mLoadingProgress.setVisibility(View.VISIBLE);
        getNewsByCategory();

        return  mView;
     }

    private void getNewsByCategory() {

        // Without connectivity no call is made, and the snackbar branch below runs instead.
        if(new NetworkCheck().ConnectivityCheck(mContext)) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

            // The page number is passed as a string together with the site and category taken from
            // the arguments.
            Call<NewsList> call = apiInterface.getNewsByCategory(mSite, String.valueOf(mCurrentPage), mCategory);
            call.enqueue(new Callback<NewsList>() {
                @Override
                public void onResponse(Call<NewsList> call, Response<NewsList> response) {
                    // Any server reply ends both the first-load spinner and a pull-to-refresh.
                    mLoadingProgress.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);

                    NewsList newsList = response.body();
                    if (newsList != null) {

                        // Page 1, whether from the first load or a refresh, empties the list. A
                        // later page first takes off the footer added by the scroll listener.
                        if (mCurrentPage == 1) {
                            mNewsList.clear();
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        } else
                            removePaginationProgress();

                        ArrayList<News> tempList = (ArrayList<News>) newsList.getNews();

                        if (tempList != null) {

                            // Page 1 swaps in the fetched list with a fresh adapter. Later pages
                            // append to the existing list and release the loading flag.
                            if (mCurrentPage == 1) {
                                mNewsList = tempList;
                                mAdapter = new NewsListAdapter(mContext, mNewsList, CategoryNewsListFragment.this);
                                mNewspaperRecyclerView.setAdapter(mAdapter);
                            } else {
                                mNewsList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                                mIsLoadingMore = false;

                                // An empty later page marks the end, so the scroll listener stops
                                // asking until onRefresh clears the flag.
                                if (tempList.size() == 0)
                                    mShouldEndPagination = true;
                            }
                        } else {
                            String msg = (mCurrentPage == 1) ? "Newslist not available" : "No more news in this category";
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A reply with no parsed body, as Retrofit gives for an error status,
                        // shows the same message as a missing list.
                        String msg = (mCurrentPage == 1) ? "Newslist not available" : "No more news in this category";
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // A later page without a body is rolled back, as in onFailure.
                        if (mCurrentPage != 1) {
                            removePaginationProgress();
                            resetPagination();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewsList> call, Throwable t) {
                    call.cancel();

                    // A failed later page takes its footer off and moves mCurrentPage back, so the
                    // next scroll retries that page.
                    if (mCurrentPage != 1) {
                        removePaginationProgress();
                        resetPagination();
                    }

                    mLoadingProgress.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);

                    // The callback may arrive after the fragment is detached, so the toast is
                    // shown only while it is still added. It falls back to a fixed text when the
                    // throwable has no message.
                    if (mContext != null && isAdded()) {
                        String msg = (!TextUtils.isEmpty(t.getMessage())) ? t.getMessage() : "Unable to connect to server please try after sometime";
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Being offline on a later page rolls back the same way as a failed call.
            if (mCurrentPage != 1) {
                removePaginationProgress();
                resetPagination();
            }

            Snackbar snackbar = Snackbar.make(mView, R.string.no_network, Snackbar.LENGTH_LONG).setAction(R.string.settings, new View.OnClickListener()  {
                @Override
                public void onClick(View snackBarView) {
                    // The snackbar action opens the system settings screen.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            });
            snackbar.show();
        }
    }

    /**
     * Removes the last element, which must be the null footer added in onScrolled, and notifies
     * the removal at the footer's position.
     */
    private void removePaginationProgress() {
        mNewsList.remove(mNewsList.size() - 1);
        final int lastPos = mNewsList.size();
        Log.i("total size", lastPos + "");
        // After the removal, the size equals the footer's old index. For example, 11 entries with
        // the footer at 10 become 10, and position 10 is reported as removed.
        mAdapter.notifyItemRemoved(lastPos);
    }

    /**
     * Releases the loading flag and recomputes the page from the items held, counting ten per
     * page. With 20 items this gives page 2, so the next scroll asks for page 3 again. An empty
     * list just steps the counter back by one.
     */
    private void resetPagination() {
        mIsLoadingMore = false;
        if (mNewsList != null && mNewsList.size() > 0) {
            mCurrentPage = mNewsList.size() / 10;
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }



    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(View view, String site) {

        Bundle data = new Bundle();
        // Each Bundle carries this class's simple name under page_flag to identify the sender,
        // plus the clicked site.
        data.putString(mContext.getString(R.string.page_flag), CategoryNewsListFragment.class.getSimpleName());
        data.putString(mContext.getString(R.string.site), site);
        mListener.onFragmentInteraction(data);
    }

    @Override
    public void onItemClick(int position) {

        Bundle data = new Bundle();
        data.putString(mContext.getString(R.string.page_flag), CategoryNewsListFragment.class.getSimpleName());
        // The whole current list is sent along with the tapped position, which works because News
        // is Parcelable. The site and category of this list are added as well.
        data.putParcelableArrayList("newsItemsList", mNewsList);
        data.putInt("position", position);
        data.putString(mContext.getString(R.string.site), mSite);
        data.putString(mContext.getString(R.string.category), mCategory);

        mListener.onFragmentInteraction(data);
    }

    /**
     * A refresh reopens pagination and starts again at page 1, whose response clears the list
     * before the new items arrive.
     */
    @Override
    public void onRefresh()
    {
        if(new NetworkCheck().ConnectivityCheck(mContext)) {
            mIsLoadingMore = false;
            mShouldEndPagination = false;
            mCurrentPage = 1;
            getNewsByCategory();
        }
        else {
            // When offline, the pull-to-refresh spinner is stopped at once, since no call will end
            // it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Bundle data);
    }
}
