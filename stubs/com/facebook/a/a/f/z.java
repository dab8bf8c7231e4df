// Stand-in for Audience Network's string helper: null-or-empty check.
package com.facebook.a.a.f;

public class z {

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
