package com.zalvatia.tooltapp.ads;

import com.zalvatia.tooltapp.model.Feed;
import com.facebook.ads.NativeAd;

public class FacebookAd extends Feed
{
    protected String body = "";
    protected String iconUrl;
    protected String callToAction;
    protected int priority = 0;
    protected String coverImageUrl = null;

    private NativeAd adRequest;

    /**
     * setAdRequest must have been called, and the request must have succeeded, before the fields
     * are read.
     */
    public void loadDetail()
    {
        this.body = adRequest.getAdBody();
        this.coverImageUrl = adRequest.getAdCoverImage().getUrl();
        this.iconUrl = adRequest.getAdIcon().getUrl();
        this.callToAction = adRequest.getAdCallToAction();
    }

    public void setAdRequest(NativeAd adRequest)
    {
        this.adRequest = adRequest;
    }

    public String getCallToAction()
    {
        return callToAction;
    }

    public NativeAd getAdRequest()
    {
        return adRequest;
    }

    /**
     * The Feed accessors return the ad's fields: the body as the title, the cover image as the
     * thumbnail and the icon as the source image.
     */
    @Override
    public String getTitle()
    {
        return this.body;
    }

    @Override
    public String getThumbnail()
    {
        return this.coverImageUrl;
    }

    @Override
    public String getSourceImage()
    {
        return this.iconUrl;
    }
}
