/*
 * Immutable ad error that pairs a numeric code with a message. The public constants cover network,
 * fill, reload-rate, server and internal failures, and the constructor substitutes a default
 * message when none is given.
 */
package com.facebook.ads;

public class AdError
{
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
    public static final AdError NO_FILL = new AdError(1001, "No Fill");
    public static final AdError LOAD_TOO_FREQUENTLY = new AdError(1002, "Ad was re-loaded too frequently");
    public static final AdError SERVER_ERROR = new AdError(2000, "Server Error");
    public static final AdError INTERNAL_ERROR = new AdError(2001, "Internal Error");

    /** @deprecated */
    @Deprecated
    public static final AdError MISSING_PROPERTIES = new AdError(2002, "Native ad failed to load due to missing properties");
    private final int code;
    private final String message;

    /**
     * Any int is accepted as the code, including codes already used by the constants. Since equals
     * is not overridden, two errors with the same code are still different objects.
     */
    public AdError(int code, String message)
    {
        // When the message is null or empty it becomes "unknown error"; the code is stored as
        // given.
        if (com.facebook.ads.internal.StringUtils.isNullOrEmpty(message))
            message = "unknown error";
        this.code = code;
        this.message = message;
    }

    /**
     * Only the message has an accessor; the numeric code has none.
     */
    public String getErrorMessage()
    {
        return message;
    }
}
