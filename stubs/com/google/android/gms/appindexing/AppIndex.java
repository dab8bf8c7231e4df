// Stand-in for App Indexing's entry class: its API token and the indexing API.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {

    public static final Api API = new Api("appindex");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
