/*
 * Stand-in for DanmakuFlameMaster's R2LDanmaku: a comment that crosses the view from its right
 * edge to past its left edge over its duration.
 */
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {

    public R2LDanmaku(Duration duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }

    /** Left edge at the given play time, for a view of the given width. */
    public float leftAt(long now, int viewWidth) {
        float progress = getDuration() <= 0 ? 1f : (float) (now - getTime()) / getDuration();
        return viewWidth - progress * (viewWidth + paintWidth);
    }
}
