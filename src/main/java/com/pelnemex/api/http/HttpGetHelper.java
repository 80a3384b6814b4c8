package com.pelnemex.api.http;

public class HttpGetHelper {

    /**
     * Builds a request for url and hands unregisterCallback to the built call; nothing is
     * returned.
     */
    public static void get(String url, d.i.a.a.c.b_2 unregisterCallback) {
        d.i.a.a.b.b_2 builder = d.i.a.a.a_2.d();
        builder.b(url);
        ((d.i.a.a.b.a_2) builder).e().d(unregisterCallback);
    }

}
