/*
 * Shows one tab of notifications, read from the local database and topped up from the feed API. A
 * switch chooses between device-based and user-special notifications. onCreateView wires the
 * switch, list and adapter, then loads. Loading reads the stored notifications for the current
 * type; when none exist it fetches page 1, whose result reaches onFeedsFetched and, when
 * non-empty, SyncCallback, which stores it and refreshes the list. items holds the stored rows,
 * and displayedItems is the adapter's own list, which syncDisplayed copies from items.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.adapter.NotificationAdapter;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.model.NotificationItem;
import com.zalvatia.tooltapp.type.NotificationSource;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private NotificationList list;
    ArrayList<NotificationItem> items = new ArrayList<>();
    private ArrayList<NotificationItem> displayedItems = new ArrayList<>();
    NotificationAdapter adapter;
    int notificationType;
    private SwitchCompat typeSwitch;

    /**
     * onCreateView only checks that the arguments exist and takes the type from the switch, not
     * from this stored value.
     */
    public static NotificationFragment newInstance(NotificationSource source) {
        Bundle args = new Bundle();
        args.putInt("notification_type", source.getValue());
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Without arguments nothing is wired, and list, adapter and typeSwitch stay null.
        if (getArguments() != null) {
            typeSwitch = (SwitchCompat) rootView.findViewById(R.id.notification_type_switch);
            typeSwitch.setChecked(UserSettings.deviceBasedSwitchChecked);
            typeSwitch.setOnCheckedChangeListener(this);
            // Must run before loadNotifications, which queries by notificationType.
            updateNotificationType();
            list = (NotificationList) rootView.findViewById(R.id.notification_list);
            updatePadding();
            // The adapter holds displayedItems, so later code can replace the items field without
            // detaching the adapter's list.
            adapter = new NotificationAdapter(displayedItems, this);
            list.setAdapter(adapter);
            loadNotifications();
        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadding();
    }

    /**
     * Derives the page from the stored count. With 20 items, (20-5)/15 = 1, giving page 3; with 5
     * to 19 items the quotient is 0, giving page 2. Integer division truncates toward zero, so 0
     * items gives -5/15 = 0 and also page 2.
     */
    public void fetchWithLimit() {
        fetchPage(Math.abs((items.size() - 5) / 15) + 2);
    }

    public void loadNotifications() {
        // Replaces items with a fresh list; displayedItems keeps the old rows until syncDisplayed
        // runs.
        items = TooltappDatabaseHelper.getInstance(getContext()).getNotificationsByType(notificationType);
        System.out.println("Notifications : " + items.size() + " - " + notificationType);
        // An empty store starts a fetch of page 1, and the callbacks update the list later.
        // Nothing is notified here.
        if (items.size() == 0) {
            fetchPage(1);
        } else {
            syncDisplayed();
            // The loading row stays shown while this type is not yet marked as fully loaded.
            adapter.setLoading(needsLoad());
            notifyAdapter();
        }
    }

    public int getNotificationType() {
        return notificationType;
    }

    private void fetchPage(int page) {
        FeedApi.fetchNotifications(notificationType, page, new FragmentLoadCallback(this));
    }

    protected void onFeedsFetched(ArrayList<FeedEntry> feeds) {
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(getContext());
        // An empty page means nothing more to fetch. The type is marked loaded, and a
        // NotificationItem built only from the database is added when nothing is stored.
        if (feeds.size() == 0) {
            markLoaded();
            if (items.size() == 0) {
                items.add(new NotificationItem(db));
            }
            syncDisplayed();
            notifyAdapter();
        } else {
            // Otherwise the entries' feed items are loaded first, and SyncCallback stores the new
            // notifications and refreshes the list.
            FeedApi.loadFeedItems(feeds, db, new SyncCallback(this, feeds, db));
        }

    }

    /**
     * Hides the loading row and sets the loaded flag for the current type, both in memory and in
     * persisted settings. Any type other than USER_SPECIAL sets the device-based flag.
     */
    final void markLoaded() {
        adapter.setLoading(false);
        if (notificationType == NotificationSource.USER_SPECIAL.getValue()) {
            UserSettings.userSpecialNotificationsLoaded = true;
        } else {
            UserSettings.deviceBasedNotificationsLoaded = true;
        }
        UserSettings.putBoolean(getActivity(), loadedKey(), true);
    }

    final void syncDisplayed() {
        displayedItems.clear();
        displayedItems.addAll(items);
    }

    final void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void updatePadding() {
        list.setPadding(0, 0, 0, DisplayUtils.getBottomPadding(getActivity()));
    }

    /**
     * Any type other than DEVICE_BASED reads the user-special flag.
     */
    final boolean needsLoad() {
        if (notificationType == NotificationSource.DEVICE_BASED.getValue()) {
            return !UserSettings.deviceBasedNotificationsLoaded;
        } else {
            return !UserSettings.userSpecialNotificationsLoaded;
        }
    }

    /**
     * Key under which markLoaded persists the flag for the current type.
     */
    private String loadedKey() {
        return getNotificationType() == NotificationSource.DEVICE_BASED.getValue() ?
                "deviceBasedNotificationsLoaded" : "userSpecialNotificationsLoaded";
    }

    /**
     * Clears both lists and notifies first so the old type's rows vanish at once. It then saves
     * the switch state, records an event, recomputes the type and reloads.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        items.clear();
        displayedItems.clear();
        notifyAdapter();
        UserSettings.deviceBasedSwitchChecked = isChecked;
        UserSettings.putBoolean(getActivity().getApplicationContext(), "deviceBasedNotificationsSwitchChecked", isChecked);
        EventDispatcher.trackEvent("Notification", "Switch", isChecked ? "Device Based" : "User Special");
        // Must precede loadNotifications so the query uses the new type.
        updateNotificationType();
        loadNotifications();
    }

    private void updateNotificationType() {
        if(typeSwitch.isChecked()) {
            notificationType = NotificationSource.DEVICE_BASED.getValue();
        } else {
            notificationType = NotificationSource.USER_SPECIAL.getValue();
        }
    }
}
