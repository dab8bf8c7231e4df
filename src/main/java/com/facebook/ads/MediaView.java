/*
 * Shows a native ad's main media by stacking an AdImageView and an AdVideoView and making one of
 * them visible. setNativeAd first clears what the previous ad loaded, then picks the video when
 * the ad has a video URL and otherwise the cover image, and loads it. The autoplay setting is kept
 * here and passed both to the video view and to each ad set later.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout
{
    /**
     * True once either child holds an ad's content, so the next setNativeAd knows to clear both.
     */
    private boolean contentLoaded;
    private boolean autoplay;
    private com.facebook.ads.internal.AdImageView imageView;
    private com.facebook.ads.internal.AdVideoView videoView;

    /**
     * Only whether the video URL is non-empty is checked; its content is not.
     */
    private boolean hasVideo(NativeAd nativeAd)
    {
        return !com.facebook.ads.internal.StringUtils.isNullOrEmpty(nativeAd.getVideoUrl());
    }

    public void setAutoplay(boolean flag)
    {
        // Stored so later setNativeAd calls pass it on, and also forwarded to the video view at once.
        autoplay = flag;
        videoView.setAutoplay(autoplay);
    }

    public void setNativeAd(NativeAd nativeAd)
    {
        if(nativeAd != null)
        {
            // Marks the ad as used in a MediaView and gives it the current autoplay value before
            // any content is chosen.
            nativeAd.setUsedInMediaView(true);
            nativeAd.setMediaViewAutoplay(autoplay);
        }
        // contentLoaded marks that earlier ad content is loaded; both children are reset before the new ad is
        // shown.
        if(contentLoaded)
        {
            imageView.setImage(null, null);
            videoView.reset();
            contentLoaded = false;
        }
        // The video branch takes precedence whenever the video URL is non-empty; the image branch runs only
        // otherwise.
        if(nativeAd != null && hasVideo(nativeAd))
        {
            imageView.setVisibility(INVISIBLE);
            videoView.setVisibility(VISIBLE);
            bringChildToFront(videoView);
            contentLoaded = true;
            try
            {
                // Both report URLs are handed over before the video URI is set.
                videoView.setVideoPlayReportURI(nativeAd.getVideoPlayReportUrl());
                videoView.setVideoTimeReportURI(nativeAd.getVideoTimeReportUrl());
                videoView.setVideoURI(nativeAd.getVideoUrl());
            }
            catch(Exception exception)
            {
                // URI errors are only printed; the video view stays in front and contentLoaded stays true.
                exception.printStackTrace();
            }
        } else
        if(nativeAd != null && nativeAd.getAdCoverImage() != null)
        {
            // The video is stopped before it is hidden, so it does not keep playing behind the
            // image.
            videoView.stop();
            videoView.setVisibility(INVISIBLE);
            imageView.setVisibility(VISIBLE);
            bringChildToFront(imageView);
            contentLoaded = true;
            // Starts the download task with the cover image URL and imageView as its target.
            new com.facebook.ads.internal.ImageDownloadTask(imageView).execute(nativeAd.getAdCoverImage().getUrl());
        }
    }

    protected MediaView()
    {
        super(null);
    }

    // The image child and the video child that the setters drive.
    public MediaView(Context context)
    {
        super(context);
        imageView = new com.facebook.ads.internal.AdImageView(context);
        videoView = new com.facebook.ads.internal.AdVideoView(context);
        // The video view is added second, so it starts on top; setNativeAd changes the order with
        // bringChildToFront.
        addView(imageView);
        addView(videoView);
    }
}
