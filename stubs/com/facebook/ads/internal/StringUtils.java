// Stand-in for Audience Network's string helper: null-or-empty check.
package com.facebook.ads.internal;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
