/*
 * Stand-in for DanmakuFlameMaster's AlphaValue: the alpha range of a comment.
 */
package master.flame.danmaku.danmaku.model;

public final class AlphaValue {
    public static final int MAX = 255;
    public static final int TRANSPARENT = 0;

    private AlphaValue() {
    }
}
