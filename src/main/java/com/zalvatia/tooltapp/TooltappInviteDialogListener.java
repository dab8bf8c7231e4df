/*
 * Handles the OK button of the invite dialog shown when openCount is 5, sending a Facebook invite
 * through TooltappActivity's static instance.
 */
package com.zalvatia.tooltapp;

import android.content.DialogInterface;

class TooltappInviteDialogListener implements DialogInterface.OnClickListener {
    final TooltappActivity activity;

    TooltappInviteDialogListener(TooltappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.zalvatia.tooltapp.social.FacebookLogin.sendInvite(TooltappActivity.instance);
    }
}
