/*
 * Wraps a ViewPager whose adapter turns each entry of dataList into a page view. Each page is made
 * by reflection from the class registered for the entry's identifier, or reused from a pool when
 * pages leave the screen. A looping banner reports LOOP_PAGES positions to the pager and maps each
 * back to an entry with position modulo the list size, starting near the middle so it can be
 * swiped both ways. Auto-turning is one main-thread Runnable: schedule() always removes it before
 * posting it again, and setData, drags, pausing and detaching cancel it. curIndex is the entry
 * index last selected.
 */
package com.velvirel.base.rsenginemodule.uikit.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A paged banner. Its data is a list of entries ("identifier": a name registered with
 * registedBannerItem for an RSBannerBaseItem class, "mod": the page's model). With a delay of
 * one second or more the pages turn by themselves (pauseAnim/resumeAnim stop and restart that). A
 * looping banner goes on from the last page to the first. Taps and page changes go to
 * mInterface.
 */
public class RSBanner extends FrameLayout {

    public interface RSBannerInterface {
        /** A tap on a page: its mod, index and the tap's position inside the page (pixels). */
        void onBannerItemClick(Object mod, int selectId, float x, float y);

        void onBannerPageChange(int oldIndex, int newIndex);
    }

    /**
     * Page count shown to the pager in loop mode; the real entries repeat across it.
     */
    private static final int LOOP_PAGES = 10000;

    public RSBannerInterface mInterface = null;
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    /** Sideways shift (pixels) of a page's content while it moves out. */
    public int animMoveX = 0;

    private final boolean isLoop;
    private final int pageSpace;
    private final BannerPager pager;
    private final BannerAdapter adapter = new BannerAdapter();
    private final HashMap<String, String> itemClasses = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delaySeconds = -1;
    private boolean paused = false;
    private int curIndex = 0;
    private boolean pagingEnabled = true;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = dataList.size();
            // Checked again at run time because data, pause state or delay may have changed since
            // the post.
            if (count <= 1 || paused || delaySeconds <= 0) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            // Past the adapter's last position the pager goes back to position 0; a non-looping
            // banner jumps there without the scroll animation.
            pager.setCurrentItem(next, !(next == 0 && !isLoop));
            schedule();
        }
    };

    /**
     * @param loop   go on from the last page to the first
     * @param width  page width, design units
     * @param height page height, design units
     * @param space  gap between pages, design units
     */
    public RSBanner(Context context, boolean loop, int width, int height, int space) {
        super(context);
        isLoop = loop;
        pageSpace = RSScreenUtils.SCREEN_VALUE(space);
        pager = new BannerPager(context);
        pager.setId(View.generateViewId());
        pager.setPageMargin(pageSpace);
        // Keeps one page built on each side of the shown one, so neighbours are ready for swipes
        // and the transformer.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (animMoveX != 0 && page instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) page;
                    // position is 0 for the centred page and -1 or 1 for a neighbour one page
                    // away; clamping keeps farther pages at full shift. With animMoveX 40, a page
                    // halfway out (0.5) moves its children 20 px.
                    float p = Math.max(-1f, Math.min(1f, position));
                    for (int i = 0; i < g.getChildCount(); i++) {
                        // Only the children move, so the page itself keeps its place and size.
                        g.getChildAt(i).setTranslationX(p * animMoveX);
                    }
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int old = curIndex;
                // Loop positions are turned into entry indices, so the listener hears of entry
                // changes only; e.g. with 3 entries, moving from position 4998 to 4999 reports 0
                // to 1.
                curIndex = adapter.dataIndex(position);
                if (mInterface != null && old != curIndex) {
                    mInterface.onBannerPageChange(old, curIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Cancelling while the user drags keeps an auto turn from firing mid-swipe; at
                // idle the full delay starts again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turnPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedule();
                }
            }
        });
        addView(pager, new LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height)));
    }

    /** Registers the page class of an identifier. */
    public void registedBannerItem(String identifier, String className) {
        itemClasses.put(identifier, className);
    }

    /**
     * The pages and the seconds between turns (below 1: no turning). Shows the first page and
     * reports it to onBannerPageChange.
     */
    public void setData(ArrayList<Map<String, Object>> list, int delay, boolean animated) {
        handler.removeCallbacks(turnPage);
        dataList = list == null ? new ArrayList<Map<String, Object>>() : list;
        delaySeconds = delay;
        adapter.notifyDataSetChanged();
        int start = 0;
        if (isLoop && dataList.size() > 1) {
            // Starts at a multiple of the list size near the middle, so the first entry shows and
            // there are many pages before it; e.g. 3 entries give 5000 - 2 = 4998.
            start = (LOOP_PAGES / 2) - ((LOOP_PAGES / 2) % dataList.size());
        }
        pager.setCurrentItem(start, animated);
        // The pager's selection callback may already have set it; the reset makes the first entry
        // the reference for later changes.
        curIndex = 0;
        if (mInterface != null && !dataList.isEmpty()) {
            mInterface.onBannerPageChange(0, 0);
        }
        schedule();
    }

    public int getCurrentIndex() {
        return curIndex;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void pauseAnim() {
        paused = true;
        handler.removeCallbacks(turnPage);
    }

    public void resumeAnim() {
        paused = false;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(turnPage);
        if (!paused && delaySeconds > 0 && dataList.size() > 1) {
            handler.postDelayed(turnPage, delaySeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto turning while off screen; onAttachedToWindow posts it again.
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    private class BannerPager extends ViewPager {
        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With paging off the pager neither intercepts nor handles touches, so it cannot be
            // swiped by hand.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return pagingEnabled && super.onTouchEvent(ev);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        /**
         * Pages removed by destroyItem, kept for reuse by a later instantiateItem of the same
         * class.
         */
        private final ArrayList<RSBannerBaseItem> pool = new ArrayList<>();

        int dataIndex(int position) {
            int n = dataList.size();
            return n == 0 ? 0 : position % n;
        }

        @Override
        public int getCount() {
            int n = dataList.size();
            // A single entry is never looped, so there is nothing to swipe to.
            return isLoop && n > 1 ? LOOP_PAGES : n;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone after notifyDataSetChanged, so the pager destroys and
            // rebuilds all pages with the new data.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int ind = dataIndex(position);
            Map<String, Object> entry = ind < dataList.size() ? dataList.get(ind) : null;
            final Object mod = entry == null ? null : entry.get("mod");
            String cls = entry == null ? null : itemClasses.get(String.valueOf(entry.get("identifier")));
            RSBannerBaseItem item = null;
            // Takes the first pooled page whose class name equals the registered one; pages of
            // other classes stay in the pool.
            for (int i = 0; i < pool.size(); i++) {
                if (cls != null && pool.get(i).getClass().getName().equals(cls)) {
                    item = pool.remove(i);
                    break;
                }
            }
            if (item == null) {
                try {
                    // A missing identifier leaves cls null and Class.forName then throws; that and
                    // any other failure fall back to a plain RSBannerBaseItem.
                    Class<?> c = Class.forName(cls);
                    Constructor<?> ctor = c.getConstructor(Context.class);
                    item = (RSBannerBaseItem) ctor.newInstance(getContext());
                } catch (Exception e) {
                    Log.e("RSBanner", "can't create page " + cls, e);
                    item = new RSBannerBaseItem(getContext());
                }
            }
            item.setData(mod, ind);
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Accepting the down event lets the detector receive the rest of the gesture
                    // so it can see the tap.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (mInterface != null) {
                        mInterface.onBannerItemClick(mod, ind, e.getX(), e.getY());
                    }
                    return true;
                }
            });
            // Set on every bind, replacing the listener of a reused page so taps report this
            // entry's mod and index.
            item.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
            // Guard for a page that still has a parent; adding a view that already has one would
            // throw.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
            if (v instanceof RSBannerBaseItem) {
                // Pages of any class go to the pool; only a later page of the same class takes one
                // back out.
                pool.add((RSBannerBaseItem) v);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
