/*
 * Feed handle whose display fields load lazily from the database helper by feed id. getOrCreate
 * keeps one shared instance per id in a static list. Details and products are held through weak
 * references, so they are fetched again whenever the garbage collector clears them or
 * loadFromCursor resets them.
 */
package com.zalvatia.tooltapp.model;

import android.database.Cursor;

import com.zalvatia.tooltapp.api.DeviceApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Feed extends BaseModel {

    /**
     * The list grows with each new id; getOrCreate scans it linearly while holding the class lock.
     */
    private static ArrayList<Feed> instances = new ArrayList<Feed>();

    protected int feedId;
    private WeakReference<FeedContent> detailRef;
    private WeakReference<ArrayList<Product>> productsRef;

    public static synchronized Feed getOrCreate(int id) {
        for (Feed feed : instances) {
            if (feed.getFeedId() == id) {
                return feed;
            }
        }

        Feed newFeed = new Feed();
        newFeed.feedId = id;
        instances.add(newFeed);
        return newFeed;
    }

    public void loadFromCursor(Cursor c) {
        feedId = c.getInt(c.getColumnIndex("id"));
        // The row may have changed since they were read, so details and products are read again.
        detailRef = null;
        productsRef = null;
    }

    public int getFeedId() {
        return feedId;
    }

    private FeedContent getDetail() {
        // Every getter below goes through this method, so the first call after a reset or
        // collection triggers a database read.
        if (detailRef == null || detailRef.get() == null) {
            detailRef = new WeakReference<FeedContent>(getHelper().getFeedData(feedId));
        }

        return detailRef.get();
    }

    public String getTitle() {
        // Placeholders match regardless of case and allow inner spaces, so '{ Model } on
        // {OPERATOR}' becomes the device name, then ' on ', then the carrier.
        return getDetail().title.replaceAll("(?i)\\{\\s*model\\s*\\}", DeviceApi.deviceName).replaceAll("(?i)\\{\\s*operator\\s*\\}", DeviceApi.carrier).replaceAll("(?i)\\{\\s*version\\s*\\}", DeviceApi.appVersion);
    }

    public String getThumbnail() {
        return getDetail().thumbnail;
    }

    public String getSourceImage() {
        return getDetail().sourceImage;
    }

    public String getSourceName() {
        return getDetail().sourceName;
    }

    public int getCreatedAt() {
        return getDetail().createdAt;
    }

    public int getUpdatedAt() {
        return getDetail().updatedAt;
    }

    public String getBody() {
        return getDetail().body;
    }

    public String getLink() {
        // Links get fixed values instead of device data, and hyphens around the operator tag
        // collapse to one, so 'deals--{operator}-now' becomes 'deals-now'.
        return getDetail().link.replaceAll("(?i)\\{\\s*model\\s*\\}", "Android").replaceAll("(?i)-*\\{\\s*operator\\s*\\}\\-*", "-").replaceAll("(?i)\\{\\s*version\\s*\\}", "Android");
    }

    public boolean isRead() {
        return getDetail().read == 1;
    }

    public boolean isGame() {
        return getDetail().isGame == 1;
    }

    public String getSourceLink() {
        return getDetail().sourceLink;
    }

    public String getSourceAuthor() {
        return getDetail().sourceAuthor;
    }

    public ArrayList<Product> getProducts() {
        if (productsRef == null || productsRef.get() == null) {
            productsRef = new WeakReference<ArrayList<Product>>(getHelper().getProductsForFeed(feedId));
        }

        return productsRef.get();
    }

    public boolean isFavorite() {
        return getDetail().isFavorite();
    }
}
