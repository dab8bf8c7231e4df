package com.zalvatia.tooltapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: Robolectric is the app's host here. It starts the replacement server,
 * opens the launcher twice (the first run, then a later one), each time going on to the home
 * screen with the server's feeds, writes target/home.png and stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void open() throws Exception {
        Host.startServer();
        try {
            Host.launch();
            Host.screenshot(Host.launch(), "target/home.png");
        } finally {
            Host.stopServer();
        }
    }
}
