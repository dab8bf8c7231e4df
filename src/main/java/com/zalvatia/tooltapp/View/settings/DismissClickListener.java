/*
 * A click handler that closes the settings dialog it was given; that dialog hands itself in when
 * it wires its save button.
 */
package com.zalvatia.tooltapp.View.settings;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final NotificationSettingsDialog dialog;

	DismissClickListener(NotificationSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
