/*
 * Holds the device identity in static fields that the API and analytics code read. saveDeviceData
 * stores only the id and the name in private "DEVICE_DATA" preferences. loadDeviceData restores
 * those two and recomputes the app version, carrier and model on every call. registerDevice asks
 * the server about this build's device and model, and DeviceRegisterHandler then sets deviceName.
 */
package com.zalvatia.tooltapp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.Helper.NetworkOperatorHelper;
import com.zalvatia.tooltapp.Helper.VersionHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.listener.ActionCallback;

public class DeviceApi {
    public static String deviceId;
    public static String deviceName;
    public static String appVersion;
    public static String carrier;
    public static String deviceModel;

    public static void saveDeviceData(Context context) {

        SharedPreferences.Editor sharedPrefsEditor = context.getSharedPreferences("DEVICE_DATA", Context.MODE_PRIVATE).edit();

        sharedPrefsEditor.putString("deviceID", deviceId);
        sharedPrefsEditor.putString("deviceName", deviceName);

        // apply writes in the background, so the data may not be on disk yet when this method
        // returns.
        sharedPrefsEditor.apply();
    }

    public static void loadDeviceData(Context context) {
        SharedPreferences settings = context.getSharedPreferences("DEVICE_DATA", Context.MODE_PRIVATE);

        // Both the id and the name are null if they were never saved.
        deviceId = settings.getString("deviceID", null);
        deviceName = settings.getString("deviceName", null);
        // The version and carrier are trimmed of surrounding whitespace before they are stored.
        appVersion = VersionHelper.getVersionName().trim();
        carrier = NetworkOperatorHelper.getNetworkOperatorName(context).trim();
        deviceModel = context.getResources().getString(R.string.device);
    }

    public static void registerDevice(ActionCallback callback) {
        RequestParams params = new RequestParams();
        params.put("device", Build.DEVICE);
        params.put("model", Build.MODEL);
        System.out.println(params.toString());

        // The handler sets deviceName and always calls the callback, whether the request succeeds
        // or fails.
        ApiClient.get("device/find", params, new DeviceRegisterHandler(callback));
    }
}
