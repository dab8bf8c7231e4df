/*
 * Builds a device label from android.os.Build values and capitalises its first letter.
 */
package com.zalvatia.tooltapp.Helper;

import android.os.Build;

/**
 * Readable name of the device from its manufacturer and model, for example "Samsung GT-I9300".
 */
public class DeviceNameHelper {

    /**
     * The manufacturer is left out when the model already starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test ignores case. Model "samsung SM-G900" with manufacturer "Samsung" gives
        // "Samsung SM-G900", while model "GT-I9300" gives "Samsung GT-I9300".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (text.length() == 0) {
            return text;
        }
        // Only the first character changes; for example, "htc" becomes "Htc".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
