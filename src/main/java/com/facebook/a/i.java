package com.facebook.a;

public interface i
{
    /**
     * Three callbacks; only the two-argument one also receives an h error.
     */
    public abstract void a(a_2 ad);

    public abstract void a(a_2 ad, h error);

    public abstract void b(a_2 ad);
}
