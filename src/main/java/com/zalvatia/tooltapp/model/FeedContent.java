/*
 * Full feed record filled either from a database cursor row or from a feed JSON object, such as
 * the one AppItem builds; Feed fetches it lazily through the helper. String fields start as empty
 * strings rather than null, so an unloaded instance still reads as blank text.
 */
package com.zalvatia.tooltapp.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedContent extends BaseModel {

    public int id;
    public String title = "";
    public String thumbnail = "";
    public String body = "";
    public String link = "";
    public int read;
    public int isGame;
    public String sourceName = "";
    public String sourceLink = "";
    public String sourceImage = "";
    public String sourceAuthor = "";
    public int createdAt;
    public int updatedAt;

    public void loadFromCursor(Cursor c) {
        id = c.getInt(c.getColumnIndex("id"));
        title = c.getString(c.getColumnIndex("title"));
        body = c.getString(c.getColumnIndex("body"));
        link = c.getString(c.getColumnIndex("link"));
        thumbnail = c.getString(c.getColumnIndex("thumbnail"));
        read = c.getInt(c.getColumnIndex("read"));
        isGame = c.getInt(c.getColumnIndex("is_game"));
        sourceName = c.getString(c.getColumnIndex("source_name"));
        sourceLink = c.getString(c.getColumnIndex("source_link"));
        sourceImage = c.getString(c.getColumnIndex("source_image"));
        sourceAuthor = c.getString(c.getColumnIndex("source_author"));
        createdAt = c.getInt(c.getColumnIndex("created_at"));
        updatedAt = c.getInt(c.getColumnIndex("updated_at"));
    }

    public void loadFromJson(JSONObject json) throws JSONException {
        id = json.getInt("id");
        title = json.getString("title");
        thumbnail = json.getString("image");
        body = json.getString("content");
        link = json.getString("link");
        // The JSON carries no read flag, so read keeps its previous value, which is 0 for a fresh
        // instance.
        isGame = json.getInt("is_game");

        // A missing source object throws JSONException, and the fields set above stay updated.
        JSONObject source = json.getJSONObject("source");
        sourceName = source.getString("name");
        sourceLink = source.getString("link");
        sourceImage = source.getString("image");
        sourceAuthor = source.getString("author");

        createdAt = json.getInt("created_at");
        updatedAt = json.getInt("updated_at");
    }

    public boolean isFavorite() {
        // This asks the helper on every call instead of storing the result, so it reflects the
        // current favorite state.
        return getHelper().isFavorite(id);
    }
}
