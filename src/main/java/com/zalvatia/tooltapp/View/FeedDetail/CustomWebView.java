/*
 * A web view for feed detail pages, built on the application context, that fixes its settings at
 * construction. JavaScript and DOM storage are on, and there is no HTTP cache. Cookies, zoom,
 * extra windows, saved form data and file-URL cross access are all off. It reports each vertical
 * scroll change to an optional DimensionListener, which FeedDetailView uses to drive its toolbar
 * and title.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvatia.tooltapp.listener.DimensionListener;

@SuppressWarnings("deprecation")
public class CustomWebView extends WebView {
    private DimensionListener scrollListener;

    public CustomWebView(Context context) {
        // All three constructors pass the application context, not the given one, to the
        // superclass.
        super(context.getApplicationContext());
        configureWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        configureWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        configureWebView();
    }

    public void configureWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieManager cm = CookieManager.getInstance();
        // CookieManager is process-wide, so this turns off cookies for every WebView in the app,
        // not just this one.
        cm.setAcceptCookie(false);

        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(false);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        setAlwaysDrawnWithCacheEnabled(true);
        setPersistentDrawingCache(PERSISTENT_NO_CACHE);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        // The file-URL access switches exist only from API 16, so older devices keep their
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        setOnLongClickListener(new CustomWebLongClickListener(this));
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
    }

    public void setScrollListener(DimensionListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            // Only the new and old vertical offsets are forwarded, as scrollY and oldScrollY of
            // the listener's onSizeChanged; horizontal scrolling is ignored.
            scrollListener.onSizeChanged(t, oldt);
        }
    }

    @Override
    public void destroy() {
        if(scrollListener != null){
            scrollListener = null;
        }
        super.destroy();
    }
}
