/*
 * Stores connection flags for two social accounts in the private CONNECTED_SOCIAL preferences.
 * putSocialFlag writes any key, and the constructor reads the keys facebook and gplus once, with
 * false as the default.
 */
package com.zalvatia.tooltapp.api;

import android.content.Context;
import android.content.SharedPreferences;

public class SocialConnections {
    private boolean facebookConnected;
    private boolean gplusConnected;

    public SocialConnections(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("CONNECTED_SOCIAL", Context.MODE_PRIVATE);
        facebookConnected = preferences.getBoolean("facebook", false);
        gplusConnected = preferences.getBoolean("gplus", false);
    }

    /**
     * Saved with apply; objects that already exist keep their old values, so only instances built
     * afterwards see the change.
     */
    public static void putSocialFlag(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CONNECTED_SOCIAL", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean isFacebookConnected() {
        return facebookConnected;
    }

    public boolean isGplusConnected() {
        return gplusConnected;
    }
}
