/*
 * Deprecated callback for the moment an ad's impression is logged, invoked by
 * NativeAdImpressionHelper.
 */
package com.facebook.ads;

@Deprecated
public interface ImpressionListener{
    /**
     * NativeAdImpressionHelper calls this on an ad listener only when it implements it and differs
     * from the impression listener.
     */
    abstract void onLoggingImpression(Ad ad);
}
