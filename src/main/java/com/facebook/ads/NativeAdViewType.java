/*
 * Preset native ad view sizes that differ only in height, each with a small integer code returned
 * by getValue.
 */
package com.facebook.ads;

public enum NativeAdViewType
{
    /**
     * Width is -1 for every constant; only the height differs.
     */
    HEIGHT_100(-1, 100),
    HEIGHT_120(-1, 120),
    HEIGHT_300(-1, 300),
    HEIGHT_400(-1, 400);
    private final int width;
    private final int height;

    private NativeAdViewType(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Maps height to rank in ascending order: 100→1, 120→2, 300→3, 400→4; any other height gives
     * -1.
     */
    public int getValue()
    {
        byte byte0 = -1;
        // The cases are listed out of order, but each height maps to its rank. All four constants
        // match a case, so none of them gets -1.
        switch(height)
        {
        case 100:
            byte0 = 1;
            break;

        case 300:
            byte0 = 3;
            break;

        case 400:
            byte0 = 4;
            break;

        case 120:
            byte0 = 2;
            break;
        }
        return byte0;
    }
}
