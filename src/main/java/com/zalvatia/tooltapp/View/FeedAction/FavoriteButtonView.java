/*
 * A feed action button with the localized favorite label and an icon that can be replaced; the
 * icon starts as the favorite drawable.
 */
package com.zalvatia.tooltapp.View.FeedAction;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class FavoriteButtonView extends FeedActionButton {
    private int imageResource = R.drawable.favorite_icon;

    public FavoriteButtonView(Context context) {
        this(context, null);
    }

    public FavoriteButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Re-runs the base binding so the icon view at once shows the new resource returned by
     * getImage. The field's initial value is already set when the normal post-inflation binding
     * runs.
     */
    public void setImage(int imageResource){
        this.imageResource = imageResource;
        super.onFinishInflate();
    }

    @Override
    public Integer getImage(){
        return imageResource;
    }

    @Override
    public String getDescription() {
        return getResources().getString(R.string.favorite);
    }
}
