/*
 * Callback with one method for reporting that a payment completed.
 */
package com.ixsatro.mobile.overseas.paymodule.manager;

public interface PayListener {
    void paySuccess();
}
