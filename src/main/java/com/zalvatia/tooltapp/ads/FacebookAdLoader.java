/*
 * Keeps a pool of up to 50 loaded native ads, filled by one request at a time, and hands out a
 * random one on each poll. One shared instance exists per process, reached through getInstance.
 * The currentAd field marks the pending request: loadAd and scheduleLoad do nothing while it is
 * set. The listener callbacks clear it, and while fewer than 3 ads are held they schedule the next
 * load after a delay that grows by 15 seconds for each consecutive error.
 */
package com.zalvatia.tooltapp.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Random;

public class FacebookAdLoader implements AdListener{
    //Singleton class
    private static FacebookAdLoader instance;

    private Context context;
    private FacebookAd currentAd = null;
    private ArrayList<FacebookAd> loadedAds = new ArrayList<FacebookAd>();
    private int errorCount = 0;

    private FacebookAdLoader(Context applicationContext)
    {
        context = applicationContext;
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static FacebookAdLoader getInstance(Context applicationContext)
    {
        if (instance == null)
        {
            instance = new FacebookAdLoader(applicationContext);
        }

        return instance;
    }

    public FacebookAd pollAd()
    {
        FacebookAd ad = null;

        if (loadedAds.size() != 0)
        {
            // The ad stays in the pool, so the same ad can be returned again by later polls. An
            // empty pool returns null without scheduling a load.
            ad = loadedAds.get(new Random().nextInt(loadedAds.size()));

            // Each poll triggers another load even when the pool is already large; loadAd's cap of
            // 50 is what stops the growth.
            scheduleNextLoad();
        }

        return ad;
    }

    public void loadAd()
    {
        // Only one request is in flight at a time, and no new request starts once 50 ads are held.
        if (currentAd == null && loadedAds.size() < 50)
        {
            currentAd = new FacebookAd();
            currentAd.setAdRequest(new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID"));
            // The loader itself is the listener, so onAdLoaded and onError come back here for this
            // request.
            currentAd.getAdRequest().setAdListener(this);
            currentAd.getAdRequest().loadAd();
        }
    }

    public void reset()
    {
        loadedAds.clear();
        // If a request is still pending, this call does nothing and the pool refills only through
        // that request's callback.
        loadAd();
    }

    @Override
    public void onError(Ad adRequest, AdError error) {
        // The error count feeds the backoff in scheduleNextLoad and is reset by the next
        // successful load.
        errorCount++;
        currentAd = null;

        if (loadedAds.size() < 3)
        {
            scheduleNextLoad();
        }

        System.out.println("Ad-Error : " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad adRequest) {
        // A callback for a request other than the pending one is dropped and the slot is freed.
        if (adRequest != currentAd.getAdRequest())
        {
            currentAd = null;

            if (loadedAds.size() < 3)
            {
                scheduleNextLoad();
            }
        }
        else
        {
            errorCount = 0;
            // The details are copied from the native ad before it joins the pool, so the Feed
            // getters have values.
            currentAd.loadDetail();
            loadedAds.add(currentAd);
            currentAd = null;

            if (loadedAds.size() <3)
            {
                scheduleNextLoad();
            }
        }

    }

    @Override
    public void onAdClicked(Ad adRequest) {

    }

    private void scheduleLoad(int timeDelay)
    {
        if (currentAd == null)
        {
            // Handler() uses the looper of the calling thread, so the delayed load runs on that
            // thread.
            new Handler().postDelayed(new LoadAdRunnable(this), timeDelay);
        }
    }

    private void scheduleNextLoad()
    {
        // For example, after 2 errors with 2 ads held the delay is 30000 + 500 = 30500 ms; with 4
        // ads held it is 30000 + 2000 = 32000 ms.
        int timeDelay = 1000 * 15 * errorCount;

        int loadCount = loadedAds.size();
        if (loadCount > 3)
        {
            timeDelay += 2000;
        }
        else
        {
            timeDelay += 500;
        }

        scheduleLoad(timeDelay);
    }
}
