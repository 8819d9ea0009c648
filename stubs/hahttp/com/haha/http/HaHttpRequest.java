/*
 * Stand-in for the HaHttp library's HaHttpRequest (in-house HTTP library, not served): what was
 * asked for, handed back with every callback.
 */
package com.haha.http;

public class HaHttpRequest {

    private final String method;
    private final String url;
    private final String tag;
    private final int maxRetryCount;

    HaHttpRequest(String method, String url, String tag, int maxRetryCount) {
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.maxRetryCount = maxRetryCount;
    }

    /** "GET" or "POST". */
    public String getMethod() {
        return method;
    }

    /** The URL as the caller gave it (for a POST, including the part after "?" that became the body). */
    public String getUrl() {
        return url;
    }

    /** The action / request id a POST was sent with, or null. */
    public String getTag() {
        return tag;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
