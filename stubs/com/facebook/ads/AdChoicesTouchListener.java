// Stand-in for Audience Network's AdChoices touch listener: a touch shows the label; no link is opened.
package com.facebook.ads;

import android.view.MotionEvent;
import android.view.View;

class AdChoicesTouchListener implements View.OnTouchListener {

    final AdChoicesView view;

    AdChoicesTouchListener(AdChoicesView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !view.expanded) {
            view.expand();
        }
        return true;
    }
}
