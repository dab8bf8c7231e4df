package com.facebook.a;

import java.util.EnumSet;

public enum aa
{
    /**
     * Values are bit flags; d holds every constant, NONE included.
     */
    NONE(0x0000000000000000L),
    ICON(0x0000000000000001L),
    IMAGE(0x0000000000000002L);

    public static final EnumSet<aa> d = EnumSet.allOf(aa.class);

    private final long e;

    private aa(long value)
    {
        this.e = value;
    }
}
