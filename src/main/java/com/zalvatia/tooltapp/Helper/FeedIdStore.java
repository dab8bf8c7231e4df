/*
 * Static language table and locale switching. Two parallel arrays map a spinner position to a
 * display name and a code, and the lookups turn a code back into a position. applyLocale puts a
 * code into both the JVM default locale and a context's resources.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's languages and the locale they set. Despite the name it holds no feed ids.
 */
public class FeedIdStore {

    /**
     * Names shown in the language spinner, in the same order and length as languageCodes.
     */
    public static final String[] languageNames = {"English", "T\u00fcrk\u00e7e"};

    /**
     * Language codes by spinner position. A position is sent to the server counting from 1.
     */
    public static final String[] languageCodes = {"en", "tr"};

    /**
     * Position of the code in languageCodes, or -1 when it is not one of them.
     */
    public static int getLanguagePosition(String code) {
        for (int i = 0; i < languageCodes.length; i++) {
            // equals is called on the array entry, so a null code gives -1 instead of throwing.
            if (languageCodes[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as getLanguagePosition.
     */
    public static int getLanguageIndex(String code) {
        return getLanguagePosition(code);
    }

    /**
     * Makes the language the default locale and the locale of the context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, String code) {
        // The code is used as a language only, with no country; "tr" gives the locale tr.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        // Only this context's resources are updated; views that already show text keep it until
        // they are recreated.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Same as applyLocale.
     */
    public static void setLocale(Context context, String code) {
        applyLocale(context, code);
    }

    /**
     * Language of the device's default locale, for example "tr".
     */
    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
