// Stand-in for the Facebook SDK's callback manager: the stand-in login finishes without an activity result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            // Unlike the SDK's manager, this one passes nothing on to registered callbacks.
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // No result belongs to the stand-in login.
                    return false;
                }
            };
        }
    }
}
