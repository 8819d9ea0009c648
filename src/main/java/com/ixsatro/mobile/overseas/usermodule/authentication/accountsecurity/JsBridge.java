/*
 * Exposes getData and otherStatus to JavaScript in a WebView through @JavascriptInterface. getData
 * passes its string to the Callback's successful, and otherStatus calls error. A null callback
 * makes both calls do nothing.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.webkit.JavascriptInterface;

public class JsBridge {
    private Callback mCallback;
    public JsBridge(Callback callback){
        this.mCallback = callback;
    }
    @JavascriptInterface
    public void getData(String data) {
        if(mCallback != null){
            mCallback.successful(data);
        }
    }

    @JavascriptInterface
    public void otherStatus() {
        if(mCallback != null){
            mCallback.error();
        }
    }

    interface Callback{
        public void successful(String data);
        public void error();
    }
}
