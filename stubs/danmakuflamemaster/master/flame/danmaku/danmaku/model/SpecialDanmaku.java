/*
 * Stand-in for DanmakuFlameMaster's SpecialDanmaku: a comment placed by its own data, moving from
 * a start to an end point (or along a line path) after a delay, while its alpha goes from a start
 * to an end value.
 */
package master.flame.danmaku.danmaku.model;

public class SpecialDanmaku extends BaseDanmaku {

    public boolean isQuadraticEaseOut;

    public float beginX, beginY, endX, endY;
    public long translationDuration;
    public long translationStartDelay;
    public int beginAlpha = AlphaValue.MAX;
    public int endAlpha = AlphaValue.MAX;
    public long alphaDuration;
    /** Path points already scaled to the view, or null. */
    public float[][] linePath;

    @Override
    public int getType() {
        return TYPE_SPECIAL;
    }

    private float progress(long elapsed, long delay, long length) {
        if (length <= 0) {
            return elapsed >= delay ? 1f : 0f;
        }
        float p = Math.max(0f, Math.min(1f, (float) (elapsed - delay) / length));
        return isQuadraticEaseOut ? 1 - (1 - p) * (1 - p) : p;
    }

    /** {x, y} of the comment's top-left at the given play time. */
    public float[] positionAt(long now) {
        long elapsed = now - getTime();
        float p = progress(elapsed, translationStartDelay, translationDuration);
        if (linePath != null && linePath.length > 1) {
            float scaled = p * (linePath.length - 1);
            int i = Math.min((int) scaled, linePath.length - 2);
            float f = scaled - i;
            return new float[]{linePath[i][0] + f * (linePath[i + 1][0] - linePath[i][0]),
                    linePath[i][1] + f * (linePath[i + 1][1] - linePath[i][1])};
        }
        return new float[]{beginX + p * (endX - beginX), beginY + p * (endY - beginY)};
    }

    public int alphaAt(long now) {
        long elapsed = now - getTime();
        float p = alphaDuration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapsed / alphaDuration));
        return (int) (beginAlpha + p * (endAlpha - beginAlpha));
    }
}
