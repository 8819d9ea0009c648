/*
 * Stand-in for DanmakuFlameMaster's Duration: how long (ms) a comment stays on screen.
 */
package master.flame.danmaku.danmaku.model;

public class Duration {

    public long value;

    public Duration(long initValue) {
        value = initValue;
    }

    public long getDuration() {
        return value;
    }
}
