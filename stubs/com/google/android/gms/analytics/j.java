// Stand-in for Google Analytics' event hit builder.
package com.google.android.gms.analytics;

public class j extends HitBuilder {

    public j() {
        hit.put("&t", "event");
    }

    public j a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public j b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public j c(String label) {
        hit.put("&el", label);
        return this;
    }
}
