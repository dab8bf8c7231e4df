/*
 * Replaces WebView's measuring and framing with the plain superclass code, so views placed inside
 * it are measured and laid out like those of any layout. onMeasure runs AbsoluteLayout's measuring
 * against the given specs, and setFrame runs View's, which stores the bounds that layout passes
 * rely on.
 */
package com.zalvatia.tooltapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.shadow.api.Shadow.directlyOn;

/**
 * The host's web view for the start command's pictures: Robolectric's WebView renders nothing and
 * never takes a size, so the views the app places inside it (the detail page's title block) were
 * never laid out. This one takes its size and lays its children out like a plain layout.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    /**
     * Injected by Robolectric; both overrides run the real code on this object.
     */
    @RealObject
    private WebView realWebView;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // directlyOn skips every shadow and calls AbsoluteLayout's own onMeasure, so each child is
        // measured and the view takes a measured size from the specs.
        directlyOn(realWebView, AbsoluteLayout.class, "onMeasure",
                ClassParameter.from(int.class, widthMeasureSpec), ClassParameter.from(int.class, heightMeasureSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // View's setFrame records the left, top, right and bottom bounds and returns whether they
        // changed, so getWidth and getHeight stop reading zero.
        return directlyOn(realWebView, View.class, "setFrame", ClassParameter.from(int.class, left),
                ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
    }
}
