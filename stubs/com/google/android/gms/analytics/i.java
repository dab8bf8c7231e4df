// Stand-in for Google Analytics' hit builder that the app sends ad actions with.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, String> hit = new HashMap<>();

    public i d(String action) {
        hit.put("&ea", action);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
