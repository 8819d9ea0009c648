/*
 * Callback through which an edit dialog delivers two confirmed strings, such as display text and
 * ids.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

public interface IUserInfoEditListener2 {
    void setValue(String value, String value2);
}
