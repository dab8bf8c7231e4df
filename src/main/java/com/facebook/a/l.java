package com.facebook.a;

@Deprecated
public interface l{
    /**
     * ae.b() calls this only when a.f implements it and differs from a.g.
     */
    abstract void a(a_2 ad);
}
