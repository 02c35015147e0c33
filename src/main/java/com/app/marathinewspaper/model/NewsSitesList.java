/*
 * Gson fills sites from the JSON sites array, and getSites hands back that list unchanged, null
 * when the key is absent.
 */
package com.app.marathinewspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the sites.php response.
 */
public class NewsSitesList {

    @SerializedName("sites")
    @Expose
    private List<Site> sites;

    public List<Site> getSites() {
        return sites;
    }
}
