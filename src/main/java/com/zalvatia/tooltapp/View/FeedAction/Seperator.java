/*
 * A plain View with the three standard view constructors and no drawing or behaviour of its own;
 * its look comes only from layout attributes.
 */
package com.zalvatia.tooltapp.View.FeedAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Seperator extends View{
    public Seperator(Context context) {
        this(context, null);
    }

    public Seperator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Seperator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
