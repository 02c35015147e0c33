/*
 * Holds one news post. Gson fills the nine string fields from the server's JSON using the
 * serialized key names. The Parcelable part lets a post, or a list of posts, travel inside a
 * Bundle or Intent. writeToParcel writes the fields in one fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both must change
 * together. The public no-argument constructor and the setters allow a post to be built by hand.
 */
package com.app.marathinewspaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News implements Parcelable {

    /**
     * Each SerializedName must match the JSON key exactly. Expose marks the field for Gson
     * instances that are built to include only exposed fields.
     */
    @SerializedName("feed_post_id")
    @Expose
    private String feedPostId;
    @SerializedName("feed_post_title")
    @Expose
    private String feedPostTitle;
    @SerializedName("feed_post_short_description")
    @Expose
    private String feedPostShortDescription;
    @SerializedName("feed_post_image_path")
    @Expose
    private String feedPostImagePath;
    @SerializedName("feed_post_publisher")
    @Expose
    private String feedPostPublisher;
    @SerializedName("feed_post_category")
    @Expose
    private String feedPostCategory;
    @SerializedName("feed_post_long_description")
    @Expose
    private String feedPostLongDescription;
    @SerializedName("feed_post_time")
    @Expose
    private String feedPostTime;
    @SerializedName("feed_post_link")
    @Expose
    private String feedPostLink;

    public String getFeedPostId() {
        return feedPostId;
    }

    public void setFeedPostId(String feedPostId) {
        this.feedPostId = feedPostId;
    }

    public String getFeedPostTitle() {
        return feedPostTitle;
    }

    public void setFeedPostTitle(String feedPostTitle) {
        this.feedPostTitle = feedPostTitle;
    }

    public String getFeedPostShortDescription() {
        return feedPostShortDescription;
    }

    public void setFeedPostShortDescription(String feedPostShortDescription) {
        this.feedPostShortDescription = feedPostShortDescription;
    }

    public String getFeedPostImagePath() {
        return feedPostImagePath;
    }

    public void setFeedPostImagePath(String feedPostImagePath) {
        this.feedPostImagePath = feedPostImagePath;
    }

    public String getFeedPostPublisher() {
        return feedPostPublisher;
    }

    public void setFeedPostPublisher(String feedPostPublisher) {
        this.feedPostPublisher = feedPostPublisher;
    }

    public String getFeedPostCategory() {
        return feedPostCategory;
    }

    public void setFeedPostCategory(String feedPostCategory) {
        this.feedPostCategory = feedPostCategory;
    }

    public String getFeedPostLongDescription() {
        return feedPostLongDescription;
    }

    public void setFeedPostLongDescription(String feedPostLongDescription) {
        this.feedPostLongDescription = feedPostLongDescription;
    }

    public String getFeedPostTime() {
        return feedPostTime;
    }

    public void setFeedPostTime(String feedPostTime) {
        this.feedPostTime = feedPostTime;
    }

    public String getFeedPostLink() {
        return feedPostLink;
    }

    public void setFeedPostLink(String feedPostLink) {
        this.feedPostLink = feedPostLink;
    }

    // Parceling part
    public News() {
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so swapping or inserting a field on one side only would shift every later value
     * into the wrong field.
     */
    protected News(Parcel in) {
        this.feedPostId = in.readString();
        this.feedPostTitle = in.readString();
        this.feedPostShortDescription = in.readString();
        this.feedPostImagePath = in.readString();
        this.feedPostPublisher = in.readString();
        this.feedPostCategory = in.readString();
        this.feedPostLongDescription = in.readString();
        this.feedPostTime = in.readString();
        this.feedPostLink = in.readString();
    }

    /**
     * The platform uses this to rebuild News objects, and arrays of them, from a Parcel, for
     * example when a list of News is put into a Bundle.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. A null field is written as a null
        // string and read back as null.
        dest.writeString(this.feedPostId);
        dest.writeString(this.feedPostTitle);
        dest.writeString(this.feedPostShortDescription);
        dest.writeString(this.feedPostImagePath);
        dest.writeString(this.feedPostPublisher);
        dest.writeString(this.feedPostCategory);
        dest.writeString(this.feedPostLongDescription);
        dest.writeString(this.feedPostTime);
        dest.writeString(this.feedPostLink);
    }

}
