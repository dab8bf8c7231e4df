// Stand-in for Google Analytics' hit builder that the app sends ad actions with.
package com.google.android.gms.analytics;

public class i extends HitBuilder {

    public i d(String action) {
        hit.put("&ea", action);
        return this;
    }
}
