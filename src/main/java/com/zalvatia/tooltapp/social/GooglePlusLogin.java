/*
 * Manages Google sign-in through a GoogleApiClient built with the Plus API and login scope, with
 * this class as its own connection and failure listener. The owning activity calls connect and
 * disconnect with its lifecycle, forwards onActivityResult, and calls signIn to start the visible
 * flow. A resolvable connection failure is stored, and once sign-in is requested its resolution
 * intent is launched with request code 0, after which the result reconnects. On connection, the
 * current person fills UserSession, the gplus flag is set, the user is registered, the login
 * tracked and the listener notified.
 */
package com.zalvatia.tooltapp.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.SocialConnections;
import com.zalvatia.tooltapp.api.UserRegistration;
import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.zalvatia.tooltapp.model.UserSession;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

public class GooglePlusLogin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Activity activity;
    private GoogleApiClient client;
    /**
     * Last resolvable failure; signIn does nothing until one has been stored.
     */
    private ConnectionResult connectionResult;
    /**
     * Set only by signIn so that later resolvable failures launch their resolution at once;
     * cleared on connection or when a resolution is not accepted.
     */
    private boolean signInRequested = false;
    /**
     * True while a resolution activity is open, so onConnectionFailed ignores new failures instead
     * of launching another one.
     */
    private boolean resolving;
    private DataChangeListener callback;

    public GooglePlusLogin(Activity activity, DataChangeListener callback) {
        this.activity = activity;
        this.callback = callback;

        client = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    public GooglePlusLogin(Activity activity) {
        // The activity must implement DataChangeListener, or the cast throws ClassCastException.
        this(activity, (DataChangeListener) activity);
    }

    public void connect() {
        client.connect();
    }

    public void disconnect() {
        if (client.isConnected()) {
            client.disconnect();
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Request code 0 belongs to the resolution intent started in resolveConnectionFailure()
        if (requestCode == 0) {
            resolving = false;
            // A result other than OK, such as a cancel, clears the request so the next failure is
            // only stored, not relaunched.
            if (responseCode != Activity.RESULT_OK) {
                signInRequested = false;
            }

            // Reconnecting after the resolution is what leads to onConnected when the user granted
            // access.
            if (!client.isConnecting()) {
                client.connect();
            }
        }
    }

    public void signIn() {
        if (connectionResult != null && !client.isConnecting()) {
            signInRequested = true;

            resolveConnectionFailure();
        }
    }

    public void signOut() {
        if (client.isConnected()) {
            // The default account is cleared before reconnecting so the client no longer connects
            // with that account.
            Plus.AccountApi.clearDefaultAccount(client);
            client.disconnect();
            client.connect();

            SocialConnections.putSocialFlag(activity.getApplicationContext(), "gplus", false);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        signInRequested = false;

        onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is retried right away.
        client.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!resolving) {
            if (result.hasResolution()) {
                connectionResult = result;
                if (signInRequested) {
                    resolveConnectionFailure();
                }
            }
        }
    }

    private void resolveConnectionFailure() {
        try {
            resolving = true;
            // Request code 0 matches the check in onActivityResult.
            activity.startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 0, null, 0, 0, 0);
        }
        catch (IntentSender.SendIntentException e) {
            // If the intent cannot be sent, reconnecting lets a new failure arrive and be stored.
            resolving = false;
            client.connect();
        }
    }

    public void onSignInSucceeded() {
        // With no current person, nothing is stored and the listener is not called.
        if (Plus.PeopleApi.getCurrentPerson(client) != null) {
            UserSession.loadFromGooglePlus(Plus.PeopleApi.getCurrentPerson(client));
            UserSession.setAuthToken("Google+");
            UserSession.setEmail(Plus.AccountApi.getAccountName(client));
            UserSession.save(activity);

            SocialConnections.putSocialFlag(activity.getApplicationContext(), "gplus", true);

            UserRegistration.registerUser();
            EventDispatcher.trackLogin("Google+");

            callback.onDataChanged();
        }
    }
}
