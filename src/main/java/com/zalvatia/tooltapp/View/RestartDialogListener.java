/*
 * Handles Restart now in the language dialog. It applies and records the new language, clears
 * stored notifications, feeds and products, and resets the ad loader. It then restarts the
 * activity.
 */
package com.zalvatia.tooltapp.View;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalvatia.tooltapp.Helper.FeedIdStore;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.ads.FacebookAdLoader;
import com.zalvatia.tooltapp.api.UserSettings;

class RestartDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;
    final String language;

    RestartDialogListener(SettingsFragment settingsFragment, String language) {
        this.settingsFragment = settingsFragment;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedIdStore.setLocale(settingsFragment.getActivity().getBaseContext(), language);
        UserSettings.setLastLanguage(settingsFragment.getContext(), language);
        // Both clears run before the relaunch, so the restarted activity starts without the
        // earlier notifications, feeds and products.
        TooltappDatabaseHelper.getInstance(settingsFragment.getContext()).clearNotifications();
        TooltappDatabaseHelper.getInstance(settingsFragment.getContext()).clearFeedsAndProducts();
        FacebookAdLoader.getInstance(settingsFragment.getActivity().getApplicationContext()).reset();
        // Reads the launching intent before finish, so the relaunched activity starts the same way
        // this one did.
        Intent intent = settingsFragment.getActivity().getIntent();
        settingsFragment.getActivity().finish();
        settingsFragment.getActivity().startActivity(intent);
    }
}
