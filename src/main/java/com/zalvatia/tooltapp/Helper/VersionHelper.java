/*
 * Returns a fixed version string from a constant, without looking up the package.
 */
package com.zalvatia.tooltapp.Helper;

/**
 * The app's version name without a Context, so it can be read from static code.
 */
public class VersionHelper {

    /**
     * Must equal android:versionName in AndroidManifest.xml; the build generates no BuildConfig
     * that would carry it.
     */
    private static final String VERSION_NAME = "1.0";

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
