/*
 * A side navigation panel that routes seven drawer items to one click handler and fills in device,
 * build, carrier and signed-in user details. It also reacts to session changes. The constructor
 * registers it as UserSession's data listener and restores the session if no user is known. After
 * XML inflation it finds its items, fills the info area, attaches the listeners and keeps its
 * context as the hosting TooltappActivity. Screen items swap fragments through FragmentSwitcher,
 * while share, invite and rate-us close the drawer and start outside actions. Which screen item is
 * highlighted is set from outside through selectMenuItem.
 */
package com.zalvatia.tooltapp.View.Drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.Helper.PlayStoreUtils;
import com.zalvatia.tooltapp.Helper.ShareHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.AboutUsFragment;
import com.zalvatia.tooltapp.View.Button.DrawerItemView;
import com.zalvatia.tooltapp.View.FavoritesFragment;
import com.zalvatia.tooltapp.View.HomeFragment;
import com.zalvatia.tooltapp.View.SettingsFragment;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.zalvatia.tooltapp.model.UserSession;
import com.zalvatia.tooltapp.social.FacebookLogin;
import com.makeramen.roundedimageview.RoundedImageView;

public class LeftDrawer extends LinearLayout implements View.OnClickListener, DataChangeListener{
    private DrawerItemView homeButton;
    private DrawerItemView favoritesButton;
    private DrawerItemView settingsButton;
    private DrawerItemView shareButton;
    private DrawerItemView inviteButton;
    private DrawerItemView rateUsButton;
    private DrawerItemView aboutUsButton;
    private TooltappActivity activity;

    public LeftDrawer(Context context) {
        this(context, null);
    }

    public LeftDrawer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LeftDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // UserSession holds one listener in a static field, so onDataChanged refreshes the most
        // recently constructed drawer.
        UserSession.dataListener = this;
        if(UserSession.getUserId() == null){
            UserSession.restore(context);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        homeButton = (DrawerItemView) findViewById(R.id.drawer_home);
        favoritesButton = (DrawerItemView) findViewById(R.id.drawer_favorites);
        settingsButton = (DrawerItemView) findViewById(R.id.drawer_settings);
        shareButton = (DrawerItemView) findViewById(R.id.drawer_share);
        inviteButton = (DrawerItemView) findViewById(R.id.drawer_invite);
        rateUsButton = (DrawerItemView) findViewById(R.id.drawer_rateus);
        aboutUsButton = (DrawerItemView) findViewById(R.id.drawer_aboutus);

        updateDeviceInfo();
        setClickListeners();
        // The cast requires a TooltappActivity context. The field is only read by onClick, which
        // runs after inflation has finished.
        activity = (TooltappActivity) getContext();
    }

    private void updateDeviceInfo() {
        // Device data is loaded lazily on first use; a null deviceName is the sign that nothing is
        // loaded yet.
        if(DeviceApi.deviceName == null){
            DeviceApi.loadDeviceData(getContext());
        }

        TextView deviceName = (TextView) findViewById(R.id.drawer_device_name);
        deviceName.setText(DeviceApi.deviceName);

        TextView buildName = (TextView) findViewById(R.id.drawer_build_name);
        buildName.setText(DeviceApi.appVersion);

        String carrier = DeviceApi.carrier;
        // An empty carrier string is shown as the localized no-carrier text instead of a blank
        // line.
        if(carrier.equals("")){
            carrier = getResources().getString(R.string.no_carrier);
        }
        TextView carrierName = (TextView) findViewById(R.id.drawer_carrier_name);
        carrierName.setText(carrier);

        updateUserInfo();
    }

    private void updateUserInfo() {
        LinearLayout usernameHolder = (LinearLayout) findViewById(R.id.drawer_username_holder);
        RoundedImageView pictureView = (RoundedImageView) findViewById(R.id.drawer_profile_picture);

        // A non-null user id counts as signed in, and the full name and remote picture are shown.
        // Otherwise the name area is hidden with INVISIBLE, which keeps its space, and the
        // placeholder picture is used.
        if(UserSession.getUserId() != null){
            usernameHolder.setVisibility(VISIBLE);
            TextView usernameText = (TextView) findViewById(R.id.drawer_username);
            usernameText.setText(UserSession.getFirstName() + " " + UserSession.getLastName());

            TooltappActivity.loadImage(UserSession.getPictureUrl(), pictureView);
        }else{
            usernameHolder.setVisibility(INVISIBLE);
            pictureView.setImageDrawable(this.getResources().getDrawable(R.drawable.profile_picture));
        }
    }

    private void setClickListeners() {
        homeButton.setOnClickListener(this);
        favoritesButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // the listener sits on the item's inner layout, so climb up to the item view itself
        DrawerItemView item = (DrawerItemView) v.getParent().getParent();

        // Already highlighted items are ignored, so tapping the current screen doesn't rebuild its
        // fragment. Share, invite and rate-us are never highlighted by this class, so they always
        // act. None of these branches changes the highlight itself.
        if(!item.getIsSelected()){
            if(item.equals(homeButton)){
                FragmentSwitcher.replaceFragment(activity, HomeFragment.newInstance());
            }
            if(item.equals(favoritesButton)){
                FragmentSwitcher.replaceFragment(activity, FavoritesFragment.newInstance());
            }
            if(item.equals(settingsButton)){
                FragmentSwitcher.replaceFragment(activity, SettingsFragment.newInstance());
            }
            if(item.equals(shareButton)){
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                Intent intent = ShareHelper.createShareIntent(getContext());
                getContext().startActivity(Intent.createChooser(intent, getResources().getString(R.string.shareus)));
            }
            if(item.equals(inviteButton)){
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                FacebookLogin.sendInvite(activity);
            }
            if(item.equals(aboutUsButton)){
                FragmentSwitcher.replaceFragment(activity, AboutUsFragment.newInstance());
            }
            if(item.equals(rateUsButton)){
                activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
                // The store is opened 300 ms later through OpenStoreTask. It is posted on a
                // Handler bound to the calling thread's looper, after the drawer has started
                // closing.
                new Handler().postDelayed(new OpenStoreTask(this), 300);
            }
        }
    }

    final void openStoreListing(){
        String appPackageName = getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, PlayStoreUtils.playStoreUri(appPackageName));
        // When the Play Store package is installed, the intent is pinned to it. Otherwise any app
        // that handles the store URI may open it.
        if(PlayStoreUtils.isInstalled(getContext(), "com.android.vending")){
            intent.setPackage("com.android.vending");
        }
        getContext().startActivity(intent);
    }

    /**
     * Only the four screen items carry a highlight; the action items are left alone.
     */
    private void clearSelection() {
        homeButton.setIsSelected(false);
        favoritesButton.setIsSelected(false);
        settingsButton.setIsSelected(false);
        aboutUsButton.setIsSelected(false);
    }

    @Override
    public void onDataChanged() {
        updateUserInfo();
    }

    /**
     * Keys are matched exactly. For example, selectMenuItem("settings") clears the four screen
     * items and then highlights only settings. An unknown key leaves none highlighted, and a null
     * key throws NullPointerException from key.equals.
     */
    public void selectMenuItem(String key){
        clearSelection();
        if(key.equals("home")){
            homeButton.setIsSelected(true);
        }
        if(key.equals("favorites")){
            favoritesButton.setIsSelected(true);
        }
        if(key.equals("settings")){
            settingsButton.setIsSelected(true);
        }
        if(key.equals("aboutus")){
            aboutUsButton.setIsSelected(true);
        }
    }
}
