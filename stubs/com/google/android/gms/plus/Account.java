// Stand-in for Google+ sign-in's account API: the signed-in account's name, and forgetting it.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public class Account {

    /**
     * Forgets the signed-in account, so the next connect() needs a sign-in again.
     */
    public void clearDefaultAccount(GoogleApiClient client) {
        // The client argument is ignored, so every client loses the account at once.
        GoogleApiClient.clearAccount();
    }

    public String getAccountName(GoogleApiClient client) {
        return GoogleApiClient.getAccountName();
    }
}
