/*
 * The two kinds of interstitial content: a display ad or a video.
 */
package com.facebook.ads;

public enum InterstitialAdActivityType
{
    DISPLAY,
    VIDEO;
}
