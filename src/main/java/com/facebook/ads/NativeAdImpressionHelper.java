/*
 * Ties impression logging for a NativeAd to its listeners: b() notifies the ad's impression
 * listener and, when it is a separate object, its ad listener.
 */
package com.facebook.ads;

class NativeAdImpressionHelper extends com.facebook.ads.internal.ImpressionHelper
{
    /**
     * Both listeners are read from it on every b() call, so changing a listener later takes
     * effect.
     */
    final NativeAd nativeAd;

    NativeAdImpressionHelper(NativeAd ad)
    {
        super();
        nativeAd = ad;
    }

    public boolean a()
    {
        // Always false.
        return false;
    }

    public void b()
    {
        // The impression listener is notified first; the ad listener only if it implements
        // ImpressionListener and is a different object, so neither is called twice.
        if (nativeAd.impressionListener != null)
            nativeAd.impressionListener.onLoggingImpression(nativeAd);
        if (nativeAd.adListener instanceof ImpressionListener && nativeAd.adListener != nativeAd.impressionListener)
            ((ImpressionListener)nativeAd.adListener).onLoggingImpression(nativeAd);
    }

    public void c()
    {
    }
}
