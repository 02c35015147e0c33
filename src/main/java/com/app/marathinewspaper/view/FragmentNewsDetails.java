/*
 * Shows one news item in a WebView. When the description argument is empty, it loads the URL over
 * the network; otherwise it wraps the description in a minimal HTML page and renders it locally
 * under a title. newInstance packs title, description and URL into the argument bundle, onCreate
 * reads them back, and onViewCreated wires up the views and picks which load path to take. Two
 * inner clients share the progress bar and loading text: a page start shows them at 0, progress
 * callbacks advance the bar, and a page finish hides them. The lifecycle hooks pause, resume and
 * destroy the WebView along with the fragment.
 */
package com.app.marathinewspaper.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.utils.NetworkCheck;
import com.google.android.material.snackbar.Snackbar;

public class FragmentNewsDetails extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides use these constants, so a value
     * can change here without breaking the round trip.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_DESCRTIPTION = "Description";
    public static final String ARG_URL = "url";

    private String mTitle;
    private String mDescription;
    private String mUrl;
    private WebView mNewsDetailWebview;
    private TextView titleTxt;
    private TextView loadingTxt;
    private View mBorder;
    private ProgressBar progressBar;

    /**
     * Values go into the arguments bundle rather than fields because Android restores arguments
     * when it recreates a fragment through its no-argument constructor.
     */
    public static FragmentNewsDetails newInstance(String title, String descrtiption, String url) {

        FragmentNewsDetails fragment = new FragmentNewsDetails();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRTIPTION, descrtiption);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; then all three
        // fields stay null, the description counts as empty, and the URL path runs with a null
        // URL.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mDescription = getArguments().getString(ARG_DESCRTIPTION);
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        // A max of 100 matches the 0 to 100 range that WebChromeClient reports in
        // onProgressChanged.
        progressBar.setMax(100);
        titleTxt = view.findViewById(R.id.txt_title);
        loadingTxt = view.findViewById(R.id.txt_loading);
        mBorder = view.findViewById(R.id.border);
        mNewsDetailWebview = view.findViewById(R.id.webView);
        // Both clients are set before any load, so the first page's start, progress and finish
        // callbacks reach the progress views.
        mNewsDetailWebview.setWebViewClient(new WebViewClientDemo());
        mNewsDetailWebview.setWebChromeClient(new WebChromeClientDemo());
        mNewsDetailWebview.getSettings().setJavaScriptEnabled(true);
        mNewsDetailWebview.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mNewsDetailWebview.getSettings().setDisplayZoomControls(false);

        mNewsDetailWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mNewsDetailWebview.getSettings().setJavaScriptEnabled(true);

        // An empty or null description selects the remote-page path; the title and border are
        // hidden because no local title is shown in that case.
        if (TextUtils.isEmpty(mDescription)) {
            titleTxt.setVisibility(View.GONE);
            mBorder.setVisibility(View.GONE);

            // Without connectivity nothing is loaded; the snackbar's Settings action only opens
            // the system settings screen.
            if (new NetworkCheck().ConnectivityCheck(getActivity())) {
                mNewsDetailWebview.loadUrl(mUrl);
            } else {

                Snackbar.make(view.findViewById(R.id.container), R.string.no_network, Snackbar
                        .LENGTH_LONG).setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    }
                }).show();
            }
        } else {
            titleTxt.setText(mTitle);
            // The description is inserted as raw HTML, so its markup renders; for example,
            // "<p>Hi</p>" becomes the whole body of a one-paragraph page.
            String data = "<html><head><style type=\"text/css\"></style></head><body>"
                    + mDescription + "</body></html>";
            // loadData would read '#' and '%' in the text as URL escapes; this loads it as it is.
            mNewsDetailWebview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    /**
     * Keeps link navigation inside this WebView: loading the URL here and returning true tells the
     * WebView the app has handled it, so no other app is asked to open the link.
     */
    private class WebViewClientDemo extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            loadingTxt.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        /**
         * Runs for each navigation, including links followed through shouldOverrideUrlLoading, so
         * the indicator reappears and restarts at 0 for every page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            loadingTxt.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    /**
     * Passes the load percentage straight to the bar; for example, 45 fills it to 45 of the max of
     * 100 set in onViewCreated.
     */
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            progressBar.setProgress(newProgress);
        }
    }


    /**
     * pauseTimers acts on every WebView in the process, not just this one, so it is paired with
     * resumeTimers in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mNewsDetailWebview != null) {
            mNewsDetailWebview.onPause();
            mNewsDetailWebview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNewsDetailWebview != null) {
            mNewsDetailWebview.resumeTimers();
            mNewsDetailWebview.onResume();
        }
    }

    /**
     * Frees the WebView's resources when the fragment's view goes away; the next onViewCreated
     * finds a fresh WebView from the new layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNewsDetailWebview != null) {
            mNewsDetailWebview.destroy();
        }
    }
}
