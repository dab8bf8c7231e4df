// Stand-in for Google Analytics' screen view hit builder.
package com.google.android.gms.analytics;

public class m extends HitBuilder {

    public m() {
        hit.put("&t", "screenview");
    }
}
