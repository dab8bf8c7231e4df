// Stand-in for the Facebook SDK's callback manager type that login calls take.
package com.facebook;

public interface o {
}
