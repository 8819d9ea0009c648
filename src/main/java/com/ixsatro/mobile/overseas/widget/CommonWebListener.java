/*
 * Callbacks a web page host uses to report finished loading or failure.
 */
package com.ixsatro.mobile.overseas.widget;

public interface CommonWebListener {
    void loadEnd();// 加载完毕

    void errorState();// 请求失败
}
