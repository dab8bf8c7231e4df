/*
 * A compound view that inflates the continue_button layout into itself. The two shorter
 * constructors delegate to the three-argument one, so the inflation runs once whichever
 * constructor is called.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalvatia.tooltapp.R;

public class ContinueButton extends LinearLayout {
    public ContinueButton(Context context) {
        this(context, null);
    }

    public ContinueButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ContinueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.continue_button, this);
    }
}
