// Stand-in for the Facebook SDK's app invite dialog: shows a plain dialog with the invite's link and image URL.
package com.facebook.share.b;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.InviteContent;

public class a_2 {

    public static boolean d() {
        return true;
    }

    public static void a(Activity activity, InviteContent content) {
        new AlertDialog.Builder(activity)
                .setTitle("App invite")
                .setMessage(content.getApplinkUrl() + "\n" + content.getPreviewImageUrl())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
