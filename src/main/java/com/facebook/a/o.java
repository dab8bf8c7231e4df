package com.facebook.a;

import android.view.View;

class o
    implements com.facebook.a.a.g.o
{
    final m a;

    o(m host)
    {
        a = host;
    }

    public void a(View view)
    {
        // The view is added first, so the optional a.b, added after, draws above it.
        a.a.addView(view);
        if(a.b != null)
            a.a.addView(a.b);
    }

    public void a(String s)
    {
        a.a(s);
    }
}
