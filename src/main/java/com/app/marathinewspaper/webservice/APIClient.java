/*
 * Builds the Retrofit instance on the first call, with a Gson converter, and returns that same
 * object on every later call. The base URL is therefore read only once, so changing feed.baseurl
 * after the first call has no effect.
 */
package com.app.marathinewspaper.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app. The system property feed.baseurl, where set, replaces
 * BASEURL (runs and tests point it at the feed stand-in on this machine).
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("feed.baseurl", WebserviceAPIConstants.BASEURL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
