// Stand-in for the Facebook SDK's Graph API response: carries only the error, null on success.
package com.facebook;

public class ax {

    private final v error;

    public ax(v error) {
        this.error = error;
    }

    public v a() {
        return error;
    }
}
