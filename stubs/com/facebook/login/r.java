// Stand-in for the Facebook SDK's login manager: log-out clears the current token.
package com.facebook.login;

import com.facebook.AccessToken;

public class r {

    private static r instance;

    public static r a() {
        if (instance == null) {
            instance = new r();
        }
        return instance;
    }

    public void b() {
        AccessToken.setCurrent(null);
    }
}
