/*
 * Callback interface through which an ad's owner hears that the ad loaded, failed or was clicked.
 */
package com.facebook.ads;

public interface AdListener
{
    /**
     * Three callbacks; only onError also receives an AdError.
     */
    public abstract void onAdLoaded(Ad ad);

    public abstract void onError(Ad ad, AdError error);

    public abstract void onAdClicked(Ad ad);
}
