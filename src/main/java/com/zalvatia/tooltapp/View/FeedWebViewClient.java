/*
 * WebViewClient that turns every URL the page tries to load into an ACTION_VIEW intent and returns
 * true. The WebView therefore never navigates away from the feed's own content.
 */
package com.zalvatia.tooltapp.View;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the feed detail WebView. Links tapped in the page open outside the WebView, started
 * from the fragment's activity since the WebView itself is built on the application context.
 */
class FeedWebViewClient extends WebViewClient {
    final FeedItemFragment fragment;

    FeedWebViewClient(FeedItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
