/*
 * Runs as a single test under Robolectric with native graphics, so the written PNG files contain
 * real rendered pixels. HostWebView is registered as the shadow for WebView.
 */
package com.zalvatia.tooltapp;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: Robolectric is the app's host here. It starts the replacement server,
 * opens the launcher twice (the first run, then a later one), each time going on to the home
 * screen with the server's feeds, writes target/home.png, taps the first card as a user does,
 * writes target/detail.png and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostWebView.class)
public class AppHost {

    @Test
    public void open() throws Exception {
        Host.startServer();
        try {
            // This first launch's result is discarded; it only has to run, so that the next launch
            // counts as a later open.
            Host.launch();
            TooltappActivity home = Host.launch();
            Host.screenshot(home, "target/home.png");
            ((RecyclerView) home.findViewById(R.id.feed_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Gives the detail time to load before its screenshot is taken.
            Host.run(3000);
            Host.screenshot(home, "target/detail.png");
        } finally {
            Host.stopServer();
        }
    }
}
