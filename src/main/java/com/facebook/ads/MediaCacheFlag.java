/*
 * Flags that name which ad media to cache: none, the icon or the image, with ALL as the whole set.
 */
package com.facebook.ads;

import java.util.EnumSet;

public enum MediaCacheFlag
{
    /**
     * Values are bit flags; ALL holds every constant, NONE included.
     */
    NONE(0x0000000000000000L),
    ICON(0x0000000000000001L),
    IMAGE(0x0000000000000002L);

    public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);

    private final long value;

    private MediaCacheFlag(long value)
    {
        this.value = value;
    }
}
