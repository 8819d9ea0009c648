/*
 * Stand-in for JsBridge's BridgeHandler (lzyzsd): a native handler the page calls by name with a
 * string of data; it answers through the CallBackFunction.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
