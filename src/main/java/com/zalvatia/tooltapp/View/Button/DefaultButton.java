/*
 * A compound button that inflates the default_button layout into itself and copies
 * android:contentDescription from its XML attributes into the label text. It then tints its own
 * background with default_button_background, which requires that background to be a
 * GradientDrawable, or the cast throws. Click listeners go to the inner container view, not to
 * this outer layout.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;

public class DefaultButton extends LinearLayout {

    private LinearLayout container;
    private TextView label;

    public DefaultButton(Context context) {
        this(context, null);
    }

    public DefaultButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.default_button, this);

        container = (LinearLayout) findViewById(R.id.default_button);
        label = (TextView) findViewById(R.id.default_button_text);
        // Index 0 is contentDescription, the only attribute requested. When it is absent,
        // getString returns null and the label keeps the layout's text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.contentDescription
        }, defStyleAttr, 0);
        String contentDescription = a.getString(0);
        a.recycle();
        if (contentDescription != null) {
            label.setText(contentDescription);
        }

        ((GradientDrawable) getBackground()).setColor(getResources().getColor(R.color.default_button_background));
    }

    /**
     * Routes the listener to the inflated container, so taps on the visible button reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        container.setOnClickListener(l);
    }
}
