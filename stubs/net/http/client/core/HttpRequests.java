// Stand-in for the okhttputils-style HTTP client (OkHttpUtils facade) that the app calls; not served by any
// registry. A small working client over OkHttp 3.14.9.
package net.http.client.core;

import android.os.Handler;
import android.os.Looper;

import net.http.client.core.builder.ParamsRequestBuilder;
import net.http.client.core.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class HttpRequests {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A GET request; params added to it are appended to the URL's query. */
    public static ParamsRequestBuilder newRequest() {
        return new ParamsRequestBuilder();
    }

    /** A POST request with a string body (text/plain unless a header says otherwise). */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Callbacks are delivered on the main thread. */
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
