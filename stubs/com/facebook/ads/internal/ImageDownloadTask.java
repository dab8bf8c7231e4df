// Stand-in for Audience Network's image download task: fetches nothing.
package com.facebook.ads.internal;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private final AdImageView view;

    public ImageDownloadTask(AdImageView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return null;
    }
}
