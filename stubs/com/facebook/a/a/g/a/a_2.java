// Stand-in for Audience Network's ad video view: plays nothing.
package com.facebook.a.a.g.a;

import android.content.Context;
import android.view.View;

public class a_2 extends View {

    public a_2(Context context) {
        super(context);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void a() {
    }

    public void b() {
    }

    public void setVideoPlayReportURI(String uri) {
    }

    public void setVideoTimeReportURI(String uri) {
    }

    public void setVideoURI(String uri) {
    }
}
