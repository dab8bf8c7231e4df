/*
 * Builds the AdChoices badge for a native ad: a RelativeLayout holding a single-line "AdChoices"
 * label and, in right-aligned mode, the ad's AdChoices icon. expand() measures the label text and
 * animates the view wider by that amount with AdChoicesExpandAnimation. Its
 * AdChoicesExpandListener later posts AdChoicesCollapseTask to shrink the view back. The expanded
 * flag is shared state: expand sets it, and the collapse task clears it and runs only while it is
 * set.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//Use: View containing an AdChoices icon and text.
public class AdChoicesView extends RelativeLayout
{
     boolean expanded;
     /**
      * Package-visible so the expand and collapse animations can resize it on each frame.
      */
     TextView label;
     final NativeAd nativeAd;
     private final DisplayMetrics displayMetrics;
     final Context context;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean rightAligned)
    {
        super(context);
        expanded = false;
        this.context = context;
        this.nativeAd = nativeAd;
        // Density turns the icon's dp size and the 4 dp and 2 dp extras into pixels.
        displayMetrics = context.getResources().getDisplayMetrics();
        NativeAd.Image icon = nativeAd.getAdChoicesIcon();
        LayoutParams layoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Touches go to an AdChoicesTouchListener that is given this view.
        setOnTouchListener(new AdChoicesTouchListener(this));
        label = new TextView(context);
        // The label is added before the icon, so the icon, added later in addIcon, draws above it.
        addView(label);
        RelativeLayout.LayoutParams lbllayoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right-aligned mode adds the icon and starts with a zero-width label; otherwise no icon
        // is added, the default size is kept and expanded starts true.
        if(rightAligned)
        {
            ImageView imageview = addIcon(icon);
            lbllayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, imageview.getId());
            // A zero width hides the label until an expand animation widens it.
            lbllayoutparams.width = 0;
            // Width is icon width plus 4 dp, height icon height plus 2 dp. Example: density 2,
            // 20×20 icon gives 48×44 px.
            layoutparams.width = Math.round(displayMetrics.density * (4 + icon.getWidth()));
            layoutparams.height = Math.round(displayMetrics.density * (icon.getHeight() + 2));
            // expanded is true while the label counts as expanded; AdChoicesCollapseTask collapses
            // only when it is true.
            expanded = false;
        } else
        {
            expanded = true;
        }
        // When not right-aligned, the layout params stay WRAP_CONTENT in both directions.
        setLayoutParams(layoutparams);
        lbllayoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        label.setLayoutParams(lbllayoutparams);
        label.setSingleLine();
        label.setText("AdChoices");
        // The size is in sp, the unit that setTextSize(float) uses.
        label.setTextSize(10F);
        label.setTextColor(-4341303);
    }

    private ImageView addIcon(NativeAd.Image icon)
    {
        final ImageView iconView;
        iconView = new ImageView(context);
        addView(iconView);
        // Icon size is its dp size times density, e.g. 20 dp at density 2 is 40 px.
        LayoutParams layoutparams = new LayoutParams(Math.round(icon.getWidth() * displayMetrics.density), Math.round(icon.getHeight() * displayMetrics.density));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Margins are 4 dp on the left and 2 dp on the top, right and bottom. For example, at
        // density 2 they are 8, 4, 4 and 4 px.
        layoutparams.setMargins(Math.round(displayMetrics.density * 4F), Math.round(displayMetrics.density * 2.0F), Math.round(displayMetrics.density * 2.0F), Math.round(displayMetrics.density * 2.0F));
        iconView.setLayoutParams(layoutparams);
        // Loading the image is handed to NativeAd, together with the target view.
        NativeAd.downloadAndDisplayImage(icon, iconView);
        return iconView;
    }

    // Widens the view by the label's width; the listener collapses it again later.
    final void expand()
    {
        Paint paint;
        int labelWidth;
        int width;
        int expandedWidth;
        paint = new Paint();
        // getTextSize gives pixels, so the measurement matches the size the label actually draws
        // at.
        paint.setTextSize(label.getTextSize());
        // Label width is the measured text at the label's size plus 4 dp. Example: text 60 px,
        // density 2 gives 68; a 48 px view expands to 116.
        labelWidth = Math.round(paint.measureText("AdChoices") + 4F * displayMetrics.density);
        // The current width becomes the collapsed width that the listener later animates back to.
        width = getWidth();
        expandedWidth = labelWidth + width;
        // Set before the animation starts so the delayed collapse in AdChoicesCollapseTask runs.
        expanded = true;
        Animation expandanimation = new AdChoicesExpandAnimation(this, width, expandedWidth);
        // Widths are passed expanded first and collapsed second, the order the listener's
        // constructor takes.
        expandanimation.setAnimationListener(new AdChoicesExpandListener(this, expandedWidth, width));
        // 300 ms, the same duration as the collapse animation.
        expandanimation.setDuration(300L);
        // Keeps the expanded size after the animation ends instead of snapping back.
        expandanimation.setFillAfter(true);
        startAnimation(expandanimation);
    }
}
