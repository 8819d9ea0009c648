/*
 * Stand-in for the HaHttp library's HaHttpHandler (in-house HTTP library, not served): the
 * callbacks of one request, delivered on the main looper. onSuccess for a 2xx answer, onFailed for
 * any other HTTP status (the response carries the status and body), onRetry before each new try
 * after a transport error, onError when the transport failed and no try is left (or the URL is
 * unusable).
 */
package com.haha.http;

public abstract class HaHttpHandler {

    public abstract void onSuccess(HaHttpRequest request, HaHttpResponse response);

    public abstract void onFailed(HaHttpRequest request, HaHttpResponse response);

    public abstract void onError(HaHttpRequest request, String cause);

    public void onRetry(HaHttpRequest request, String cause) {
    }
}
