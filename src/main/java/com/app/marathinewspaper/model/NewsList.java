/*
 * Holds the news array of a response as Gson parsed it; getNews returns that list itself, or null
 * if the key was missing.
 */
package com.app.marathinewspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the newsbysite.php and newsbysitenew.php responses.
 */
public class NewsList {

    @SerializedName("news")
    @Expose
    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
