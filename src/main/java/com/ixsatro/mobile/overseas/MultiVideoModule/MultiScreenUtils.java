/*
 * Holds layout sizes for a big video frame, a small video frame and an ad area. They start as
 * values for a 667 by 375 reference screen and convertSize scales them to the real screen. Heights
 * scale with the short screen side and widths with the long side, and both video widths are
 * derived at 16:9 from the scaled heights. convertSize scales whatever the fields hold at the
 * time, so resetSize must run before any second call, or the values are scaled twice.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;

import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class MultiScreenUtils {
    // 小
    public int mPVideoSmallHeight = 102;

    public int mOffsetBottom = 24;
    public int mPVideoBigHeight = 265;

    public int mPVideoBigWidth = 0;
    public int mPVideoSmallWidth = 0;

    public int mWidthPixels = 0;
    public int mHeightPixels = 0;

    public int mOffsetChange = 0;
    public int mOffsetChangeTop = 0;

    public int mOffsetTop = 20;

    public int mOffsetRightMarge = 20;

    public int mAdHeight = 123;
    public int mAdWidth = 76;

    public int mOffsetAdMarginTop = 73;
    public int mOffsetAdMarginLeft = 25;

    public int mTomSmallMargin = 0;

    /**
     * Puts every field back to its reference value so that convertSize can run again without
     * compounding.
     */
    public void resetSize() {
        mPVideoBigHeight = 265;
        mPVideoSmallHeight = 102;
        mOffsetBottom = 24;
        mOffsetRightMarge = 20;

        mPVideoBigWidth = 0;
        mPVideoSmallWidth = 0;

        mOffsetTop = 20;

        mWidthPixels = 0;
        mHeightPixels = 0;

        mOffsetTop = 20;

        mAdHeight = 123;
        mAdWidth = 76;

        mOffsetAdMarginTop = 73;
        mOffsetAdMarginLeft = 25;

        mOffsetChange = 0;
        mOffsetChangeTop = 0;

        mTomSmallMargin = 0;
    }

    /**
     * Swaps the two measured sides so that mWidthPixels is always the long side, whatever the
     * orientation.
     */
    public void convertSize(Context context) {
        mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;

        mHeightPixels = ScreenUtils.getAllScreenWH(context)[1];

        int maxWidth = 0;
        int maxHeight = 0;

        maxWidth = Math.max(mWidthPixels, mHeightPixels);
        maxHeight = Math.min(mWidthPixels, mHeightPixels);

        mWidthPixels = maxWidth;
        mHeightPixels = maxHeight;

        // 小框
        mPVideoSmallHeight = convertActualSize(mPVideoSmallHeight, true);
        mPVideoSmallWidth = mPVideoSmallHeight * 16 / 9;

        // 大框
        mPVideoBigHeight = convertActualSize(mPVideoBigHeight, true);
        mOffsetBottom = convertActualSize(mOffsetBottom, true);

        // 大框宽
        mPVideoBigWidth = mPVideoBigHeight * 16 / 9;

        mOffsetRightMarge = convertActualSize(mOffsetRightMarge, false);

        mOffsetTop = convertActualSize(mOffsetTop, true);

        mAdHeight = convertActualSize(mAdHeight, true);
        mAdWidth = convertActualSize(mAdWidth, false);

        mOffsetAdMarginTop = convertActualSize(mOffsetAdMarginTop, true);

        mOffsetAdMarginLeft = convertActualSize(mOffsetAdMarginLeft, false);

        // Overwrites the scaled value with the width left after the big frame, the gap and the
        // small frame. For example, at 1334 by 750: 1334 - 942 - 48 - 362 = -18, which is at most
        // 50, so the margin becomes 40.
        mOffsetAdMarginLeft = mWidthPixels - mPVideoBigWidth - mOffsetBottom - mPVideoSmallWidth;
        if (mOffsetAdMarginLeft <= convertActualSize(25, false)) {
            mOffsetAdMarginLeft = convertActualSize(20, false);
            mOffsetAdMarginLeft = convertActualSize(20, false);
        }

        // The shift needed to clear the big frame plus the right margin and 10 more reference
        // units.
        mOffsetChange = mPVideoBigWidth + mOffsetRightMarge + convertActualSize(10, false);

        mTomSmallMargin = mPVideoBigHeight - convertActualSize(17, true);
    }

    /**
     * Multiplies before dividing and truncates. For example, 20 with a 750 short side gives 40,
     * and 16:9 of 204 gives 362.
     */
    public int convertActualSize(int size, boolean isH) {
        if (isH) {
            return size * Math.min(mWidthPixels, mHeightPixels) / 375;
        } else {
            return size * Math.max(mWidthPixels, mHeightPixels) / 667;
        }
    }
}
