/*
 * Callback fired after an unbind succeeds, carrying the list position of the removed record.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.listener;

public interface IRenewCancelListener {

    void renewCancelSuccess(int position);

}
