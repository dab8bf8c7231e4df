// Stand-in for Google Play services' API client: connects at once; a client with scopes needs the stand-in account.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private static final String STAND_IN_ACCOUNT = "gplus.user@stand-in.example";

    /**
     * The device's signed-in account, shared by every client; null until a sign-in resolution has
     * been handed out.
     */
    private static String accountName;

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> connectionFailedListeners;
    private final List<Scope> scopes;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        connectionCallbacks = builder.connectionCallbacks;
        connectionFailedListeners = builder.connectionFailedListeners;
        scopes = builder.scopes;
    }

    /**
     * Not in the library: ConnectionResult.getResolution() calls it to mark the account as picked.
     */
    public static void pickAccount() {
        accountName = STAND_IN_ACCOUNT;
    }

    public static void clearAccount() {
        accountName = null;
    }

    public static String getAccountName() {
        return accountName;
    }

    /**
     * Connects at once on the calling thread. A client that asks for scopes while no account is
     * signed in fails with a sign-in result that has a resolution.
     */
    public void connect() {
        if (connected) {
            return;
        }
        // An empty scope list connects even with no account, so only clients built with addScope
        // ever see the failure branch.
        if (scopes.isEmpty() || accountName != null) {
            connected = true;
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        } else {
            PendingIntent signIn = PendingIntent.getActivity(context, 0,
                    new Intent("com.google.android.gms.stand_in.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE);
            ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn);
            for (OnConnectionFailedListener listener : connectionFailedListeners) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Always false, as connect() finishes before it returns; the library reports true while a
     * connection is under way.
     */
    public boolean isConnecting() {
        return false;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListeners.add(listener);
            return this;
        }

        /**
         * The stand-in services need nothing from the API token.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
