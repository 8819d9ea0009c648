/*
 * Stand-in for DanmakuFlameMaster's DanmakuView: a transparent view that shows bullet comments and
 * moves them. prepare() takes the parser's comments and reports prepared(); start() starts the
 * timer (ms since start; it runs on while the comments are hidden). Each comment
 * appears when the timer reaches its time: scrolling ones take the first line (of the most the
 * context allows for their type) whose last comment has cleared the right edge and cross the view
 * from right to left over their duration; special ones follow their own movement and alpha. Before
 * a comment is first drawn the context's cache stuffer proxy may change its look; it is then
 * measured and drawn by the cache stuffer. Comments that are done are dropped. Frames are drawn
 * only while there are comments to show or to come.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.R2LDanmaku;
import master.flame.danmaku.danmaku.model.SpecialDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A posted frame runnable advances the timer, reports it through updateTimer and invalidates, then
 * posts itself again until pause() or release() ends the chain or nothing is pending or on screen;
 * start() does nothing before prepare(). onDraw moves due comments from pending to the on-screen
 * list, drops finished ones and records each drawn rectangle for the touch hit test. The clock is
 * uptime minus a base that resume() shifts by the paused span: base 1000, paused at uptime 5000
 * (time 4000), resumed at 7000, base becomes 3000 and time goes on from 4000.
 */
public class DanmakuView extends View implements IDanmakuView {

    private DanmakuTouchHelper mTouchHelper;
    private DanmakuContext config;
    private BaseDanmakuParser parser;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus pending = new Danmakus();
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    private final List<RectF> drawnRects = new ArrayList<>();
    private final List<BaseDanmaku> drawnItems = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    private boolean frameScheduled;
    private long baseTime;
    private long pausedAt;
    private boolean drawingCache;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frameScheduled = false;
            if (!started || paused) {
                return;
            }
            timer.update(now());
            if (callback != null) {
                callback.updateTimer(timer);
            }
            invalidate();
            scheduleFrame();
        }
    };

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mTouchHelper = new DanmakuTouchHelper(this);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    private long now() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        this.parser = parser;
        parser.setConfig(config);
        parser.setTimer(timer);
        final float density = getResources().getDisplayMetrics().density;
        final int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public int getWidth() {
                return DanmakuView.this.getWidth() > 0 ? DanmakuView.this.getWidth() : w;
            }

            @Override
            public int getHeight() {
                return DanmakuView.this.getHeight() > 0 ? DanmakuView.this.getHeight() : h;
            }

            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku item : parsed.items()) {
                addDanmaku(item);
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        baseTime = SystemClock.uptimeMillis();
        timer.update(0);
        started = true;
        paused = false;
        scheduleFrame();
    }

    public void pause() {
        if (started && !paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            scheduleFrame();
        }
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        removeCallbacks(frame);
        frameScheduled = false;
        for (BaseDanmaku item : onScreen) {
            releaseItem(item);
        }
        onScreen.clear();
        for (BaseDanmaku item : pending.items()) {
            pending.removeItem(item);
        }
        invalidate();
    }

    @Override
    public void show() {
        visible = true;
        invalidate();
    }

    @Override
    public void hide() {
        visible = false;
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        item.setTimer(timer);
        pending.addItem(item);
        post(new Runnable() {
            @Override
            public void run() {
                scheduleFrame();
            }
        });
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (item != null && remeasure) {
            item.paintWidth = -1;
            item.paintHeight = -1;
        }
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return now();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is only stored and nothing reads it, so drawing is the same either way; in the
        // library it decides whether comments are drawn from bitmap caches.
        drawingCache = enable;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
        setClickable(listener != null);
    }

    OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mTouchHelper.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    /** The comments drawn under the point in the last frame. */
    IDanmakus danmakusAt(float x, float y) {
        Danmakus hit = new Danmakus();
        for (int i = 0; i < drawnRects.size(); i++) {
            if (drawnRects.get(i).contains(x, y)) {
                hit.addItem(drawnItems.get(i));
            }
        }
        return hit;
    }

    private void scheduleFrame() {
        if (frameScheduled || !started || paused) {
            return;
        }
        if (pending.isEmpty() && onScreen.isEmpty()) {
            return;
        }
        frameScheduled = true;
        postOnAnimation(frame);
    }

    private void releaseItem(BaseDanmaku item) {
        if (config != null && config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(item);
        }
    }

    private void preparePaints(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 25 * getResources().getDisplayMetrics().density;
        float scale = config == null ? 1f : config.scaleTextSize;
        textPaint.setTextSize(size * scale);
        textPaint.setColor(item.textColor);
        textPaint.clearShadowLayer();
        outlinePaint.setTextSize(size * scale);
        outlinePaint.setColor(item.textShadowColor);
        int style = config == null ? DanmakuContext.DANMAKU_STYLE_NONE : config.danmakuStyle;
        float value = config == null ? 0 : config.danmakuStyleValue;
        if (style == DanmakuContext.DANMAKU_STYLE_SHADOW && item.textShadowColor != 0) {
            textPaint.setShadowLayer(Math.max(0.1f, value), 0, 0, item.textShadowColor);
        }
        outlinePaint.setStrokeWidth(value);
    }

    private int lineLimit(BaseDanmaku item, int lineHeight) {
        int byHeight = lineHeight <= 0 ? 1 : Math.max(1, getHeight() / lineHeight);
        Integer max = config == null ? null : config.maximumLines.get(item.getType());
        return max == null || max <= 0 ? byHeight : Math.min(max, byHeight);
    }

    /** A line for a scrolling comment whose last comment has cleared the right edge, or -1. */
    private int freeLine(R2LDanmaku item, long time, int lineHeight) {
        int lines = lineLimit(item, lineHeight);
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (BaseDanmaku other : onScreen) {
                if (other instanceof R2LDanmaku && other.line == line) {
                    float right = ((R2LDanmaku) other).leftAt(time, getWidth()) + other.paintWidth;
                    if (right > getWidth()) {
                        free = false;
                        break;
                    }
                }
            }
            if (free) {
                return line;
            }
        }
        Boolean prevent = config == null ? null : config.overlappingPrevented.get(item.getType());
        if (prevent != null && prevent) {
            return -1;
        }
        return (int) (Math.random() * lines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawnRects.clear();
        drawnItems.clear();
        if (!started || config == null) {
            return;
        }
        long time = now();
        // comments whose time has come
        for (BaseDanmaku item : pending.items()) {
            if (item.getTime() > time) {
                break;
            }
            if (item.isOutsideAt(time)) {
                pending.removeItem(item);
                continue;
            }
            if (!item.isMeasured()) {
                if (config.cacheStufferProxy != null) {
                    config.cacheStufferProxy.prepareDrawing(item, false);
                }
                preparePaints(item);
                config.cacheStuffer.measure(item, textPaint, false);
                item.measureFlag = item.flags == null ? 0 : item.flags.MEASURE_RESET_FLAG;
            }
            if (item instanceof R2LDanmaku) {
                int lineHeight = (int) item.paintHeight + config.danmakuMargin;
                int line = freeLine((R2LDanmaku) item, time, lineHeight);
                if (line < 0) {
                    continue; // waits for a free line
                }
                item.line = line;
            }
            pending.removeItem(item);
            onScreen.add(item);
        }
        for (int i = onScreen.size() - 1; i >= 0; i--) {
            BaseDanmaku item = onScreen.get(i);
            if (item.isOutsideAt(time)) {
                onScreen.remove(i);
                releaseItem(item);
            }
        }
        if (visible) {
            for (BaseDanmaku item : onScreen) {
                float left;
                float top;
                int alpha = 255;
                if (item instanceof R2LDanmaku) {
                    left = ((R2LDanmaku) item).leftAt(time, getWidth());
                    top = item.line * (item.paintHeight + config.danmakuMargin);
                } else if (item instanceof SpecialDanmaku) {
                    float[] p = ((SpecialDanmaku) item).positionAt(time);
                    left = p[0];
                    top = p[1];
                    alpha = ((SpecialDanmaku) item).alphaAt(time);
                } else {
                    continue;
                }
                preparePaints(item);
                textPaint.setAlpha(alpha * (item.textColor >>> 24) / 255);
                outlinePaint.setAlpha(alpha * (item.textShadowColor >>> 24) / 255);
                boolean outline = config.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN;
                canvas.save();
                if (item.rotationZ != 0) {
                    canvas.rotate(item.rotationZ, left, top);
                }
                config.cacheStuffer.drawDanmaku(item, canvas, left, top, textPaint, outline ? outlinePaint : null);
                canvas.restore();
                drawnRects.add(new RectF(left, top, left + item.paintWidth, top + item.paintHeight));
                drawnItems.add(item);
                if (!item.shown) {
                    item.shown = true;
                    if (callback != null) {
                        callback.danmakuShown(item);
                    }
                }
            }
        }
        if (callback != null) {
            callback.drawingFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        frameScheduled = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFrame();
    }
}
