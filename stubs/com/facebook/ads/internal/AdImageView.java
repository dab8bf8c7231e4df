// Stand-in for Audience Network's ad image view.
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap image, Bitmap background) {
        setImageBitmap(image);
    }
}
