package com.zalvatia.tooltapp.ads;

import com.zalvatia.tooltapp.model.Feed;
import com.facebook.a.t;

public class FacebookAd extends Feed
{
    protected String body = "";
    protected String title;
    protected String subtitle;
    protected int priority = 0;
    protected String callToAction = null;

    private t adRequest;

    /**
     * setAdRequest must have been called, and the request must have succeeded, before the fields
     * are read.
     */
    public void getDetail()
    {
        this.body = adRequest.e();
        this.callToAction = adRequest.d().a();
        this.title = adRequest.c().a();
        this.subtitle = adRequest.f();
    }

    public void setAdRequest(t obj)
    {
        this.adRequest = obj;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public t getAdRequest()
    {
        return adRequest;
    }

    /**
     * The Feed accessors return ad fields that differ from their names: body, callToAction and
     * title.
     */
    @Override
    public String getTitle()
    {
        return this.body;
    }

    @Override
    public String getThumbnail()
    {
        return this.callToAction;
    }

    @Override
    public String getSourceImage()
    {
        return this.title;
    }
}
