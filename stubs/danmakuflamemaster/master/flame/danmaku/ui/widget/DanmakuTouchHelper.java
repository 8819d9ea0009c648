/*
 * Stand-in for DanmakuFlameMaster's DanmakuTouchHelper: turns a tap on a DanmakuView into a click
 * on the comments under it (OnDanmakuClickListener.onDanmakuClick), or on the view itself when
 * none is there (onViewClick); a long press gives onDanmakuLongClick.
 */
package master.flame.danmaku.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Taps are matched against the rectangles DanmakuView recorded while drawing its last frame, so a
 * comment can be clicked only after it has been drawn while the view was shown.
 */
public class DanmakuTouchHelper {

    private final DanmakuView view;
    private final GestureDetector detector;

    DanmakuTouchHelper(DanmakuView danmakuView) {
        view = danmakuView;
        detector = new GestureDetector(danmakuView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return view.getOnDanmakuClickListener() != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                IDanmakuView.OnDanmakuClickListener listener = view.getOnDanmakuClickListener();
                if (listener == null) {
                    return false;
                }
                IDanmakus hit = view.danmakusAt(e.getX(), e.getY());
                boolean handled = false;
                if (!hit.isEmpty()) {
                    handled = listener.onDanmakuClick(hit);
                }
                if (!handled) {
                    handled = listener.onViewClick(view);
                }
                return handled;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                IDanmakuView.OnDanmakuClickListener listener = view.getOnDanmakuClickListener();
                if (listener == null) {
                    return;
                }
                IDanmakus hit = view.danmakusAt(e.getX(), e.getY());
                if (!hit.isEmpty()) {
                    listener.onDanmakuLongClick(hit);
                }
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
