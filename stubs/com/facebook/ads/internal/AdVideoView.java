// Stand-in for Audience Network's ad video view: plays nothing.
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;

public class AdVideoView extends View {

    public AdVideoView(Context context) {
        super(context);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void setVideoPlayReportURI(String uri) {
    }

    public void setVideoTimeReportURI(String uri) {
    }

    public void setVideoURI(String uri) {
    }
}
