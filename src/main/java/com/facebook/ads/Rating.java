/*
 * Immutable pair of a rating value and the scale it is measured on, created only from JSON through
 * fromJSONObject.
 */
package com.facebook.ads;

import org.json.JSONObject;

//Use:  Contains a value and a scale
public class Rating
{
    private final double value;
    private final double scale;

    /**
     * Private, so every instance comes from fromJSONObject and has a non-zero value and scale.
     */
    private Rating(double value, double scale)
    {
        this.value = value;
        this.scale = scale;
    }

    public static Rating fromJSONObject(JSONObject object)
    {
        // optDouble defaults to 0, so a missing or zero value or scale, or a null object, gives
        // null. Example: {"value":50} returns null.
        if (object != null) {
            double value = object.optDouble("value", 0);
            double scale = object.optDouble("scale", 0);
            if (value != 0 && scale != 0) {
                return new Rating(value, scale);
            }
        }
        return null;
    }
}
