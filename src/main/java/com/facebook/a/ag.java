package com.facebook.a;

public enum ag
{
    /**
     * Width is -1 for every constant; only the height differs.
     */
    HEIGHT_100(-1, 100),
    HEIGHT_120(-1, 120),
    HEIGHT_300(-1, 300),
    HEIGHT_400(-1, 400);
    private final int e;
    private final int f;

    private ag(int width, int height)
    {
        e = width;
        f = height;
    }

    /**
     * Maps height to rank in ascending order: 100→1, 120→2, 300→3, 400→4; any other height gives
     * -1.
     */
    public int a()
    {
        byte byte0 = -1;
        switch(f)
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
