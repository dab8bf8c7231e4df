package com.facebook.a;

class ae extends com.facebook.a.a.b.h
{
    final t a;

    ae(t ad)
    {
        super();
        a = ad;
    }

    public boolean a()
    {
        // Always false.
        return false;
    }

    public void b()
    {
        // a.g is notified first; a.f only if it implements l and is a different object, so neither
        // is called twice.
        if (a.g != null)
            a.g.a(a);
        if (a.f instanceof l && a.f != a.g)
            ((l)a.f).a(a);
    }

    public void c()
    {
    }
}
