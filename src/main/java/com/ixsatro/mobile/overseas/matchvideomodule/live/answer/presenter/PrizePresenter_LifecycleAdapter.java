/*
 * Lifecycle adapter that routes ON_DESTROY events to PrizePresenter.ondestroy and ignores every
 * other event.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrizePresenter_LifecycleAdapter implements GeneratedAdapter {
  final PrizePresenter mReceiver;

  PrizePresenter_LifecycleAdapter(PrizePresenter mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean _ignored_,
                          MethodCallsLogger _mcl) {
    boolean _hasLogger = _mcl != null;
    if (_ignored_) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // When a logger is present, approveCall stops ondestroy from running twice for the same
      // event. Without a logger the call is made directly.
      if (!_hasLogger || _mcl.approveCall("ondestroy", 1)) {
        mReceiver.ondestroy();
      }
    }
  }
}
