// Stand-in for the Facebook SDK's login button: a click signs the stand-in account in at once.
package com.facebook.login.a;

import android.content.Context;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.o;
import com.facebook.t;
import com.facebook.login.y;

public class a_2 extends View {

    private t<y> callback;

    public a_2(Context context) {
        super(context);
    }

    /**
     * The stand-in account grants every permission, so the list is not kept.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void a(o callbackManager, t<y> callback) {
        this.callback = callback;
    }

    /**
     * Signs the stand-in account in and reports success to the registered callback.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        AccessToken.setCurrent(new AccessToken("100000000000001"));
        callback.a(new y(AccessToken.a()));
        return true;
    }
}
