// Stand-in for the Facebook SDK's login result: carries the new token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }
}
