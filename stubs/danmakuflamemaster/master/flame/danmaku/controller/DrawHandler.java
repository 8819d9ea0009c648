/*
 * Stand-in for DanmakuFlameMaster's DrawHandler: here only the holder of the Callback through which
 * a DanmakuView reports that it is prepared, the timer's progress, each comment shown and the end
 * of a drawing pass.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    private DrawHandler() {
    }

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
