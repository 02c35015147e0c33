/*
 * Asks ConnectivityManager for the active network and answers true only when one exists and is
 * connected. A null active network counts as offline, and that is the state the tests set to force
 * the no-network path.
 */
package com.app.marathinewspaper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a screen sends its request.
 */
public class NetworkCheck {

    public boolean ConnectivityCheck(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
