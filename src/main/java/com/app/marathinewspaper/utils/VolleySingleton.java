/*
 * Builds one RequestQueue on the first getSingletonInstance call and gives that same queue to
 * every later caller. setRequestPolicy is applied to each request on its own, before the request
 * is queued.
 */
package com.app.marathinewspaper.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app, made from the application context.
 */
public class VolleySingleton {

    /**
     * A 30000 ms socket timeout for the single attempt; with zero retries, the backoff multiplier
     * never comes into play.
     */
    private static final int TIMEOUT_MS = 30000;

    private static VolleySingleton sInstance;
    private RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(NewspaperApplication.getAppcontext());
    }

    /**
     * Synchronized so that two threads calling it first cannot both build a queue.
     * NewspaperApplication.getAppcontext must already return a context when this first runs.
     */
    public static synchronized VolleySingleton getSingletonInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * A long timeout and no retry, so a form is not posted twice.
     */
    public void setRequestPolicy(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
