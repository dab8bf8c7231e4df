// Stand-in for the Facebook SDK's login result: carries the new token.
package com.facebook.login;

import com.facebook.AccessToken;

public class y {

    private final AccessToken token;

    public y(AccessToken token) {
        this.token = token;
    }
}
