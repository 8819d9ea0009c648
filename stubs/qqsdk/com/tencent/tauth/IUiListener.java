/*
 * Stand-in for the QQ SDK's IUiListener: the outcome of a QQ share or login.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
