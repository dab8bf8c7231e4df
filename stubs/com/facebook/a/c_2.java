// Stand-in for Audience Network's AdChoices touch listener: a touch shows the label; no link is opened.
package com.facebook.a;

import android.view.MotionEvent;
import android.view.View;

class c_2 implements View.OnTouchListener {

    final b_2 a;

    c_2(b_2 view) {
        a = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !a.d) {
            a.a();
        }
        return true;
    }
}
