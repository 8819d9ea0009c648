/*
 * Stand-in for DanmakuFlameMaster's BaseCacheStuffer: measures a comment and draws its background
 * and text; its Proxy is told before a comment is first drawn (and may change the look) and when
 * it is gone.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** Sets danmaku.paintWidth / paintHeight for the text in this paint. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top);

    public abstract void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, boolean outline);

    /** Background, then the outline in the shadow colour (when given), then the text. */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint textPaint, TextPaint outlinePaint) {
        drawBackground(danmaku, canvas, left, top);
        if (outlinePaint != null && danmaku.textShadowColor != 0) {
            drawText(danmaku, canvas, left, top, outlinePaint, true);
        }
        drawText(danmaku, canvas, left, top, textPaint, false);
    }
}
