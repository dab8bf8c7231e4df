package com.facebook.a;

import org.json.JSONObject;

//Use:  Contains a value and a scale
public class ab
{
    private final double a;
    private final double b;

    private ab(double value, double scale)
    {
        this.a = value;
        this.b = scale;
    }

    public static ab a(JSONObject object)
    {
        // optDouble defaults to 0, so a missing or zero value or scale, or a null object, gives
        // null. Example: {"value":50} returns null.
        if (object != null) {
            double value = object.optDouble("value", 0);
            double scale = object.optDouble("scale", 0);
            if (value != 0 && scale != 0) {
                return new ab(value, scale);
            }
        }
        return null;
    }
}
