/*
 * Stand-in for the HaHttp library's HaHttp entry point (in-house HTTP library, not served): hands
 * out clients. newHttpClient() gives a client of one's own, defaultHttpClient() the shared one.
 */
package com.haha.http;

public final class HaHttp {

    private static HaHttpClient defaultClient;

    private HaHttp() {
    }

    public static HaHttpClient newHttpClient() {
        return new HaHttpClient();
    }

    public static synchronized HaHttpClient defaultHttpClient() {
        if (defaultClient == null) {
            defaultClient = new HaHttpClient();
        }
        return defaultClient;
    }
}
