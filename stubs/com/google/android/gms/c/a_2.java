// Stand-in for Google Cloud Messaging: registers locally and reads the message type, no network.
package com.google.android.gms.c;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class a_2 {

    public static a_2 a(Context context) {
        return new a_2();
    }

    /**
     * A registration id made from the sender id.
     */
    public String a(String senderId) throws IOException {
        return "stand-in-registration-id-for-" + senderId;
    }

    /**
     * A push intent names its type in "message_type"; without it the intent is a plain message,
     * "gcm".
     */
    public String a(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
