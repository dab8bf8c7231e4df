// Stand-in for Audience Network's native ad: "loads" a fixed stand-in ad and reports it on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    AdListener adListener;
    ImpressionListener impressionListener;

    /**
     * The context and placement id are ignored, so every placement gets the same ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Reports this same instance as loaded, posted to the main thread.
     */
    public void loadAd() {
        final NativeAd ad = this;
        // Every load succeeds: onError, which the SDK calls when no ad fills the request, is never
        // called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }
        });
    }

    public Image getAdIcon() {
        return new Image("http://stand-in.example/ads/icon.png", 50, 50);
    }

    public Image getAdCoverImage() {
        return new Image("http://stand-in.example/ads/cover.jpg", 1200, 628);
    }

    public String getAdBody() {
        return "Stand-in ad text";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdChoicesIcon() {
        return new Image("http://stand-in.example/ads/adchoices.png", 20, 20);
    }

    /**
     * Fetches nothing; the image view stays empty.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    void setUsedInMediaView(boolean used) {
    }

    public void setMediaViewAutoplay(boolean autoplay) {
    }

    /**
     * The stand-in ad has no video, so the video URL and its report URIs are null.
     */
    String getVideoUrl() {
        return null;
    }

    String getVideoPlayReportUrl() {
        return null;
    }

    String getVideoTimeReportUrl() {
        return null;
    }

    /**
     * Sets up no click or impression tracking, unlike the SDK's method, and impressionListener is
     * never called.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /**
     * An ad's image: URL, width and height.
     */
    public static class Image {

        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
