package com.facebook.a;

import android.view.View;

class n
    implements android.view.View.OnClickListener
{
    final m a;

    n(m activity)
    {
        a = activity;
    }

    public void onClick(View view)
    {
        // Every click calls finish() on the host m; nothing else runs.
        a.finish();
    }
}
