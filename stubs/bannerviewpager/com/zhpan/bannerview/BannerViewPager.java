/*
 * Stand-in for zhpan's BannerViewPager: a ViewPager2 of banner pages made by a BaseBannerAdapter,
 * with an indicator strip over it. create(list) shows the pages; with setCanLoop(true) and more
 * than one page they wrap around and turn by themselves every setInterval ms (paused while the
 * user touches it or the view is detached). Page clicks and page-change callbacks get the real
 * item position.
 *
 * Indicator settings as this stand-in reads them: style 4 draws rounded bars (other values dots);
 * slide mode 4 gives the current slot the checked colour and width at once (other values the
 * same); gravity 0 centre, 2 start, 4 end; the two colours / radii / widths are (normal, checked),
 * margins are (left, top, right, bottom).
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final IndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private ViewPager2.OnPageChangeCallback userCallback;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private int interval = 3000;
    private boolean touching;
    private boolean looperRunning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            looperRunning = false;
            if (adapter != null && adapter.isLooping() && autoPlay && !touching && isAttachedToWindow()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                scheduleTurn();
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (userCallback != null && adapter != null) {
                    userCallback.onPageScrolled(adapter.realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter == null) return;
                int real = adapter.realPosition(position);
                indicator.setChecked(real);
                if (userCallback != null) {
                    userCallback.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userCallback != null) {
                    userCallback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    /** Shows the given items as the banner's pages. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.setData(data, canLoop);
        adapter.setPageClickListener(pageClickListener);
        viewPager.setAdapter(adapter);
        int size = adapter.getListSize();
        indicator.setCount(size);
        indicator.setVisibility(size > 1 ? VISIBLE : GONE);
        if (adapter.isLooping()) {
            int middle = BaseBannerAdapter.LOOP_REPEAT / 2 * size;
            viewPager.setCurrentItem(middle, false);
        }
        indicator.setChecked(0);
        startLoop();
    }

    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.realPosition(viewPager.getCurrentItem());
    }

    public void startLoop() {
        if (!looperRunning && adapter != null && adapter.isLooping() && autoPlay) {
            scheduleTurn();
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(turnPage);
        looperRunning = false;
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
        looperRunning = true;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        this.userCallback = callback;
        return this;
    }

    /**
     * The mode is stored but onDraw never reads it, so the checked slot always jumps straight to
     * the new page, unlike the library, which animates the slider between slots for its sliding
     * modes.
     */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        indicator.slideMode = slideMode;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicator.style = style;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        indicator.normalRadius = normalRadius;
        indicator.checkedRadius = checkedRadius;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.barHeight = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.removeRule(CENTER_HORIZONTAL);
        lp.removeRule(ALIGN_PARENT_START);
        lp.removeRule(ALIGN_PARENT_END);
        if (gravity == 2) {
            lp.addRule(ALIGN_PARENT_START);
        } else if (gravity == 4) {
            lp.addRule(ALIGN_PARENT_END);
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        indicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(lp);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** The slots under the pages, one per item, the current one in the checked colour and width. */
    private static final class IndicatorView extends View {
        int count;
        int checked;
        int style;
        int slideMode;
        int normalColor = Color.parseColor("#8C18171C");
        int checkedColor = Color.parseColor("#8C6C6D72");
        float normalRadius;
        float checkedRadius;
        int normalWidth;
        int checkedWidth;
        int barHeight;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        IndicatorView(Context context) {
            super(context);
            float d = context.getResources().getDisplayMetrics().density;
            normalWidth = checkedWidth = (int) (8 * d);
            barHeight = (int) (8 * d);
            normalRadius = checkedRadius = 4 * d;
        }

        void setCount(int count) {
            this.count = count;
            requestLayout();
            invalidate();
        }

        void setChecked(int checked) {
            this.checked = checked;
            invalidate();
        }

        private int gap() {
            return Math.max(normalWidth, barHeight);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = count <= 0 ? 0 : (count - 1) * normalWidth + checkedWidth + (count - 1) * gap();
            int h = style == 4 ? barHeight : Math.max(barHeight, (int) (2 * Math.max(normalRadius, checkedRadius)));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = 0;
            int h = getHeight();
            for (int i = 0; i < count; i++) {
                boolean isChecked = i == checked;
                int w = isChecked ? checkedWidth : normalWidth;
                float r = isChecked ? checkedRadius : normalRadius;
                paint.setColor(isChecked ? checkedColor : normalColor);
                // Only style 4 gets bars in this stub, so the library's dash style (2) falls
                // through to dots here, although the library draws it as bars.
                if (style == 4) {
                    rect.set(x, 0, x + w, h);
                    canvas.drawRoundRect(rect, r, r, paint);
                } else {
                    canvas.drawCircle(x + w / 2f, h / 2f, Math.min(r, Math.min(w, h) / 2f), paint);
                }
                x += w + gap();
            }
        }
    }
}
