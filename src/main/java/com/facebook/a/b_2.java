package com.facebook.a;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//Use: View containing an AdChoices icon and text.
public class b_2 extends RelativeLayout
{
     boolean d;
     TextView e;
     final t b;
     private final DisplayMetrics c;
     final Context a;

    public b_2(Context context, t nativeAd, boolean rightAligned)
    {
        super(context);
        d = false;
        a = context;
        b = nativeAd;
        c = a.getResources().getDisplayMetrics();
        z icon = b.g();
        LayoutParams layoutparams = new LayoutParams(-2, -2);
        setOnTouchListener(new c_2(this));
        e = new TextView(a);
        addView(e);
        RelativeLayout.LayoutParams lbllayoutparams = new RelativeLayout.LayoutParams(-2, -2);
        // Right-aligned mode adds the icon and starts with a zero-width label; otherwise no icon
        // is added, the default size is kept and d starts true.
        if(rightAligned)
        {
            ImageView imageview = a(icon);
            lbllayoutparams.addRule(11, imageview.getId());
            lbllayoutparams.width = 0;
            // Width is icon width plus 4 dp, height icon height plus 2 dp. Example: density 2,
            // 20×20 icon gives 48×44 px.
            layoutparams.width = Math.round(c.density * (float)(4 + icon.b()));
            layoutparams.height = Math.round(c.density * (float)(icon.c() + 2));
            // d is true while the label counts as expanded; f collapses only when it is true.
            d = false;
        } else
        {
            d = true;
        }
        setLayoutParams(layoutparams);
        lbllayoutparams.addRule(15, -1);
        e.setLayoutParams(lbllayoutparams);
        e.setSingleLine();
        e.setText("AdChoices");
        e.setTextSize(10F);
        e.setTextColor(-4341303);
    }

    private ImageView a(z icon)
    {
        final ImageView iconView;
        iconView = new ImageView(a);
        addView(iconView);
        // Icon size is its dp size times density, e.g. 20 dp at density 2 is 40 px.
        LayoutParams layoutparams = new LayoutParams(Math.round((float)icon.b() * c.density), Math.round((float)icon.c() * c.density));
        layoutparams.addRule(9);
        layoutparams.addRule(15, -1);
        layoutparams.setMargins(Math.round(c.density * 4F), Math.round(c.density * 2.0F), Math.round(c.density * 2.0F), Math.round(c.density * 2.0F));
        iconView.setLayoutParams(layoutparams);
        t.a(icon, iconView);
        return iconView;
    }

    // Widens the view by the label's width; the listener collapses it again later.
    final void a()
    {
        Paint paint;
        int labelWidth;
        int width;
        int expandedWidth;
        paint = new Paint();
        paint.setTextSize(e.getTextSize());
        // Label width is the measured text at the label's size plus 4 dp. Example: text 60 px,
        // density 2 gives 68; a 48 px view expands to 116.
        labelWidth = Math.round(paint.measureText("AdChoices") + 4F * c.density);
        width = getWidth();
        expandedWidth = labelWidth + width;
        // Set before the animation starts so the delayed collapse in f runs.
        d = true;
        Animation expandanimation = new d(this, width, expandedWidth);
        expandanimation.setAnimationListener(new e(this, expandedWidth, width));
        expandanimation.setDuration(300L);
        // Keeps the expanded size after the animation ends instead of snapping back.
        expandanimation.setFillAfter(true);
        startAnimation(expandanimation);
    }
}
