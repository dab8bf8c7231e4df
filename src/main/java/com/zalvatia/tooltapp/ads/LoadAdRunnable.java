/*
 * Runnable posted with a delay by the ad loader; when it runs, it asks that loader to start the
 * next ad request.
 */
package com.zalvatia.tooltapp.ads;

class LoadAdRunnable implements Runnable {

    final FacebookAdLoader loader;

    LoadAdRunnable(FacebookAdLoader adLoader)
    {
        loader = adLoader;
    }

    @Override
    public void run()
    {
        loader.loadAd();
    }
}
