/*
 * One process-wide address, read and written through static methods. volatile makes a change made
 * on one thread visible to requests built on another.
 */
package com.pelnemex.api.http;

/**
 * The server's base address. Every request to the app's server builds its URL from it, with its own
 * path appended; the start and the tests point it at the local server.
 */
public class ServerSettings {

    private static volatile String baseUrl = "https://api.example/";

    /** Ends with "/". */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        // Appends the slash when it is missing, so "base" becomes "base/" and paths such as
        // "base/support/feedback" join without a double or missing slash; a null url throws before
        // baseUrl changes.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }
}
