/*
 * Builds and parses Play Store details links, and checks whether a package is installed using a
 * package list cached in a static field.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PlayStoreUtils {

    private static ArrayList<String> installedPackages;

    public static Uri playStoreUri(String packageName) {
        if (packageName == null) {
            return null;
        }

        return Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }

        // The list is read from PackageManager on the first call only, so apps installed or
        // removed later in the same process are not reflected.
        if (installedPackages == null) {
            installedPackages = new ArrayList<>();

            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                installedPackages.add(packageInfo.packageName);
            }
        }

        for (String installedPackage : installedPackages) {
            if (installedPackage.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    public static String extractPackageName(String uri) {
        // Only links with exactly this prefix are accepted; others, including http links, give
        // null. A null uri throws.
        if (!uri.startsWith("https://play.google.com/store/apps/details?id=")) {
            return null;
        }

        return Uri.parse(uri).getQueryParameter("id");
    }

}
