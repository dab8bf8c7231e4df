// Stand-in for the Facebook SDK's access token: holds the signed-in stand-in account, no real token.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    /**
     * The signed-in account's token, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only the field changes; the SDK's method also caches the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
