package com.facebook.a;

import android.view.View;

class p
    implements com.facebook.a.a.g.o
{
    final m a;

    p(m host)
    {
        a = host;
    }

    public void a(View view)
    {
        // Same order as o: the view first, then a.b on top when present.
        a.a.addView(view);
        if(a.b != null)
            a.a.addView(a.b);
    }

    public void a(String s)
    {
        a.a(s);
    }
}
