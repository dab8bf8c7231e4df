/*
 * A compound social button whose rounded background takes its fill from the android:background
 * color given in XML, and switches to a fixed grey when made inactive. The constructor inflates
 * social_button and swaps in the default_button drawable. It then reads the XML color, icon, text
 * flag and partial flag from the attributes. setActive later repaints between the stored color and
 * the grey, and click listeners go to the inner container.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvatia.tooltapp.AttrStyles;
import com.zalvatia.tooltapp.R;

public class SocialButton extends LinearLayout{
    private ImageView icon;
    private LinearLayout container;
    /**
     * Fill color read from the XML background. It stays 0, a fully transparent ARGB value, when
     * that background is not a plain color, and setActive(true) then paints transparent.
     */
    private int color = 0;

    private boolean active = false;


    public SocialButton(Context context) {
        this(context, null);
    }

    public SocialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SocialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.social_button, this);
        icon = (ImageView) findViewById(R.id.social_button_icon);
        container = (LinearLayout) findViewById(R.id.social_button);
        // This replaces the background applied from XML, so the XML color is read back from attrs
        // below and painted onto the new drawable. applyColor's cast requires default_button to be
        // a GradientDrawable.
        setBackgroundResource(R.drawable.default_button);

        // get background color defined in layout
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.background
        }, defStyleAttr, 0);
        Drawable backgroundDrawable = a.getDrawable(0);
        a.recycle();

        // get attrs defined in layout
        a = context.obtainStyledAttributes(attrs, AttrStyles.SocialButton, defStyleAttr, 0);
        // Indices are positions in the AttrStyles.SocialButton array: 0 is the icon resource, 1
        // the text flag and 2 the partial flag. Both flags default to true, and a missing icon
        // gives -1, which skips setIconResource.
        boolean isPartial = a.getBoolean(2, true);
        boolean showText = a.getBoolean(1, true);
        int image = a.getResourceId(0, -1);
        a.recycle();

        // set background color
        if (backgroundDrawable instanceof ColorDrawable) {
            color = ((ColorDrawable) backgroundDrawable).getColor();
            applyColor(color);
        }
        if(!isPartial){
            ((RelativeLayout) findViewById(R.id.social_button_partial))
                    .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if(!showText){
            findViewById(R.id.social_button_text).setVisibility(View.GONE);
        }

        // set icon
        if(image != -1) setIconResource(image);
    }

    public SocialButton setIconResource(int resId) {
        icon.setImageResource(resId);
        return  this;
    }

    /**
     * There is no check against the current state. The constructor paints the stored color without
     * setting active, so a new button shows its color while isActive() returns false.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active)
            applyColor(color);
        else
            applyColor(Color.parseColor("#B6B6B6"));
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        container.setOnClickListener(l);
    }

    private void applyColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }
}
