/*
 * Stand-in for the HaHttp library's HaHttpParams (in-house HTTP library, not served): an ordered
 * list of request parameters that callers chain with put() and mergeToEnd() and turn into a URL
 * query with encode() ("k1=v1&k2=v2", keys and values URL-encoded as UTF-8, a null value sent as
 * an empty one).
 */
package com.haha.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HaHttpParams {

    private final List<String[]> entries = new ArrayList<>();

    public HaHttpParams() {
    }

    public static HaHttpParams newParams() {
        return new HaHttpParams();
    }

    /** Adds a parameter after the ones already there; putting a key again replaces its value in place. */
    public HaHttpParams put(String key, String value) {
        if (key == null) {
            return this;
        }
        for (String[] e : entries) {
            if (e[0].equals(key)) {
                e[1] = value;
                return this;
            }
        }
        entries.add(new String[]{key, value});
        return this;
    }

    /** Appends every parameter of {@code other} (in its order) after this one's; null adds nothing. */
    public HaHttpParams mergeToEnd(HaHttpParams other) {
        if (other != null && other != this) {
            for (String[] e : other.entries) {
                put(e[0], e[1]);
            }
        }
        return this;
    }

    /** The parameters as a URL query without the leading "?". */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (String[] e : entries) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(e[0])).append('=').append(urlEncode(e[1]));
        }
        return sb.toString();
    }

    List<String[]> entries() {
        return entries;
    }

    private static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return encode();
    }
}
