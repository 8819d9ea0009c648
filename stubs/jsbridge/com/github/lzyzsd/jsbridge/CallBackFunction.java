/*
 * Stand-in for JsBridge's CallBackFunction (lzyzsd): hands a handler's answer back to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
