// Stand-in for Audience Network's ad type that listeners get back.
package com.facebook.a;

public interface a_2 {
}
