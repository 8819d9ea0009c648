/*
 * Wraps an androidx ViewPager whose RSVPAdapter builds each page by reflection from the entry's
 * "identifier" class name and hands it the entry's "data". Pages are cached by index in a
 * SparseArray and reused when the ViewPager takes them down and adds them again, so a page lives
 * until setData or onDestroy calls destroyAll. curInd is shared by the page-change listener and
 * the adapter: onPageSelected reads it to find the page moving out, and instantiateItem compares
 * against it to send onViewMoveIn to a newly added current page.
 */
package com.velvirel.base.rsenginemodule.uikit.viewPager;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

/**
 * Pages of RSBaseVPItem in a ViewPager (mViewPager, to be added to a layout). Each entry of the
 * data names the page class ("identifier") and its config ("data"). A page is made once, tagged
 * tagStart + its index, and kept. Swiping tells the old page onViewMoveOut, the new one
 * onViewMoveIn, and the listeners onPageChange.
 */
public class RSViewPager {

    /**
     * onPageScroll here receives the ViewPager scroll state (SCROLL_STATE_IDLE, DRAGGING or
     * SETTLING), not a page index.
     */
    public interface RSViewPagerInterface {
        void onMenuItemSelect(int ind);

        void onPageChange(int ind);

        void onPageScroll(int ind);
    }

    /**
     * The three-argument onPageScroll carries the raw scroll position and offset; the one-argument
     * one carries the scroll state, as in the first interface.
     */
    public interface RSViewPagerInterface2 {
        void onPageScroll(int position, float positionOffset, int positionOffsetPixels);

        void onPageScroll(int ind);

        void onPageChange(int ind);
    }

    public ViewPager mViewPager;
    public RSVPAdapter adp;
    public RSViewPagerInterface mInterface = null;
    public RSViewPagerInterface2 RSViewPagerInterface2 = null;
    /** Index of the page shown. */
    public int curInd = 0;

    private final Context context;

    /**
     * tagStart sets the base of each page's view tag, and the generated id gives the ViewPager its
     * own id in the view hierarchy.
     */
    public RSViewPager(Context context, int tagStart) {
        this.context = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        adp = new RSVPAdapter(tagStart);
        mViewPager.setAdapter(adp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (RSViewPagerInterface2 != null) {
                    RSViewPagerInterface2.onPageScroll(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // curInd is read before it is overwritten so the previously shown page gets
                // onViewMoveOut; pages not made yet come back null from getItem and are skipped.
                int old = curInd;
                curInd = position;
                if (old != position) {
                    RSBaseVPItem oldItem = adp.getItem(old);
                    if (oldItem != null) {
                        oldItem.onViewMoveOut();
                    }
                }
                RSBaseVPItem item = adp.getItem(position);
                if (item != null) {
                    item.onViewMoveIn();
                }
                if (mInterface != null) {
                    mInterface.onPageChange(position);
                }
                if (RSViewPagerInterface2 != null) {
                    RSViewPagerInterface2.onPageChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mInterface != null) {
                    mInterface.onPageScroll(state);
                }
                if (RSViewPagerInterface2 != null) {
                    RSViewPagerInterface2.onPageScroll(state);
                }
            }
        });
    }

    /** The page entries ("identifier": page class name, "data": its config) and the first page. */
    public void setData(ArrayList<Map<String, Object>> dataArr, int defInd) {
        adp.setData(dataArr);
        // The offscreen limit equals the page count, so once made a page stays attached instead of
        // being removed by swiping; 5 entries give a limit of 5, no entries a limit of 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, adp.getCount()));
        // An out-of-range defInd leaves both the ViewPager's current item and curInd unchanged.
        if (defInd >= 0 && defInd < adp.getCount()) {
            // curInd is set after the move, so the select event still finds the page that moves out.
            mViewPager.setCurrentItem(defInd, false);
            curInd = defInd;
        }
    }

    public void setCurrentItem(int ind) {
        // Out-of-range indices are ignored; a move to a new index raises onPageSelected, which
        // updates curInd and sends the move-out and move-in calls.
        if (ind >= 0 && ind < adp.getCount()) {
            mViewPager.setCurrentItem(ind, false);
        }
    }

    /**
     * Returns null while the current page has not been made yet.
     */
    public RSBaseVPItem getCurrentItem() {
        return adp.getItem(mViewPager.getCurrentItem());
    }

    public void onDestroy() {
        adp.destroyAll();
    }

    /** Makes and keeps the pages. */
    public class RSVPAdapter extends PagerAdapter {

        public final int tagStart;
        private final ArrayList<Map<String, Object>> data = new ArrayList<>();
        private final SparseArray<RSBaseVPItem> items = new SparseArray<>();

        RSVPAdapter(int tagStart) {
            this.tagStart = tagStart;
        }

        /**
         * Cached pages are destroyed before the entries are replaced, and dataArr is copied, so
         * later changes to the caller's list don't reach the pager.
         */
        void setData(ArrayList<Map<String, Object>> dataArr) {
            destroyAll();
            data.clear();
            if (dataArr != null) {
                data.addAll(dataArr);
            }
            notifyDataSetChanged();
        }

        void destroyAll() {
            // Calls onDestroy on each cached page and forgets it; views already in the ViewPager
            // are not removed here.
            for (int i = 0; i < items.size(); i++) {
                items.valueAt(i).onDestroy();
            }
            items.clear();
        }

        public RSBaseVPItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RSBaseVPItem item = items.get(position);
            if (item == null) {
                item = create(position);
                items.put(position, item);
            }
            // A cached page may still have a parent, and addView throws for a child that already
            // has one, so it is detached first.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            container.addView(item);
            if (position == curInd) {
                // No select event reaches the page shown first: it moves in when it is made.
                item.onViewMoveIn();
            }
            return item;
        }

        private RSBaseVPItem create(int position) {
            Map<String, Object> entry = data.get(position);
            // A null entry gives null and a missing "identifier" gives the text "null";
            // Class.forName rejects both, so such pages fall back to a plain RSBaseVPItem, as does
            // a class without a public Context-only constructor.
            String identifier = entry == null ? null : String.valueOf(entry.get("identifier"));
            RSBaseVPItem item = null;
            try {
                Class<?> c = Class.forName(identifier);
                Constructor<?> ctor = c.getConstructor(Context.class);
                item = (RSBaseVPItem) ctor.newInstance(context);
            } catch (Exception e) {
                Log.e("RSViewPager", "can't create page " + identifier, e);
                item = new RSBaseVPItem(context);
            }
            // The tag is tagStart plus the index, e.g. tagStart 1000 tags the pages 1000, 1001 and
            // so on; onSetConfig runs before the page is added to the container.
            item.setTag(tagStart + position);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            item.onSetConfig(entry == null ? null : entry.get("data"));
            return item;
        }

        /** setData drops the pages it had, so each of them is taken down and made anew. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page stays cached in items for instantiateItem to reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
