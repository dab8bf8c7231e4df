package com.zalvatia.tooltapp.Helper;

import android.os.StrictMode;

import com.b.a.a.ad;
import com.b.a.a.ak;

/**
 * Static entry point for API requests. Relative paths go to one fixed base, and every call uses
 * one of two shared clients.
 */
public class ApiClient {

    private static com.b.a.a.a_2 defaultClient = new com.b.a.a.a_2();
    private static com.b.a.a.a_2 secondaryClient = new ak();

 
    /**
     * Always uses the default client.
     */
    public static void get(String url, ad params, com.b.a.a.g responseHandler) {
        requestDefault(url, params, responseHandler);
    }

    /**
     * The flag only selects the secondary client instead of the default; no second attempt is made
     * here.
     */
    public static void get(String url, ad params, com.b.a.a.g responseHandler, boolean tryOtherApiIfFails) {
        // Turns off all StrictMode thread checks for the calling thread, and that setting persists
        // after this call returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (tryOtherApiIfFails) {
            requestSecondary(url, params, responseHandler);
        } else {
            requestDefault(url, params, responseHandler);
        }
    }


    private static void requestDefault(String url, ad params, com.b.a.a.g responseHandler) {
        defaultClient.a(3, 10000);
        defaultClient.a(getAbsoluteUrl(url), params, responseHandler);
    }
    
    private static void requestSecondary(String url, ad params, com.b.a.a.g responseHandler) {
        secondaryClient.a(3, 10000);
        secondaryClient.a(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Same client choice as the flagged get(), and the same StrictMode change.
     */
    public static void post(String url, ad params, com.b.a.a.g responseHandler, boolean tryOtherApiIfFails) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (tryOtherApiIfFails) {
            postSecondary(url, params, responseHandler);
        } else {
            postDefault(url, params, responseHandler);
        }
    }
    public static void post(String url, ad params, com.b.a.a.g responseHandler) {
         postDefault(url,params,responseHandler);
    }

    private static void postDefault(String url, ad params, com.b.a.a.g responseHandler) {
        defaultClient.a(3, 10000);
        defaultClient.b(getAbsoluteUrl(url), params, responseHandler);
    }

    private static void postSecondary(String url, ad params, com.b.a.a.g responseHandler) {
        secondaryClient.a(3, 10000);
        secondaryClient.b(getAbsoluteUrl(url), params, responseHandler);
    }
     private static String getAbsoluteUrl(String relativeUrl) {
          return relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://") ? relativeUrl : "https://api.appnook.example/" + relativeUrl;
    }
}
