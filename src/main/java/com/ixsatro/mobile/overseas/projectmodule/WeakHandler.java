/*
 * Handler that forwards messages to a target held only weakly, so a pending message doesn't keep
 * the target reachable; once the target is collected, messages are silently dropped.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> ref;

    public WeakHandler(IHandler h) {
        ref = new WeakReference<>(h);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (handler != null) handler.handleMessage(msg);
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
