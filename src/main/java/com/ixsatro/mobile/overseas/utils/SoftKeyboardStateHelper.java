/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible frame on
 * every global layout. The constructor registers the helper with the view tree, and each layout
 * pass can flip isSoftKeyboardOpened. Listeners are told only when that state changes, not on
 * every layout.
 */
package com.ixsatro.mobile.overseas.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible area to tell when the soft keyboard opens and closes.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /** Listener with empty callbacks; override the ones needed. */
    public abstract static class SoftKeyBoardStateListenerAdapter implements SoftKeyboardStateListener {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        }

        @Override
        public void onSoftKeyboardClosed() {
        }
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Remembered so that repeated layouts with the keyboard still up send no further
     * notifications.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        // r is the part of the window not covered by the keyboard
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: root 2000 px and visible frame 1100 px give 900, above the 500 threshold, so
        // opened is reported with 900. The value also includes any bar area outside the visible
        // frame.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // more than a quarter of the screen covered: the keyboard is up
        final int threshold = activityRootView.getRootView().getHeight() / 4;
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // Iterates over a copy so a listener can remove itself inside its callback without a
        // ConcurrentModificationException.
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            listener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            listener.onSoftKeyboardClosed();
        }
    }
}
