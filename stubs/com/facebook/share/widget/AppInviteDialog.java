// Stand-in for the Facebook SDK's app invite dialog: shows a plain dialog with the invite's link and image URL.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    public static boolean canShow() {
        return true;
    }

    /**
     * Only displays the two URLs; no invite is ever sent, and nothing reports a result back to the
     * activity.
     */
    public static void show(Activity activity, AppInviteContent content) {
        new AlertDialog.Builder(activity)
                .setTitle("App invite")
                .setMessage(content.getApplinkUrl() + "\n" + content.getPreviewImageUrl())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
