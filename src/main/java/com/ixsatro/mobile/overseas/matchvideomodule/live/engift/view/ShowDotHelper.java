/*
 * Positions and fills a small pop-up label with an arrow above a tapped gift cell. The constructor
 * receives the label's container and finds the text and arrow views inside it. onItemClick sets
 * the text through setTargetText and measures it with a Paint to size the label. It then gets an
 * anchor point above the cell from getCurrentPoint, clamps the label horizontally by the cell's
 * column, and moves the views with translations in showPopAtLocation. Visibility is switched
 * separately through setTargetVisible. The label width is state shared between calls: it starts at
 * 140 dp and is replaced by each measured text width.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class ShowDotHelper {

    /**
     * Pixel inset used only in landscape to keep the label away from the edge columns; it is
     * applied as raw pixels, not converted from dp.
     */
    public static final int mOffset = 30;
    private TextView txtTrangleView;
    private View llTitleLayout;
    private Paint mPaint;
    private ImageView mImgTraggle;
    /**
     * Label width in pixels used for horizontal clamping; it starts at 140 dp and is overwritten
     * whenever the label has text.
     */
    private int mTigleViewWidth = 0;

    public ShowDotHelper(View convertView) {

        this.mTigleViewWidth = ScreenUtils.dip2px(convertView.getContext(), 140);
        this.llTitleLayout = convertView;
        this.txtTrangleView = convertView.findViewById(R.id.txt_trangle_View);
        mImgTraggle = llTitleLayout.findViewById(R.id.img_traggle);
        mPaint = new Paint();
        // The text size is 14 dp so that measureText approximates the label's rendered width, as
        // long as the TextView draws at the same size.
        mPaint.setTextSize(ScreenUtils.dip2px(convertView.getContext(), 14));
    }


    /**
     * Returns the horizontal centre of the cell and a y 27 dp above its top, in the cell's parent
     * coordinates; a null layout yields (0,0). Both orientation branches compute the same point.
     * For a cell with left 100 and right 220, x is 100 + 120/2 = 160.
     */
    public Point getCurrentPoint(View layout) {
        Point point = new Point();
        if (layout != null) {
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int x = layout.getLeft() + (layout.getRight() - layout.getLeft()) / 2;
                int y = layout.getTop() - ScreenUtils.dip2px(layout.getContext(), 27);
                point.x = x;
                point.y = y;
            } else {
                int x = layout.getLeft() + (layout.getRight() - layout.getLeft()) / 2;
                int y = layout.getTop() - ScreenUtils.dip2px(layout.getContext(), 27);
                point.x = x;
                point.y = y;
            }
        }
        return point;
    }


    /**
     * 设置弹窗坐标位置
     *
     * @param x
     * @param y
     */
    public void showPopAtLocation(int x, int y,int jiantouRecalOfX) {
        // Translations are offsets from the laid-out positions: x shifts only the text box, the
        // arrow is shifted on its own to the cell centre, and y moves the whole container.
        this.txtTrangleView.setTranslationX(x);

        mImgTraggle.setTranslationX(jiantouRecalOfX);
        this.llTitleLayout.setTranslationY(y);
    }

    public void onItemClick(View view, int position,String number) {
        setTargetText(view, number);

        // With empty text the width from the previous call, or the initial 140 dp, is kept.
        if(!TextUtils.isEmpty(txtTrangleView.getText().toString())){
            // The width is the text width plus 20 dp of padding; at density 2 a 100 px text gives
            // 100 + 40 = 140 px.
            mTigleViewWidth = (int) (mPaint.measureText(txtTrangleView.getText().toString()) + ScreenUtils.dip2px(view.getContext(), 20));
        }

        Point point = getCurrentPoint(view);
        if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Position modulo 4 picks the case: remainder 3 right-aligns the label to the cell's
            // right edge, remainder 0 pins it to x 0, and anything else centres it on the cell.
            int row = position % 4;
            if (row == 3) {
                //屏幕最右侧
                showPopAtLocation(view.getRight() - mTigleViewWidth, point.y, point.x);
            } else if (row == 0) {
                //屏幕最左侧
                showPopAtLocation(0, point.y, point.x);
            } else {
                showPopAtLocation(point.x - mTigleViewWidth / 2, point.y, point.x);
            }
        } else {
            // Landscape uses position modulo 8. Remainders 6 and 7 right-align with an mOffset
            // inset. Remainders 0 and 1 start at the cell's left edge plus mOffset: with left 100,
            // right 220 and point.x 160, x = 160 - 60 + 30 = 130. All others centre the label.
            int row = position % 8;
            if (row == 6 || row == 7) {
                showPopAtLocation(view.getRight() - mTigleViewWidth - mOffset, point.y, point.x);
            } else if (row == 0 || row == 1) {

                showPopAtLocation(point.x-(view.getRight() - view.getLeft())/2 + mOffset, point.y,point.x);
            } else {
                showPopAtLocation(point.x - mTigleViewWidth / 2, point.y,point.x);
            }
        }
    }

    public void setTargetVisible(int visible) {
        if (this.llTitleLayout != null) {
            this.llTitleLayout.setVisibility(visible);

            // bringToFront makes the label draw above its sibling views, such as the gift grid.
            this.llTitleLayout.bringToFront();
        }
    }

    /**
     * The number picks the style: a minus sign gives the negative background, arrow and prefix,
     * otherwise the positive ones are used. Text is written only when the context resolves to
     * BaseLiveVideoActivity with a "host" or "guest" team selected and match info present;
     * otherwise the old text stays. A null number keeps the current backgrounds and uses an empty
     * prefix.
     */
    public void setTargetText(View view,String number) {

        String str = "";
        if(number!=null){
            // For "-2" the text becomes team name + "call值-2", because the minus comes from the
            // number itself; for "2" it becomes team name + "call值+2".
            if(number.contains("-")){
                txtTrangleView.setBackgroundResource(R.drawable.drawable_shap_fu);
                mImgTraggle.setBackgroundResource(R.mipmap.icon_traggle_fu);
                str =  "call值";
            }else{
                txtTrangleView.setBackgroundResource(R.drawable.drawable_shap);
                mImgTraggle.setBackgroundResource(R.mipmap.icon_traggle);
                str =  "call值+";
            }
        }
        if(Utils.scanForActivity(view.getContext()) instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity)Utils.scanForActivity(view.getContext());
            if(!TextUtils.isEmpty(activity.mDialogSelectTeam)&&activity.matchBaseInfo!=null) {
                if (TextUtils.equals(activity.mDialogSelectTeam, "host")) {
                    txtTrangleView.setText(activity.matchBaseInfo.homeTeamName + str + (number != null ? number : ""));
                } else if (TextUtils.equals(activity.mDialogSelectTeam, "guest")) {
                    txtTrangleView.setText(activity.matchBaseInfo.guestTeamName + str + (number != null ? number : ""));
                }
            }

        }
    }
}
