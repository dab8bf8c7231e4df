/*
 * Sends GET and POST requests through one of two shared static loopj clients: an asynchronous
 * default client, and a SyncHttpClient that runs the request on the calling thread. The public get
 * and post overloads route to private helpers. Each helper resets retry settings on the chosen
 * client and resolves the path in getAbsoluteUrl. The overloads that take a flag first relax
 * StrictMode on the calling thread, because the secondary client does its network I/O right where
 * it is called.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.os.StrictMode;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ApiClient {

    // In both clients each request gets its own context over the client's shared one. Requests
    // running at the same time would otherwise read each other's connection from it, after it was
    // released.
    private static AsyncHttpClient defaultClient = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * SyncHttpClient finishes the request and its handler callbacks before get or post returns, so
     * the calling thread blocks until the response has been handled. GcmRegistrationTask calls it
     * from its background thread.
     */
    private static AsyncHttpClient secondaryClient = new SyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

 
    /**
     * Uses the asynchronous client and leaves StrictMode untouched, unlike the four-argument
     * overload.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        requestDefault(url, params, responseHandler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean useSecondaryClient) {
        // setThreadPolicy keeps the permissive policy on this thread after the call returns, not
        // just for this request.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (useSecondaryClient) {
            requestSecondary(url, params, responseHandler);
        } else {
            requestDefault(url, params, responseHandler);
        }
    }


    private static void requestDefault(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The shared client's settings are rewritten on every call, so they apply to every later
        // request from any caller: up to 3 retries and 10000 ms.
        defaultClient.setMaxRetriesAndTimeout(3, 10000);
        defaultClient.get(getAbsoluteUrl(url), params, responseHandler);
    }
    
    private static void requestSecondary(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        secondaryClient.setMaxRetriesAndTimeout(3, 10000);
        secondaryClient.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean useSecondaryClient) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (useSecondaryClient) {
            postSecondary(url, params, responseHandler);
        } else {
            postDefault(url, params, responseHandler);
        }
    }
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
         postDefault(url,params,responseHandler);
    }

    private static void postDefault(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        defaultClient.setMaxRetriesAndTimeout(3, 10000);
        defaultClient.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static void postSecondary(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        secondaryClient.setMaxRetriesAndTimeout(3, 10000);
        secondaryClient.post(getAbsoluteUrl(url), params, responseHandler);
    }
     private static String getAbsoluteUrl(String relativeUrl) {
          // Absolute http or https URLs pass through unchanged. Anything else is appended to the
          // tooltapp.api system property, or to the built-in base when that property is unset, so
          // the base must end with a slash. Example: "user/token" becomes the base followed by
          // user/token. A null relativeUrl throws.
          return relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://") ? relativeUrl : System.getProperty("tooltapp.api", "https://api.appnook.example/") + relativeUrl;
    }
}
