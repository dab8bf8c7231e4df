package com.facebook.a;

import android.content.Context;
import android.widget.RelativeLayout;

public class s extends RelativeLayout
{
    private boolean c;
    private boolean d;
    private com.facebook.a.a.g.g a;
    private com.facebook.a.a.g.a.a_2 b;

    private boolean a(t nativeAd)
    {
        return !com.facebook.a.a.f.z.a(nativeAd.i());
    }

    public void setAutoplay(boolean flag)
    {
        // Stored so later setNativeAd calls pass it on, and also forwarded to b at once.
        d = flag;
        b.setAutoplay(d);
    }

    public void setNativeAd(t nativeAd)
    {
        if(nativeAd != null)
        {
            nativeAd.a(true);
            nativeAd.b(d);
        }
        // c marks that earlier ad content is loaded; both children are reset before the new ad is
        // shown.
        if(c)
        {
            a.a(null, null);
            b.b();
            c = false;
        }
        // The video branch takes precedence whenever i() is non-empty; the image branch runs only
        // otherwise.
        if(nativeAd != null && a(nativeAd))
        {
            a.setVisibility(4);
            b.setVisibility(0);
            bringChildToFront(b);
            c = true;
            try
            {
                b.setVideoPlayReportURI(nativeAd.j());
                b.setVideoTimeReportURI(nativeAd.k());
                b.setVideoURI(nativeAd.i());
            }
            catch(Exception exception)
            {
                // URI errors are only printed; b stays in front and c stays true.
                exception.printStackTrace();
            }
        } else
        if(nativeAd != null && nativeAd.d() != null)
        {
            b.a();
            b.setVisibility(4);
            a.setVisibility(0);
            bringChildToFront(a);
            c = true;
            (new com.facebook.a.a.f.o(a)).execute(new String[] {
                nativeAd.d().a()
            });
        }
    }

    protected s()
    {
        super(null);
    }

    // The image child a and the video child b that the setters drive.
    public s(Context context)
    {
        super(context);
        a = new com.facebook.a.a.g.g(context);
        b = new com.facebook.a.a.g.a.a_2(context);
        addView(a);
        addView(b);
    }
}
