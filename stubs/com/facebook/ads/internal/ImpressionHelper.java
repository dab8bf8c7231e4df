// Stand-in for Audience Network's impression-logging base class.
package com.facebook.ads.internal;

public class ImpressionHelper {
}
