/*
 * Helpers for news lists: choosing an image size suffix for a card type, inserting that suffix
 * into an image URL, finding the Activity behind a context, and centring a visible RecyclerView
 * item. convertPicUrl passes each known card type to replaceUrl with its own suffix.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NewsUtils {

    /**
     * These are the card types that convertPicUrl accepts; each maps to one size suffix.
     */
    public static final int iS_VIDEO_BIG = 1;
    public static final int iS_PIC_BIG = 2;
    public static final int iS_PIC_SMALL = 3;
    public static final int IS_IMPORTANCE = 4;

    /**
     * Determine Whether visibility
     */
    private boolean isVisible(LinearLayoutManager layoutManager, int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= lastItemPosition && position >= firstItemPosition) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scroll the item to the center of the RecyclerView
     */
    private void scrollToMiddle(RecyclerView view, LinearLayoutManager layoutManager, View item, int position) {
        // Nothing scrolls unless the position is on screen, since getChildAt indexes only attached
        // children, counted from the first visible position.
        if (isVisible(layoutManager, position)) {
            int mItemHeight = item.getHeight();
            // RecyclerView visible areas
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // mid is the top offset that centres the item in the visible area. Example: a visible
            // height of 1000 and an item height of 200 give mid 400; a child top of 700 then
            // scrolls by 300, leaving the item at 400 to 600.
            int mid = (rect.bottom - rect.top - mItemHeight) / 2;
            view.smoothScrollBy(0, view.getChildAt(position - layoutManager.findFirstVisibleItemPosition()).getTop() - mid);
        }
    }
    public static String convertPicUrl(int i, String t) {

        switch (i) {
            case iS_VIDEO_BIG:
                return replaceUrl(t, "_710_400");
            case iS_PIC_BIG:
                return replaceUrl(t, "_16_8_710_355");
            case iS_PIC_SMALL:
                return replaceUrl(t, "_3_2_240_160");
            case IS_IMPORTANCE:
                return replaceUrl(t, "_original");
            default:
                // Unknown types return the URL unchanged, including null, whereas known types turn
                // null or empty input into "".
                return t;

        }

    }


    /**
     * Inserts the size before the extension, e.g. "a/b.jpg" with "_710_400" becomes
     * "a/b_710_400.jpg". The cut is at the last match of the extension, which is picked by contains()
     * in the order jpg, jpeg, png; anything after it, such as a query string, is kept. Empty or
     * null input gives "".
     */
    public static String replaceUrl(String t, String size) {
        if (TextUtils.isEmpty(t)) {
            return "";
        }
        int indexStart = t.lastIndexOf(".jpg");  // 兼容处理
        int indexStart2 = t.lastIndexOf(".jpeg");
        int indexStart3 = t.lastIndexOf(".png");
        if (indexStart >= 0 || indexStart2 >= 0 || indexStart3 >= 0) {
            if (t.contains(".jpg")) {
                return t.substring(0, indexStart) + size + t.substring(indexStart);
            } else if (t.contains(".jpeg")) {
                return t.substring(0, indexStart2) + size + t.substring(indexStart2);
            } else if (t.contains(".png")) {
                return t.substring(0, indexStart3) + size + t.substring(indexStart3);
            }
        }
        return t;
    }

    /**
     * Walks ContextWrapper base contexts recursively until an Activity is found. Null input, or a
     * chain ending in a context that is not a ContextWrapper, returns null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
