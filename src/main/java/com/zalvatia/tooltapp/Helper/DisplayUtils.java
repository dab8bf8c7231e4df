/*
 * Static helpers that read the context's resources. Density converts between dp and px, system
 * dimensions are looked up by name in the android package, and the bottom padding depends on the
 * window's translucent-navigation flag.
 */
package com.zalvatia.tooltapp.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Display sizes and unit conversion.
 */
public class DisplayUtils {

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(float px, Context context) {
        // Not rounded: 5 px at density 2 is 2.5 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getScreenHeight(Context context) {
        // In pixels, unlike getScreenWidth, which returns dp.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * In dp, as WrapContentLinearLayoutManager's cap takes it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Bottom padding that keeps list content clear of the navigation bar: its height while the
     * activity draws under a translucent navigation bar (BaseActivity.setTranslucentNavigation),
     * else 0.
     */
    public static int getBottomPadding(Context context) {
        // Contexts that are not activities have no window to check, so they always get 0.
        if (context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            return getNavigationBarHeight(context);
        }
        return 0;
    }

    /**
     * Same as getBottomPadding.
     */
    public static int getBottomInset(Context context) {
        return getBottomPadding(context);
    }

    /**
     * A system dimension by name, or 0 when the platform has none.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, and this check turns that into a size of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
