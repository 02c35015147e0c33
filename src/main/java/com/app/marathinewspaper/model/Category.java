/*
 * Gson fills categories from the JSON array of that name, and the getter returns that list as
 * parsed, so it is null when the key is absent.
 */
package com.app.marathinewspaper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the categories.php response: the category names of one site.
 */
public class Category {

    @SerializedName("categories")
    @Expose
    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
