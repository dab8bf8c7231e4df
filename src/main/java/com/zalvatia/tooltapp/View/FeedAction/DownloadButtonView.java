/*
 * A feed action button fixed to the download icon and the localized download label. The base class
 * reads both through getImage and getDescription when it binds its icon and label after inflation.
 */
package com.zalvatia.tooltapp.View.FeedAction;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class DownloadButtonView extends FeedActionButton {
    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Integer getImage(){
        return R.drawable.download_icon;
    }

    @Override
    public String getDescription() {
        return getResources().getString(R.string.download);
    }
}
