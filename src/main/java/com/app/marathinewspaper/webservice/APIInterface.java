/*
 * Declares the Retrofit GET endpoints, each relative to the client's base URL: the site list, news
 * for a site path, categories for a site path, and paged news for a site path and category.
 */
package com.app.marathinewspaper.webservice;

import com.app.marathinewspaper.model.Category;
import com.app.marathinewspaper.model.NewsList;
import com.app.marathinewspaper.model.NewsSitesList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    @GET("sites.php")
    Call<NewsSitesList> getNewsSitesList();

    @GET("newsbysite.php")
    Call<NewsList> getNewsList(@Query("site_path") String site_path);

    @GET("categories.php")
    Call<Category> getCategoriesList(@Query("site_path") String site_path);

    @GET("newsbysitenew.php")
    Call<NewsList> getNewsByCategory(@Query("site_path") String site_path
            , @Query("page") String page
            , @Query("category") String category);

}
