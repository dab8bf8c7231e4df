/*
 * App listing model parsed from JSON that can be turned into the JSON shape
 * FeedContent.loadFromJson and Product.loadFromJson read, so an app can appear as a feed entry
 * with a single product. loadFromJson must run before toJson or getPriceLabel, since fields
 * otherwise stay null or zero.
 */
package com.zalvatia.tooltapp.model;

import android.content.Context;

import com.zalvatia.tooltapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppItem extends BaseModel {
    public int id;
    public String title;
    public String titleTranslated;
    public String image;
    public String screenshot;
    public String content;
    public float rating;
    public String price;
    public String url;
    public String sourceUrl;
    public int createdAt;
    public int updatedAt;

    public void loadFromJson(JSONObject json) throws JSONException {
        id = json.getInt("id");
        title = json.getString("title");
        titleTranslated = json.getString("title_tr");
        image = json.getString("image");
        screenshot = json.getString("screenshot");
        // Inline tags are removed without regard to case, so 'Hi {Video=5}there' becomes 'Hi
        // there'.
        content = json.getString("content").replaceAll("(?i)\\{(galeri|haber|program|video|blog)=\\d+\\}", "");
        // star arrives as a string; a non-numeric value throws NumberFormatException out of this
        // method.
        rating = Float.parseFloat(json.getString("star"));
        price = json.getString("price");
        url = json.getString("url");
        sourceUrl = json.getString("source_url");
        createdAt = json.getInt("created_at");
        updatedAt = json.getInt("updated_at");
    }

    public JSONObject toJson() throws UnsupportedEncodingException, JSONException {
        return buildJson();
    }

    public String getPriceLabel(Context context) {
        String priceLabel = price;
        try {
            // '0' and '00' map to the free label; '1.99' or a null price fail to parse and are
            // returned unchanged.
            if (Integer.parseInt(price) == 0) {
                priceLabel = context.getResources().getString(R.string.freeApp);
            }
        } catch (NumberFormatException e) { }
        return priceLabel;
    }

    protected JSONObject buildJson() throws UnsupportedEncodingException, JSONException {
        JSONObject result = new JSONObject();

        // put basic info
        // offset id by 9999999
        result.put("id", id+9999999);
        result.put("title", title+" - "+titleTranslated);
        result.put("image", screenshot);
        // URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
        // malformed '%' escape.
        result.put("content", URLDecoder.decode(content, "UTF-8"));
        result.put("link", sourceUrl);
        result.put("is_game", 0);
        result.put("created_at", createdAt);
        result.put("updated_at", updatedAt);

        JSONObject source = new JSONObject();
        source.put("name", "Appfeed");
        source.put("link", sourceUrl);
        source.put("image", "http://api.appfeed.example/source/48.png");
        source.put("author", "Appfeed");

        result.put("source", source);

        JSONArray products = new JSONArray();
        // add only one product
        JSONObject product = new JSONObject();
        product.put("id", id+9999999);
        // The star rating is scaled by 20, so 4.5 becomes 90; Product.loadFromJson reads it back
        // with getInt, which drops any fraction.
        product.put("point", rating * 20);
        product.put("name", title);
        product.put("image", image);
        product.put("link", url);
        product.put("action", "\u0130ND\u0130R");

        products.put(product);

        result.put("products", products);

        return result;
    }
}
