/*
 * Forwards each push broadcast to NotificationIntentService under a wake lock.
 */
package com.zalvatia.tooltapp.Notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class NotificationReciever extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                NotificationIntentService.class.getName());
        // startWakefulService holds a wake lock until the service calls completeWakefulIntent, so
        // the device stays awake while the message is handled.
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
