/*
 * Base address of the web service and the name of one endpoint.
 */
package com.app.marathinewspaper.utils;

public class WebserviceAPIConstants {
	public static final String BASEURL = "http://news.example/apps/telugu/";
	public static final String ADNETWORK = "adnetwork.php";
}
