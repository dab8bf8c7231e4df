/*
 * A feed action button fixed to the share icon and the localized share title. The base class
 * applies both after inflation, through getImage and getDescription.
 */
package com.zalvatia.tooltapp.View.FeedAction;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class ShareButtonView extends FeedActionButton {
    public ShareButtonView(Context context) {
        this(context, null);
    }

    public ShareButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Integer getImage(){
        return R.drawable.share_icon;
    }

    @Override
    public String getDescription() {
        return getResources().getString(R.string.share_feed_action_title);
    }
}
