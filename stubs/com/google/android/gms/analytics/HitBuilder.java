// Stand-in for what Google Analytics' hit builders share: the hit's fields, built into a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilder {

    final Map<String, String> hit = new HashMap<>();

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
