// Stand-in for Audience Network's impression-logging base class.
package com.facebook.a.a.b;

public class h {
}
