/*
 * Consumes every long press on the view it is attached to by reporting it handled, so the
 * platform's default long-press handling never runs.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.view.View;

class CustomWebLongClickListener implements View.OnLongClickListener {
    final CustomWebView webView;

    CustomWebLongClickListener(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        //Disabling longclick on webview
        return true;
    }
}
