// Stand-in for Audience Network's image download task: fetches nothing.
package com.facebook.a.a.f;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.facebook.a.a.g.g;

public class o extends AsyncTask<String, Void, Bitmap> {

    private final g view;

    public o(g view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return null;
    }
}
