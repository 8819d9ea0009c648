/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku: one bullet comment, its text and look, the time
 * (ms on the view's timer) it appears at and how long it stays. Subclasses say how it moves.
 */
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Placed and moved by its own translation / alpha / path data. */
    public static final int TYPE_SPECIAL = 7;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding;
    public int priority;
    public boolean isLive;
    public int index;
    public GlobalFlagValues flags;
    public Duration duration;
    public Object tag;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public float rotationY;
    public float rotationZ;

    private long time;
    private DanmakuTimer timer;

    // drawing state kept by the view
    public int measureFlag = -1;
    public boolean shown;
    public int line = -1;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }

    public abstract int getType();

    /** Whether the comment is on screen at the given play time. */
    public boolean isActiveAt(long now) {
        long d = now - time;
        return d >= 0 && d <= getDuration();
    }

    public boolean isOutsideAt(long now) {
        return now - time > getDuration();
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0 && (flags == null || measureFlag == flags.MEASURE_RESET_FLAG);
    }
}
