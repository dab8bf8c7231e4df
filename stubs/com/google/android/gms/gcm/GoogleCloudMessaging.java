// Stand-in for Google Cloud Messaging: registers locally and reads the message type, no network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * A registration id made from the sender id.
     */
    public String register(String... senderIds) throws IOException {
        // Only the first sender id is used, and a call with none throws
        // ArrayIndexOutOfBoundsException.
        return "stand-in-registration-id-for-" + senderIds[0];
    }

    /**
     * A push intent names its type in "message_type"; without it the intent is a plain message,
     * "gcm".
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
