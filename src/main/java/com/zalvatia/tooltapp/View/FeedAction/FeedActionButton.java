/*
 * Base class for icon-plus-label feed action buttons. The constructor inflates the shared action
 * button layout into this view. After XML inflation, onFinishInflate finds the icon and label and
 * fills them from getImage and getDescription. Subclasses override those two getters; a null from
 * either leaves that child as the layout defines it.
 */
package com.zalvatia.tooltapp.View.FeedAction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;

public class FeedActionButton extends LinearLayout{
    protected ImageView icon;
    protected TextView label;

    public FeedActionButton(Context context) {
        this(context, null);
    }

    public FeedActionButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FeedActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.action_button, this);
    }

    /**
     * The framework calls this after XML inflation. A button built only in code leaves icon and
     * label null until this runs.
     */
    protected void onFinishInflate(){
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.action_button_image);
        label = (TextView) findViewById(R.id.action_button_text);

        Integer imageResource = getImage();
        if(imageResource != null){
            icon.setImageResource(imageResource);
        }

        String text = getDescription();
        if(text != null){
            label.setText(text);
        }
    }

    public Integer getImage(){
        return null;
    }

    public String getDescription() {
        return null;
    }
}
