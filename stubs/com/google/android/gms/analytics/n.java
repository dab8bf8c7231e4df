// Stand-in for Google Analytics' timing hit builder.
package com.google.android.gms.analytics;

public class n extends HitBuilder {

    public n() {
        hit.put("&t", "timing");
    }

    public n b(String category) {
        hit.put("&utc", category);
        return this;
    }

    public n a(long value) {
        hit.put("&utt", String.valueOf(value));
        return this;
    }

    public n a(String action) {
        hit.put("&utv", action);
        return this;
    }

    public n c(String label) {
        hit.put("&utl", label);
        return this;
    }
}
