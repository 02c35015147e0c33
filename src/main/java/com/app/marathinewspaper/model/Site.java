/*
 * Plain holder filled by Gson from site_name and site_path; it has no setters, so its values come
 * only from parsing.
 */
package com.app.marathinewspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one newspaper site: the name shown in the list and the path sent back to the
 * web service as site_path.
 */
public class Site {

    @SerializedName("site_name")
    @Expose
    private String siteName;
    @SerializedName("site_path")
    @Expose
    private String sitePath;

    public String getSiteName() {
        return siteName;
    }

    public String getSitePath() {
        return sitePath;
    }
}
