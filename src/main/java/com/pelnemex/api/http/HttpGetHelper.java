package com.pelnemex.api.http;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.RequestBuilder;
import net.http.client.core.callback.FileCallback;

public class HttpGetHelper {

    /**
     * Builds a request for url and hands callback to the built call; nothing is
     * returned.
     */
    public static void get(String url, FileCallback callback) {
        RequestBuilder builder = HttpRequests.newRequest();
        builder.url(url);
        builder.build().execute(callback);
    }

}
