// Stand-in for Audience Network's ad image view.
package com.facebook.a.a.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class g extends ImageView {

    public g(Context context) {
        super(context);
    }

    public void a(Bitmap image, Bitmap background) {
        setImageBitmap(image);
    }
}
