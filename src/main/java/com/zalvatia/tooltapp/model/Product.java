/*
 * Product attached to a feed, loaded from a cursor row or from JSON whose keys match those AppItem
 * writes. Its action label switches to the localized open text when the linked app's package is
 * installed.
 */
package com.zalvatia.tooltapp.model;

import android.content.Context;
import android.database.Cursor;

import com.zalvatia.tooltapp.Helper.PlayStoreUtils;
import com.zalvatia.tooltapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Product extends BaseModel {

    private int id;
    private int point;
    private String title;
    private String image;
    private String link;
    private String action;

    public void loadFromCursor(Cursor c) {
        id = c.getInt(c.getColumnIndex("id"));
        point = c.getInt(c.getColumnIndex("point"));
        title = c.getString(c.getColumnIndex("title"));
        image = c.getString(c.getColumnIndex("image"));
        link = c.getString(c.getColumnIndex("link"));
        action = c.getString(c.getColumnIndex("action"));
    }

    public void loadFromJson(JSONObject json) throws JSONException {
        id = json.getInt("id");
        point = json.getInt("point");
        // The JSON uses 'name' where the cursor column is 'title'.
        title = json.getString("name");
        image = json.getString("image");
        link = json.getString("link");
        action = json.getString("action");
    }

    public int getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getActionLabel(Context context) {
        // A null context makes canOpenLink false, so the stored action text is returned without
        // touching resources.
        return canOpenLink(context) ? context.getResources().getString(R.string.open) : action;
    }

    public boolean canOpenLink(Context context) {
        // The null check comes first so PlayStoreUtils is never called with a null context.
        return context != null && PlayStoreUtils.isInstalled(context, PlayStoreUtils.extractPackageName(link));
    }
}
