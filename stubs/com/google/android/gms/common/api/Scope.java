// Stand-in for Google Play services' sign-in scope.
package com.google.android.gms.common.api;

public class Scope {

    private final String name;

    public Scope(String name) {
        this.name = name;
    }
}
