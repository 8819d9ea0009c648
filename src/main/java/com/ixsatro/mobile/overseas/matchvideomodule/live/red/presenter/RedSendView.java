/*
 * Callbacks for the send screen: the parsed balance, and notice that a packet was created.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

public interface RedSendView {
    void setUserBalance(double userBalance);

    void sendSuccess();
}
