/*
 * Restyles each TextView child before every measure pass. Labels in the two middle rows get bold
 * 19sp, others shrink one sp per row away from the middle, and every child gets random left and
 * top padding and margins. Rows are read from getFlexLines before super.onMeasure runs, so styling
 * follows the line breakdown from the previous pass. mRandom has a fixed seed, so a new view draws
 * the same sequence, but each measure pass draws fresh values.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.xiaoning.R;

import java.util.List;
import java.util.Random;

public class RandomFlexLayout extends FlexboxLayout {
    /**
     * Seeded with 100, so sizes and offsets repeat for each new instance.
     */
    private Random mRandom = new Random(100);
    private boolean mIsAllowAnim;
    public RandomFlexLayout(Context context) {
        this(context,null);
    }

    public RandomFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RandomFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<FlexLine> flexLines = getFlexLines();
        Log.d("fhp","onMeasure() ===>>>  rowCounts = " + flexLines.size());
        for (int rowCount = 0; rowCount < flexLines.size(); rowCount++) {
            FlexLine flexLine = flexLines.get(rowCount);
            Log.d("fhp","rowCount = " + rowCount + " \t colCount=" + flexLine.getItemCount() + "\t firstIndex = " +flexLine.getFirstIndex());
            for(int colCount = 0; colCount <flexLine.getItemCount(); colCount++) {
                // Every child is cast to TextView, so any other child type throws
                // ClassCastException. A null child stops this row.
                TextView childAt = (TextView)getChildAt(flexLine.getFirstIndex()+ colCount);

                if (childAt == null) {
                    break;
                }
                childAt.setTextColor(getResources().getColor(R.color.black));
                // 居中高亮
                if (rowCount != flexLines.size()/2
                        && rowCount != flexLines.size()/2 + 1) {

                    // With six rows, size/2 is 3, so rows 3 and 4 are highlighted. Row 0 gets
                    // 17-3=14 and row 5 gets 17-2=15, each minus 0 to 2. The 11 floor applies
                    // before the random subtraction, so sizes go as low as 9sp.
                    if (rowCount < flexLines.size() / 2) {
                        int defSizes = 17 ;

                        defSizes -= (flexLines.size() / 2 - rowCount);

                        defSizes = defSizes > 11 ? defSizes : 11;

                        childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, defSizes - mRandom.nextInt(3));
                        childAt.getPaint().setFakeBoldText(false);

                    } else {
                        int defSizes = 17;

                        defSizes -= (rowCount- flexLines.size() / 2);

                        defSizes = defSizes > 11 ? defSizes : 11;
                        childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, defSizes-mRandom.nextInt(3));
                        childAt.getPaint().setFakeBoldText(false);
                    }
                } else {
                    childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    childAt.getPaint().setFakeBoldText(true);
                }

                // Left padding is 0 up to just under 20dp and top padding 0 up to just under 8dp;
                // right and bottom padding are kept.
                childAt.setPadding(randomWidthValue(), randomHeightValue(), childAt.getPaddingRight(), childAt.getPaddingBottom());

                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                // Edits the existing params in place, so super.onMeasure below uses the new
                // margins.
                layoutParams.leftMargin = randomWidthValue();
                layoutParams.topMargin = randomHeightValue();

            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setAllowAnim(boolean allowAnim) {
        mIsAllowAnim = allowAnim;
    }

    /**
     * Pixel count from 0 to one less than 20dp, converted by DeviceUtil.dip2px.
     */
    public int randomWidthValue() {

        return mRandom.nextInt(DeviceUtil.dip2px(getContext(), 20));

    }

    public int randomHeightValue() {

        // Pixel count from 0 to one less than 8dp.
        return mRandom.nextInt(DeviceUtil.dip2px(getContext(), 8));

    }
}
