/*
 * Global layout hook that shows the feed tutorial dialog once the toolbar is visible. It lays out
 * the dialog's dim panels, window and arrow around the favorite menu item's position on screen.
 * The listener stays registered until its conditions hold. It then shows the dialog, removes
 * itself from the toolbar's observer and records that the tutorial was learned.
 */
package com.zalvatia.tooltapp.listener;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;
import com.zalvatia.tooltapp.View.tutorial.FeedTutorialDialog;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.type.SheetState;

public class ToolbarTutorialListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExtendedToolBar toolbar;
    private final Menu menu;
    final FeedTutorialDialog tutorialView;

    public ToolbarTutorialListener(FeedTutorialDialog tutorialView, ExtendedToolBar toolbar, Menu menu) {
        this.toolbar = toolbar;
        this.menu = menu;
        this.tutorialView = tutorialView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Layout passes can fire before the toolbar is shown or in the SHOWN state; skipping them
        // just waits for a later pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && toolbar.isShown() && toolbar.getStatus() == SheetState.SHOWN) {
            try {
                final Context context = tutorialView.getContext();

                int[] location = new int[2];
                // Get favorite item position
                final View favItem = toolbar.findViewById(R.id.feed_menu_favorite);
                // location[0] receives the item's left edge in screen pixels; location[1] is not
                // used.
                favItem.getLocationOnScreen(location);
                int tabStartX = location[0];
                int tabWidth = favItem.getWidth();

                // Get the absolute position of action
                int finalX = tabWidth + tabStartX;

                // finalX - actionPositionX equals the item width, so the window spans the item
                // plus 25 dp. Example: an item at x=600 px, 96 px wide, with dpToPx(12) giving 24
                // px, gets a 576 px left dim and a window 96 px plus the 25 dp value wide.
                final int actionPositionX = location[0];
                // The first part
                tutorialView.findViewById(R.id.action_tutorial_topleft_deam).setLayoutParams(new LinearLayout.LayoutParams(actionPositionX - DisplayUtils.dpToPx(12, context), ViewGroup.LayoutParams.MATCH_PARENT));

                // The second part
                tutorialView.findViewById(R.id.action_tutorial_windows).setLayoutParams(new LinearLayout.LayoutParams(finalX - actionPositionX + (DisplayUtils.dpToPx(25, context)), ViewGroup.LayoutParams.MATCH_PARENT));

                // Move the arrow
                tutorialView.findViewById(R.id.feed_action_arrow_margin).setLayoutParams(new LinearLayout.LayoutParams(actionPositionX - DisplayUtils.dpToPx(50, context), DisplayUtils.dpToPx(5, context)));

                // The cover height is the screen height minus the status bar dimension, for
                // example 1920 - 50 = 1870 px.
                final int scaledHeight = (int) (DisplayUtils.getScreenHeight(context) - context.getResources().getDimension(R.dimen.status_bar_height));
                tutorialView.findViewById(R.id.action_tutorial_actionbar_cover).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, scaledHeight));

                tutorialView.show();

                // Remove listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener is removed only after a successful show, so an exception thrown
                    // earlier leaves it attached to try again on a later pass.
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The flag is set in memory for this process and also written to settings for
                // later runs.
                UserSettings.learnedToLikeAndFavFeed = true;
                UserSettings.putBoolean(context.getApplicationContext(), "learnedLikeAndFavFeed", true);
            } catch (Exception e) {
                // Failures are only logged; if one happens before the listener is removed, it
                // retries on the next layout.
                System.out.println("Tutorial couldn't show : " + e.getMessage());
            }
        }
    }
}
