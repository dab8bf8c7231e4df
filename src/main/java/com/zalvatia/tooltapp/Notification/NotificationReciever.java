package com.zalvatia.tooltapp.Notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.b.s;

public class NotificationReciever extends s {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                NotificationIntentService.class.getName());
        a(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
