/*
 * Receives the host and guest scores a ChatPresenter extracts.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.presenter;

public interface ChatView {

    void showResult(long hostNum, long guestNum);
}
