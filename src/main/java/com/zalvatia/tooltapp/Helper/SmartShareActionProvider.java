/*
 * Share action provider that gives its base class a ShareContextWrapper as context and passes
 * per-app share texts to that wrapper. Each time a share intent is set, it first uses reflection
 * to get the support library's chooser model for the share history file and mark that history as
 * changed. Only then does it hand the intent to the base class and refresh visibility. Reflection
 * failures are ignored, so sharing still works when the lookup fails.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SmartShareActionProvider extends ShareActionProvider {

    /**
     * The same wrapper passed to the superclass constructor, kept with its own type so the text
     * setters can reach it.
     */
    ShareContextWrapper feedShareContext;

    public SmartShareActionProvider(Context context) {
        super(new ShareContextWrapper(context));
        // The cast relies on getContext() returning the wrapper that was handed to super.
        feedShareContext = (ShareContextWrapper) getContext();
    }

    public static final String PINTEREST_PACKAGE_NAME = "com.pinterest";
    public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    /**
     * Marks the share history of the chooser model as changed so that it gets persisted again.
     */
    private void fixCachingBug() {
        final Object chooserModel;
        try {
            // ActivityChooserModel is package-private in the support library.
            final Method get = Class.forName("android.support.v7.widget.ActivityChooserModel")
                    .getMethod("get", Context.class, String.class);
            get.setAccessible(true);
            // The file name must be the one the provider records history in, or a different model
            // would be marked.
            chooserModel = get.invoke(null, getContext(), "share_history.xml");
        } catch (Exception ex) {
            // If the class or method cannot be found or invoked, marking is skipped and
            // setShareIntent continues as usual.
            return;
        }
        // The field name is looked up on the model's runtime class by getDeclaredField, so it must
        // be declared on that exact class.
        setViaReflection(chooserModel, "mHistoricalRecordsChanged", true);
    }

    private void setViaReflection(final Object thisObject, final String forField, final Object toValue) {

        // The write runs on a new thread, so it may complete after setShareIntent has returned;
        // any exception is swallowed.
        new Thread(new Runnable() {
            public void run() {

                final Class<?> clazz = thisObject.getClass();
                try {
                    final Field field = clazz.getDeclaredField(forField);
                    boolean accessible = field.isAccessible();
                    field.setAccessible(true);
                    field.set(thisObject, toValue);
                    // Puts back the accessibility flag the field had before the write.
                    field.setAccessible(accessible);
                } catch (Exception ex) {
                }
            }
        }).start();
    }
    
    /**
     * Expects an explicit intent: getComponent() must be non-null, otherwise a
     * NullPointerException is thrown.
     */
    static boolean isPinterest(Intent intent) {
        return intent.getComponent().getPackageName().equals(PINTEREST_PACKAGE_NAME);
    }

    static boolean isTwitter(Intent intent) {
        return intent.getComponent().getPackageName().equals(TWITTER_PACKAGE_NAME);
    }

    static boolean isFacebook(Intent intent) {
        return intent.getComponent().getPackageName().equals(FACEBOOK_PACKAGE_NAME);
    }

    static boolean isWhatsapp(Intent intent) {
        return intent.getComponent().getPackageName().equals(WHATSAPP_PACKAGE_NAME);
    }

    /**
     * Each setter only stores the text on the wrapper context.
     */
    public void setPinterestShareText(String pinterestMessage) {
        feedShareContext.setPinterestText(pinterestMessage);
    }

    public void setTwitterShareText(String twitterMessage) {
        feedShareContext.setTwitterText(twitterMessage);
    }

    public void setFacebookShareText(String facebookMessage) {
        feedShareContext.setFacebookText(facebookMessage);
    }

      @Override
  public void setShareIntent(Intent shareIntent) {
        // The history is marked changed before the base class receives the intent, and visibility
        // is refreshed afterwards.
        fixCachingBug();
        super.setShareIntent(shareIntent);
        this.refreshVisibility();
  }

}
