// Stand-in for Google Analytics' screen view hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {

    private final Map<String, String> hit = new HashMap<>();

    public m() {
        hit.put("&t", "screenview");
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
