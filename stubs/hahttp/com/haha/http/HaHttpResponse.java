/*
 * Stand-in for the HaHttp library's HaHttpResponse (in-house HTTP library, not served): status,
 * content type and the whole body of an answer.
 */
package com.haha.http;

public class HaHttpResponse {

    private final int statusCode;
    private final String contentType;
    private final byte[] data;

    HaHttpResponse(int statusCode, String contentType, byte[] data) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.data = data == null ? new byte[0] : data;
    }

    /** The body bytes (empty, never null). */
    public byte[] getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }
}
