/*
 * Callback through which an edit dialog delivers the single value the user confirmed.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

public interface IUserInfoEditListener {
    void setValue(String value);
}
