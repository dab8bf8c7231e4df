/*
 * Settings screen for game feeds, notifications, quiet hours, language and social logins.
 * onCreateView binds the views, shows the current social connections and restores saved values.
 * Only then does it attach this fragment as listener, so restoring does not write settings back.
 * Switches and radios persist through UserSettings in onCheckedChanged, while a language pick is
 * saved and followed by a restart dialog. Activity results go to both login helpers. A change to
 * the feeds switch makes onDestroy refresh HomeFragment's children after this fragment is gone.
 */
package com.zalvatia.tooltapp.View;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.FeedIdStore;
import com.zalvatia.tooltapp.Helper.ViewAnimationHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.Button.SocialButton;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.SocialConnections;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.zalvatia.tooltapp.social.FacebookLogin;
import com.zalvatia.tooltapp.social.GooglePlusLogin;
import com.zalvatia.tooltapp.model.UserSession;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.util.List;

public class SettingsFragment extends BaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener,
        DataChangeListener {

    private SwitchCompat feedsSwitch;
    private SwitchCompat notificationSwitch;
    private LinearLayout notificationHolder;
    private RadioButton twiceWeeklyRadio;
    private RadioButton dailyRadio;
    private RadioButton allRadio;
    private SwitchCompat notificationSoundSwitch;
    private SwitchCompat quietHoursSwitch;
    private GooglePlusLogin googlePlusLogin;
    private SocialButton facebookButton;
    private SocialButton gplusButton;
    private CallbackManager facebookCallbacks;
    private Spinner languageSpinner;
    /**
     * Set once the feeds switch is toggled, even if it is turned back; onDestroy reads it to
     * decide whether HomeFragment must refresh.
     */
    private boolean settingsChanged = false;

    public static Fragment newInstance() {
        Fragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialized before the callback manager is created below.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        super.onCreate(savedInstanceState);
        facebookCallbacks = CallbackManager.Factory.create();
        // GooglePlusLogin receives this fragment as well as the activity; onStart and onStop
        // connect and disconnect it.
        googlePlusLogin = new GooglePlusLogin(getActivity(), this);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.main_justmenu;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.settings);
    }

    @Override
    protected String getDrawerKey() {
        return "settings";
    }

    @Override
    public String getTitle() {
        // Untranslated name, unlike the localized getTitleText used for the toolbar.
        return "Settings";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_view, container, false);

        languageSpinner = (Spinner) rootView.findViewById(R.id.language_spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, FeedIdStore.languageNames);
        languageSpinner.setAdapter(spinnerAdapter);


        feedsSwitch = (SwitchCompat) rootView.findViewById(R.id.settings_get_game_feeds_switch);
        notificationSwitch = (SwitchCompat) rootView.findViewById(R.id.settings_notification_switch);
        notificationHolder = (LinearLayout) rootView.findViewById(R.id.settings_notification_holder);
        twiceWeeklyRadio = (RadioButton) notificationHolder.findViewById(R.id.twice_a_week_radio);
        dailyRadio = (RadioButton) notificationHolder.findViewById(R.id.daily_radio);
        allRadio = (RadioButton) notificationHolder.findViewById(R.id.all_radio);
        notificationSoundSwitch = (SwitchCompat) rootView.findViewById(R.id.settings_notification_sound_switch);
        quietHoursSwitch = (SwitchCompat) rootView.findViewById(R.id.settings_quiet_hours_switch);
        facebookButton = (SocialButton) rootView.findViewById(R.id.settings_facebook);
        gplusButton = (SocialButton) rootView.findViewById(R.id.settings_gplus);

        rootView.setPadding(0, 0, 0, DisplayUtils.getBottomInset(getActivity()));

        refreshSocialButtons();

        // restoreSettings must run before bindListeners: setChecked calls made with listeners
        // attached would write each value back and set settingsChanged.
        restoreSettings();
        bindListeners();
        ((TooltappActivity) getActivity()).getDrawerToggle().setDrawerIndicatorEnabled(true);
        return rootView;
    }

    private void bindListeners() {
        feedsSwitch.setOnCheckedChangeListener(SettingsFragment.this);
        notificationSwitch.setOnCheckedChangeListener(SettingsFragment.this);
        twiceWeeklyRadio.setOnCheckedChangeListener(SettingsFragment.this);
        dailyRadio.setOnCheckedChangeListener(SettingsFragment.this);
        allRadio.setOnCheckedChangeListener(SettingsFragment.this);
        notificationSoundSwitch.setOnCheckedChangeListener(SettingsFragment.this);
        quietHoursSwitch.setOnCheckedChangeListener(SettingsFragment.this);
        languageSpinner.setOnItemSelectedListener(SettingsFragment.this);
        facebookButton.setOnClickListener(SettingsFragment.this);
        gplusButton.setOnClickListener(SettingsFragment.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TooltappActivity) getActivity()).getToolbar().setBackgroundAlpha(255);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((BaseActivity) getActivity()).setTranslucentNavigation(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both login handlers; no request code is filtered here.
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
        googlePlusLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connected only while the fragment is started and disconnected again in onStop.
        googlePlusLogin.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googlePlusLogin.disconnect();
    }

    @Override
    public void onDataChanged() {
        // Only the button states are refreshed here, not the session.
        refreshSocialButtons();
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's parent with each SocialButton, so the listener must fire for
        // a view directly inside the button; any other view is ignored.
        if (v.getParent().equals(facebookButton)) {
            // An active button logs out, then updates the buttons and the session; an inactive one
            // only starts login, whose outcome is handled by the login helpers.
            if (facebookButton.isActive()) {
                FacebookLogin.logout(getActivity());
                refreshSocialButtons();
                refreshSocialState();
            } else
                FacebookLogin.login(getActivity(), facebookCallbacks, this);
        } else if (v.getParent().equals(gplusButton)) {
            if (gplusButton.isActive()) {
                googlePlusLogin.signOut();
                refreshSocialButtons();
                refreshSocialState();
            } else
                googlePlusLogin.signIn();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking a radio also fires this with false, which is ignored so only the newly chosen
        // type is stored.
        if (buttonView.equals(twiceWeeklyRadio) || buttonView.equals(dailyRadio) || buttonView.equals(allRadio)) {
            if (isChecked) {
                // The tag must be a numeric string; for example, tag "1" stores notificationType
                // 1, which restoreSettings maps back to dailyRadio.
                int type = Integer.valueOf((String) buttonView.getTag());
                UserSettings.putInt(getActivity().getApplicationContext(), "notificationType", type);
            }
        }

        if (buttonView.equals(feedsSwitch)) {
            settingsChanged = true;
            // The static field is updated along with the stored value because restoreSettings
            // reads the static field, not the stored key.
            UserSettings.gameFeedsEnabled = isChecked;
            UserSettings.putBoolean(getActivity().getApplicationContext(), "getGameFeedsEnabled", isChecked);
        }

        if (buttonView.equals(notificationSwitch)) {
            UserSettings.putBoolean(getActivity().getApplicationContext(), "notificationsEnabled", isChecked);
        }
        if (buttonView.equals(notificationSoundSwitch)) {
            UserSettings.putBoolean(getActivity().getApplicationContext(), "notificationSoundEnabled", isChecked);
        }
        if (buttonView.equals(quietHoursSwitch)) {
            UserSettings.putBoolean(getActivity().getApplicationContext(), "quietHoursEnabled", isChecked);
        }

        // Runs after the stored value is written; the holder animates open or closed, whereas
        // restoreSettings just hides it.
        if (buttonView.equals(notificationSwitch)) {
            if (isChecked)
                ViewAnimationHelper.expand(notificationHolder);
            else
                ViewAnimationHelper.collapse(notificationHolder);
        }
    }

    private void refreshSocialState() {
        // Google+ comes first: after a Facebook logout with Google+ still connected, the Google+
        // sign-in success path runs again; with neither connected the session is cleared.
        if (gplusButton.isActive())
            googlePlusLogin.onSignInSucceeded();
        else if (facebookButton.isActive())
            FacebookLogin.fetchProfile(getActivity(), this);
        else
            UserSession.clear(getContext().getApplicationContext());
    }

    private void refreshSocialButtons() {
        // A new SocialConnections is built on each call, and each button's active state mirrors
        // it.
        SocialConnections socialConnections = new SocialConnections(getContext().getApplicationContext());
        facebookButton.setActive(socialConnections.isFacebookConnected());
        gplusButton.setActive(socialConnections.isGplusConnected());
    }

    private void restoreSettings() {
        UserSettings userSettings = new UserSettings(getContext().getApplicationContext());

        // Read from the static field that onCheckedChanged keeps in step with the stored value.
        feedsSwitch.setChecked(UserSettings.gameFeedsEnabled);

        notificationSwitch.setChecked(userSettings.isNotificationsEnabled());
        // Hidden without animation here; later toggles use the expand and collapse animations.
        if (!userSettings.isNotificationsEnabled())
            notificationHolder.setVisibility(View.GONE);

        // A type outside 0 to 2 leaves every radio unchecked.
        switch (userSettings.getNotificationType()) {
            case 0:
                twiceWeeklyRadio.setChecked(true);
                break;
            case 1:
                dailyRadio.setChecked(true);
                break;
            case 2:
                allRadio.setChecked(true);
                break;
        }

        notificationSoundSwitch.setChecked(userSettings.isNotificationSoundEnabled());
        quietHoursSwitch.setChecked(userSettings.isQuietHoursEnabled());

        // There is no break, so the last matching code wins; with no match the spinner keeps its
        // default position.
        for (int i = 0; i < FeedIdStore.languageCodes.length; ++i) {
            if (UserSettings.language.equals(FeedIdStore.languageCodes[i]))
                languageSpinner.setSelection(i);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settingsChanged) {
            // Back destroys this fragment before HomeFragment is added again, so the scan runs
            // once the pop is done.
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The FragmentManager is captured first because the fragment may be detached, with
            // getActivity returning null, when the posted runnable runs; the Handler posts to this
            // thread's looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (Fragment f : fragments) {
                        // instanceof also skips null entries in the fragment list.
                        if (f instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) f;
                            homeFragment.refreshChildFragments();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner selections reuse the click logic. The spinner also reports its restored position
        // after layout, which onItemClick ignores because it equals the current language.
        onItemClick(parent, view, position, id);
    }

    private void showRestartDialog(String language) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Restart later only dismisses the dialog; onItemClick has already saved the new language.
        alertDialogBuilder.setTitle(R.string.language_settings)
                .setMessage(R.string.language_affect_restart)
                .setPositiveButton(R.string.restart_now, new RestartDialogListener(this, language))
                .setNegativeButton(R.string.restart_later, null)
                .show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String localeString = FeedIdStore.languageCodes[position];
        // nothing to do when the current language is selected again
        if (localeString.equalsIgnoreCase(UserSettings.language))
            return;

        // Tracked only for an actual change, after the early return.
        EventDispatcher.trackEvent("Language", "Change On Settings", localeString);

        // Saved before the dialog is shown, so it persists whichever button is pressed.
        UserSettings.setLanguage(getContext(), localeString);

        showRestartDialog(localeString);
    }
}
