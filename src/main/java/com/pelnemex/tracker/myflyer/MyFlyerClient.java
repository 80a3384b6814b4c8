/*
 * Builds a full URL from a path.
 */
package com.pelnemex.tracker.myflyer;

import com.pelnemex.api.http.ServerSettings;

/**
 * The monetizing service's URLs, on the app's server.
 */
public class MyFlyerClient {

    /** path starts with "/", e.g. "/monetizing/slots/{proId}". */
    public static String buildUrl(String path) {
        // The base URL must end in a slash, e.g. /a/b becomes the base followed by a/b.
        return ServerSettings.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
