// Stand-in for Audience Network's ad type that listeners get back.
package com.facebook.ads;

public interface Ad {
}
