/*
 * Holds the web service base URL and two integer status codes.
 */
package com.app.marathinewspaper.webservice;

public class WebserviceAPIConstants {

    public static final String BASEURL = "https://feeds.example/apps/marathi/";
    public static final int SUCCESS = 0;
    public static final int INVALID_DEVICE = 9;
}
