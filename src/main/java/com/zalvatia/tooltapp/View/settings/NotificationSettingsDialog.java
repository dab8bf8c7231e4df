/*
 * A dialog for notification settings, with a switch that turns notifications on and three radio
 * buttons that choose how often they come. Each change is written to UserSettings at once. The
 * constructor inflates the layout and finds the widgets, then loads stored values into them, and
 * only after that registers itself as the checked-change listener. That order keeps loading from
 * writing the same values back. Opening the dialog also marks learnedToUseNotifications as true.
 */
package com.zalvatia.tooltapp.View.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.api.UserSettings;

/**
 * A dialog for the notification settings.
 */
public class NotificationSettingsDialog extends AlertDialog implements CompoundButton.OnCheckedChangeListener {

	private final RadioButton allRadio;
	private final RadioButton dailyRadio;
	private final RadioButton twiceAWeekRadio;
	private final LinearLayout notificationHolder;
	private final SwitchCompat notificationSwitch;

	public NotificationSettingsDialog(Context context) {
		this(context, THEME_DEVICE_DEFAULT_LIGHT);
	}

	public NotificationSettingsDialog(Context context, int theme) {
		super(context, theme);
		View settingsView = View.inflate(context, R.layout.settings_popup_view, null);
		notificationSwitch = (SwitchCompat) settingsView.findViewById(R.id.settings_notification_switch);
		notificationHolder = (LinearLayout) settingsView.findViewById(R.id.settings_notification_holder);
		twiceAWeekRadio = (RadioButton) notificationHolder.findViewById(R.id.twice_a_week_radio);
		dailyRadio = (RadioButton) notificationHolder.findViewById(R.id.daily_radio);
		allRadio = (RadioButton) notificationHolder.findViewById(R.id.all_radio);
		// The save button only dismisses, since each control has already saved its value.
		settingsView.findViewById(R.id.setting_dialog_save_button).setOnClickListener(new DismissClickListener(this));
		loadSettings();
		bindListeners();
		setView(settingsView);
		UserSettings.putBoolean(context, "learnedToUseNotifications", true);
		UserSettings.learnedToUseNotifications = true;
	}

	private void bindListeners() {
		notificationSwitch.setOnCheckedChangeListener(this);
		twiceAWeekRadio.setOnCheckedChangeListener(this);
		dailyRadio.setOnCheckedChangeListener(this);
		allRadio.setOnCheckedChangeListener(this);
	}

	private void loadSettings() {
		UserSettings settings = new UserSettings(getContext());
		// Types 0, 1 and 2 select twice a week, daily and all. Any other stored value leaves all
		// three radios unchecked.
		switch (settings.getNotificationType()) {
		case 0:
			twiceAWeekRadio.setChecked(true);
			break;
		case 1:
			dailyRadio.setChecked(true);
			break;
		case 2:
			allRadio.setChecked(true);
			break;
		default:
			break;
		}
		notificationSwitch.setChecked(settings.isNotificationsEnabled());
		// While notifications are off, the type choices stay hidden until the switch is turned on.
		if (!settings.isNotificationsEnabled()) {
			notificationHolder.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.equals(twiceAWeekRadio) || buttonView.equals(dailyRadio) || buttonView.equals(allRadio)) {
			// A button that is being unchecked fires with false and is ignored, so only the newly
			// selected type is saved.
			if (isChecked) {
				// The radio button's tag holds the notification type
				int type = Integer.valueOf((String) buttonView.getTag());
				// The tag's number is saved unchanged. loadSettings can only restore a selection
				// for 0, 1 or 2.
				UserSettings.putInt(getContext(), "notificationType", type);
			}
		}
		if (buttonView.equals(notificationSwitch)) {
			UserSettings.putBoolean(getContext(), "notificationsEnabled", isChecked);
		}
		// The type choices are shown or hidden to follow the switch.
		if (buttonView.equals(notificationSwitch)) {
			if (isChecked) {
				notificationHolder.setVisibility(View.VISIBLE);
			} else {
				notificationHolder.setVisibility(View.GONE);
			}
		}
	}
}
