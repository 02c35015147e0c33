/*
 * Lists newspaper sites fetched from the server and reports a tapped site to the hosting activity.
 * onAttach stores the context and requires the activity to implement
 * OnFragmentInteractionListener. onCreateView sets up the list, disables pull-to-refresh, tints
 * the spinner and starts the request. The Retrofit callback fills the RecyclerView with a
 * NewsSiteListAdapter that calls back into this fragment, and onItemClick packs the chosen site
 * into a bundle for the listener. The fetch is started only from onCreateView.
 */
package com.app.marathinewspaper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.app.marathinewspaper.adapter.NewsSiteListAdapter;
import com.app.marathinewspaper.model.NewsSitesList;
import com.app.marathinewspaper.model.Site;
import com.app.marathinewspaper.utils.NetworkCheck;
import com.app.marathinewspaper.utils.RecylerViewItemClick;
import com.app.marathinewspaper.webservice.APIClient;
import com.app.marathinewspaper.webservice.APIInterface;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspapersSiteListFragment extends Fragment implements RecylerViewItemClick {

    /**
     * Set in onAttach and cleared in onDetach; onItemClick relies on it being non-null, which
     * holds while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private View mView;

    /**
     * Assigned in onAttach and again in onCreateView; used for the layout manager, the toasts and
     * the string lookups in onItemClick.
     */
    private Context mContext;

    private RecyclerView mNewspaperRecyclerView;
    private ProgressBar mLoadingProgress;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static NewspapersSiteListFragment newInstance() {
        return new NewspapersSiteListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mView = inflater.inflate(R.layout.fragment_newspapers, container, false);

        mContext = getActivity();

        mNewspaperRecyclerView = mView.findViewById(R.id.newspapers_recylerview);
        mNewspaperRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off, so the list is loaded only by the call near the end of
        // onCreateView.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);

        mLoadingProgress = mView.findViewById(R.id.progressBar);
        // Tints the indeterminate spinner with colorPink. Before Lollipop this uses a wrapped
        // DrawableCompat tint; on newer versions it uses an SRC_IN colour filter, which replaces
        // the drawable's colour and keeps its shape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }

        // Called after mView and mLoadingProgress are assigned, because both the request path and
        // the snackbar path use them.
        getNewsSitesList();

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (mContext != null) {
            }
        }
    }

    /**
     * getting news sites list from server using retrofit
     */
    private void getNewsSitesList() {

        // The spinner is shown only when a request is actually sent; with no network the snackbar
        // appears instead and the list stays empty.
        if (new NetworkCheck().ConnectivityCheck(mContext)) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            APIInterface service = APIClient.getClient().create(APIInterface.class);
            Call<NewsSitesList> call = service.getNewsSitesList();
            // enqueue runs the request in the background, and on Android Retrofit delivers
            // onResponse and onFailure on the main thread, so the callbacks can touch views
            // directly.
            call.enqueue(new Callback<NewsSitesList>() {
                @Override
                public void onResponse(Call<NewsSitesList> call, Response<NewsSitesList> response) {
                    mLoadingProgress.setVisibility(View.GONE);
                    // Retrofit's body() is null for non-2xx responses, so an HTTP error also ends
                    // in the "not available" toast rather than in onFailure.
                    NewsSitesList newsSitesList = response.body();
                    if (newsSitesList != null) {
                        // The adapter gets this fragment as its RecylerViewItemClick, so taps on a
                        // row come back to onItemClick.
                        ArrayList<Site> sites = (ArrayList<Site>) newsSitesList.getSites();
                        if (sites != null) {
                            mNewspaperRecyclerView.setAdapter(new NewsSiteListAdapter(mContext, sites, NewspapersSiteListFragment.this));
                        } else {
                            Toast.makeText(mContext, "Newslist not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(mContext, "Newslist not available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NewsSitesList> call, Throwable t) {

                    // Network and conversion failures end here; the isAdded check keeps the toast
                    // from being shown once the fragment has left its activity.
                    call.cancel();
                    mLoadingProgress.setVisibility(View.GONE);
                    if (mContext != null && isAdded()) {

                        Toast.makeText(mContext, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {

            Snackbar.make(mView, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    }).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws at attach time if the host activity does not implement the listener, so
        // onItemClick can call mListener without a null check.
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
    public void onItemClick(int position) {
        // not required
    }

    /**
     * The page_flag entry holds this class's simple name, "NewspapersSiteListFragment", and the
     * site entry holds the tapped site value; both keys come from string resources.
     */
    @Override
    public void onItemClick(View v, String selectedSite) {

        Bundle bundle = new Bundle();
        bundle.putString(mContext.getString(R.string.page_flag), NewspapersSiteListFragment.class.getSimpleName());
        bundle.putString(mContext.getString(R.string.site), selectedSite);
        mListener.onFragmentInteraction(bundle);
    }

    /**
     * Implemented by the host activity, which receives the bundle with page_flag and site entries
     * built in onItemClick.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Bundle bundle);
    }
}
