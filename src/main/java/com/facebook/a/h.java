package com.facebook.a;

public class h
{
    public static final h a = new h(1000, "Network Error");
    public static final h b = new h(1001, "No Fill");
    public static final h c = new h(1002, "Ad was re-loaded too frequently");
    public static final h d = new h(2000, "Server Error");
    public static final h e = new h(2001, "Internal Error");

    /** @deprecated */
    @Deprecated
    public static final h f = new h(2002, "Native ad failed to load due to missing properties");
    private final int g;
    private final String h;

    public h(int code, String message)
    {
        // When z.a(message) is true the message becomes "unknown error"; the code is stored as
        // given.
        if (com.facebook.a.a.f.z.a(message))
            message = "unknown error";
        g = code;
        h = message;
    }

    /**
     * Only the message has an accessor; the numeric code g has none.
     */
    public String a()
    {
        return h;
    }
}
