// Stand-in for Audience Network's native ad: "loads" a fixed stand-in ad and reports it on the main thread.
package com.facebook.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class t implements a_2 {

    i f;
    l g;

    public t(Context context, String placementId) {
    }

    public void a(i listener) {
        f = listener;
    }

    /**
     * Reports this same instance as loaded, posted to the main thread.
     */
    public void a() {
        final t ad = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (f != null) {
                    f.a(ad);
                }
            }
        });
    }

    public z c() {
        return new z("http://stand-in.example/ads/icon.png", 50, 50);
    }

    public z d() {
        return new z("http://stand-in.example/ads/cover.jpg", 1200, 628);
    }

    public String e() {
        return "Stand-in ad text";
    }

    public String f() {
        return "Install";
    }

    public z g() {
        return new z("http://stand-in.example/ads/adchoices.png", 20, 20);
    }

    /**
     * Fetches nothing; the image view stays empty.
     */
    public static void a(z image, ImageView view) {
    }

    public void a(boolean autoplay) {
    }

    public void b(boolean autoplay) {
    }

    /**
     * The stand-in ad has no video, so the video URL and its report URIs are null.
     */
    public String i() {
        return null;
    }

    public String j() {
        return null;
    }

    public String k() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
