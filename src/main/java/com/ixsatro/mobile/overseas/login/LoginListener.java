/*
 * Callback interface with a single no-argument method, loginSuccess, for implementers to define.
 */
package com.ixsatro.mobile.overseas.login;

public interface LoginListener {

    void loginSuccess();

}
