// Stand-in for App Indexing's API: starting and ending an action index nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    /**
     * Returns nothing, whereas the library's start and end return a PendingResult for the call.
     */
    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
