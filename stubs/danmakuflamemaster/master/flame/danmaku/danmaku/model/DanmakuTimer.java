/*
 * Stand-in for DanmakuFlameMaster's DanmakuTimer: the play position (ms) comments are timed against.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
