/*
 * Stand-in for DanmakuFlameMaster's DanmakuFactory: makes comments of a type (scrolling right to
 * left, or special) with the duration the context's scroll speed gives, and fills the movement
 * data of special comments.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.R2LDanmaku;
import master.flame.danmaku.danmaku.model.SpecialDanmaku;

public class DanmakuFactory {

    /** Time (ms) a scrolling comment takes to cross the view at speed factor 1. */
    public static final long BASE_SCROLL_DURATION = 3800;

    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    /** A new comment of the type, or null for a type this stand-in does not draw. */
    public BaseDanmaku createDanmaku(int type, DanmakuContext config) {
        DanmakuContext c = config != null ? config : context;
        BaseDanmaku item;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                item = new R2LDanmaku(new Duration((long) (BASE_SCROLL_DURATION * c.scrollSpeedFactor)));
                break;
            case BaseDanmaku.TYPE_SPECIAL:
                item = new SpecialDanmaku();
                item.duration = new Duration(BASE_SCROLL_DURATION);
                break;
            default:
                return null;
        }
        item.flags = c.mGlobalFlagValues;
        return item;
    }

    /** Moves a special comment from (beginX, beginY) to (endX, endY), given in stage units scaled by scaleX / scaleY. */
    public void fillTranslationData(BaseDanmaku item, float beginX, float beginY, float endX, float endY,
                                    long translationDuration, long translationStartDelay, float scaleX, float scaleY) {
        if (!(item instanceof SpecialDanmaku)) {
            return;
        }
        SpecialDanmaku s = (SpecialDanmaku) item;
        s.beginX = beginX * scaleX;
        s.beginY = beginY * scaleY;
        s.endX = endX * scaleX;
        s.endY = endY * scaleY;
        s.translationDuration = translationDuration;
        s.translationStartDelay = translationStartDelay;
    }

    public void fillAlphaData(BaseDanmaku item, int beginAlpha, int endAlpha, long alphaDuration) {
        if (!(item instanceof SpecialDanmaku)) {
            return;
        }
        SpecialDanmaku s = (SpecialDanmaku) item;
        s.beginAlpha = beginAlpha;
        s.endAlpha = endAlpha;
        s.alphaDuration = alphaDuration;
    }

    /** Makes a special comment follow the line through the points (stage units scaled by scaleX / scaleY). */
    public static void fillLinePathData(BaseDanmaku item, float[][] points, float scaleX, float scaleY) {
        if (!(item instanceof SpecialDanmaku) || points == null) {
            return;
        }
        float[][] scaled = new float[points.length][2];
        for (int i = 0; i < points.length; i++) {
            scaled[i][0] = points[i][0] * scaleX;
            scaled[i][1] = points[i][1] * scaleY;
        }
        ((SpecialDanmaku) item).linePath = scaled;
    }
}
