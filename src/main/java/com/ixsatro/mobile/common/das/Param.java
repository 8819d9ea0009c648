package com.ixsatro.mobile.common.das;

/**
 * One request parameter of {@link HttpParams}: a key and its value, kept in the order they were
 * put.
 */
public class Param {

    public final String key;
    public final String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
