/*
 * Turns a past date into a localized "minutes, hours or days ago" string from plural resources.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.res.Resources;

import com.zalvatia.tooltapp.R;

import java.util.Date;

public class TimeAgoFormatter {

    public static String timeAgo(Context context, Date date) {
        Resources resources = context.getResources();

        // Integer division floors each unit: 5400 seconds falls in the hour bucket as 1 hour, and
        // 59 seconds gives 0 minutes. A future date gives a negative count in the minutes bucket.
        long secondsPassed = (System.currentTimeMillis() - date.getTime()) / 1000;

        String timeAgo = null;

        if (secondsPassed < 3600) {
            int minutes = (int) (secondsPassed / 60);
            timeAgo = resources.getQuantityString(R.plurals.feed_created_minutes_ago, minutes, minutes);
        } else if (secondsPassed < 86400) {
            int hours = (int) (secondsPassed / 3600);
            timeAgo = resources.getQuantityString(R.plurals.feed_created_hours_ago, hours, hours);
        } else {
            int days = (int) (secondsPassed / 86400);
            timeAgo = resources.getQuantityString(R.plurals.feed_created_days_ago, days, days);
        }

        return timeAgo;
    }

}
