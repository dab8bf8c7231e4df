/*
 * Registers the device for push messages off the main thread, reports the token with device data
 * to the server, and stores it locally. doInBackground delegates to registerInBackground, which
 * runs register, send and save in that order. An IOException from registration skips both the send
 * and the save.
 */
package com.zalvatia.tooltapp.Notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.api.DeviceApi;

import java.io.IOException;

public class GcmRegistrationTask extends AsyncTask<Void, Void, String> {

    final String senderId = "YOUR_GCM_SENDER_ID";

    GoogleCloudMessaging gcmInstance;
    String registrationId = null;
    Context context;
    private int appVersion;


    public GcmRegistrationTask(Context context, GoogleCloudMessaging gcmInstance, int currentAppVersion) {
        this.context = context;
        this.gcmInstance = gcmInstance;
        appVersion = currentAppVersion;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String registerInBackground(Void... params) {
        String msg = "";

        try {
            // Falls back to the shared instance for the context when none was passed in.
            if (gcmInstance == null) {
                gcmInstance = GoogleCloudMessaging.getInstance(context);
            }
            registrationId = gcmInstance.register(senderId);
            sendRegistrationToServer();

            // Persist the regID - no need to register again.
            saveRegistrationId(context, registrationId);
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();


        }
        // Returns an empty string on success, or the error message after an IOException.
        return msg;
    }


    /**
     * Stores the id in private preferences together with the app version it was obtained under;
     * apply writes asynchronously.
     */
    private void saveRegistrationId(Context context, String registrationId) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "GCM_REGISTRATION",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putInt("appVersion", appVersion);
        editor.apply();
    }

    private void sendRegistrationToServer() {
        RequestParams params = new RequestParams();
        params.put("device_id", DeviceApi.deviceId);
        params.put("device_model", DeviceApi.deviceName);
        params.put("carrier", DeviceApi.carrier);
        params.put("version", DeviceApi.appVersion);
        params.put("token", registrationId);

        // Uses the secondary, synchronous client, so the post completes on this task's background
        // thread. No response handling is added, so a server failure does not stop the local save.
        ApiClient.post("user/token", params, new JsonHttpResponseHandler(), true);

    }

    @Override
    protected String doInBackground(Void... params) {
        return registerInBackground(params);
    }

}
