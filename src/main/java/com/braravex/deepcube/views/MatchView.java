/*
 * Draws one team's football formation onto a canvas as rows of player badges. Callers pass
 * formation rows through setFormats and may pass pixel geometry through setLocationValue. onDraw
 * then picks the home or away side by isHome and hands the matching list to drawLeft or drawRight.
 * Each player is inflated from a layout, turned into a bitmap by Tools.textview2bitmap and drawn
 * at a computed position. Two Glide targets store loaded team icons and trigger a redraw.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.bean.FormatBean;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.ArrayList;

public class MatchView extends View {

    /**
     * Formation rows: the first element of row 0 is the goalkeeper, and each later row is one line
     * of players, drawn in list order.
     */
    private ArrayList<ArrayList<FormatBean>> leftList;
    private ArrayList<ArrayList<FormatBean>> rightList;
    /**
     * Chooses which list onDraw renders: true draws leftList from the left goal, false draws
     * rightList mirrored from the right edge.
     */
    private boolean isHome;
    private Paint paint = new Paint();
    private Drawable home_drawable;
    private Drawable away_drawable;
    private Bitmap bitmap;
    /**
     * Drawing area in pixels. The defaults hold until setLocationValue replaces them, and x
     * offsets are scaled against a 710-pixel reference width.
     */
    private int height = 498;
    private int width = 791;
    /**
     * These initializers can call getContext() because the View superclass constructor has already
     * run and stored the context.
     */
    private int marginLeft = DeviceUtil.dip2px(getContext(), 10);
    private int circle_width = DeviceUtil.dip2px(getContext(), 22);
    /**
     * With the default width, 791*30/710 gives 33 px from marginLeft to the goalkeeper's centre.
     */
    private int x_goalpx = 30;// 守门员前移动距离
    /**
     * Scaled by width/710 in drawLeft and drawRight. With the defaults, 200*791/710 gives 222, the
     * x of the first outfield row.
     */
    private int x_dmpx = 200;// 第一排后移距离
    private String[] home_postion, away_postion;
    /**
     * Recomputed on every draw from x_dmpx and width, so its stored value only matters within one
     * drawing pass.
     */
    private int last_d1_dis = 0;// 最后一个后卫位置
    private String s_home_img, s_away_img;
    private Context mContext;


    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initview(context);
    }

    public MatchView(Context context) {
        super(context);
        this.mContext = context;
        initview(context);

    }

    private void initview(Context context) {
        paint.setColor(Color.WHITE);
    }

    /**
     * Declared after circle_width because field initializers run in textual order, so the target
     * is built with the badge size already set. postInvalidate is used because it may be called
     * off the UI thread.
     */
    private SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>(circle_width, circle_width) {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            try {
                home_drawable = resource;

                Logger.i("info", "=====SimpleTarget=执行到了啊 啊==");
                postInvalidate();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Overwritten by every getTextView call, so it only refers to the most recently inflated
     * badge.
     */
    View player_view;

    /**
     * Inflates a fresh badge for one player: shirt number on an away-style or red circle, the
     * name, and a bench icon shown only when replaced equals 1. Inflating with a null root means
     * the layout root's own layout parameters are not applied.
     */
    private View getTextView(boolean isAway, FormatBean bean) {
        player_view = LayoutInflater.from(mContext).inflate(R.layout.cubee_aiball_layout_match_formation, null, false);
        TextView tv_player_number = (TextView) player_view.findViewById(R.id.tv_player_number);
        TextView tv_name = (TextView) player_view.findViewById(R.id.tv_name);
        ImageView img_bench_down = (ImageView) player_view.findViewById(R.id.img_bench_down);

        tv_player_number.setTextColor(getContext().getResources().getColor(R.color.white));
        tv_player_number.setText(bean.shirtnumber);
        tv_name.setText(bean.person);
        if (isAway) {
            tv_player_number.setBackgroundResource(R.drawable.cubee_aiball_shape_circle_away);
        } else {
            tv_player_number.setBackgroundResource(R.drawable.cubee_aiball_shape_circle_red);
        }

        img_bench_down.setVisibility(bean.replaced == 1 ? VISIBLE : GONE);

        return player_view;
    }

    /**
     * @Description: 阵型
     */
    public void setFormats(ArrayList<ArrayList<FormatBean>> leftList, ArrayList<ArrayList<FormatBean>> rightList, boolean isHome) {
        // Keeps the caller's lists by reference, so later changes to them appear on the next
        // redraw. invalidate here must run on the UI thread.
        this.leftList = leftList;
        this.rightList = rightList;
        this.isHome = isHome;
        invalidate();
    }

    /**
     * @Description: 设置球队图标
     */
    public void setQyImg(String s_home_img, String s_away_img) {
        // Keeps the two icon URLs in fields.
        this.s_home_img = s_home_img;
        this.s_away_img = s_away_img;
        setImageView(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only one team is drawn per pass. Before setFormats the list is null; the resulting
        // exception is caught inside the draw method, and the view stays blank.
        if (isHome) {
            drawLeft(canvas, leftList);
        } else {
            drawRight(canvas, rightList);
        }
    }

    /**
     * 画左侧
     *
     * @param canvas
     */
    private void drawLeft(Canvas canvas, ArrayList<ArrayList<FormatBean>> leftList) {
        try {
            bitmap = Tools.textview2bitmap(getTextView(true, leftList.get(0).get(0)), circle_width);
            Logger.i("info", "======drawLeft=marginLeft=" + marginLeft + ";width=" + width + ";;;===circle_width=" + circle_width);
            Logger.i("info", "======drawLeft=width=" + (marginLeft + width * x_goalpx / 710 - circle_width / 3)
                    + ";;;===height=" + (height / 2 - circle_width / 2));
            // Goalkeeper: centred horizontally on marginLeft + width*30/710 and vertically on
            // height/2. With the defaults that is x = marginLeft + 33 and top y = 249 -
            // circle_width/2.
            canvas.drawBitmap(bitmap, marginLeft + width * x_goalpx / 710 - bitmap.getWidth() / 2,
                    height / 2 - circle_width / 2, paint);// 门将
            last_d1_dis = (x_dmpx) * width / 710;
            // Spreads the outfield rows over the rest of the width. With four rows (goalkeeper
            // plus three), (791 - 222) / 3 = 189, so rows sit at x 222, 411 and 600 before the +30
            // shift. With a single row this divides by zero, and the catch ends the pass after the
            // goalkeeper.
            int dis = (width - last_d1_dis) / (leftList.size() - 1);
            Logger.i("info", "==最后一个后卫后==" + last_d1_dis + "=line_dis=" + dis);
            for (int i = 1; i < leftList.size(); i++) {
                ArrayList<FormatBean> list = leftList.get(i);
                int p_x = last_d1_dis + (i - 1) * dis;
                int p_y_dis = 0;
                // Splits the height into size+1 equal gaps, so the top and bottom margins match
                // the gaps between players. Four players on 498 px give 99, which puts the centres
                // at 99, 198, 297 and 396.
                p_y_dis = height / (list.size() + 1);// 上下空隙相同
                for (int j = 0; j < list.size(); j++) {
                    int p_y = j * p_y_dis + p_y_dis - circle_width / 2;
                    Logger.i("info", "====getShirtnumber=" + list.get(j).shirtnumber + ";p_x=" + p_x + ";p_y=" + p_y);
                    bitmap = Tools.textview2bitmap(getTextView(true, list.get(j)), circle_width);
                    // Each badge is centred on p_x and then moved 30 px to the right.
                    canvas.drawBitmap(bitmap, p_x - bitmap.getWidth() / 2 + 30, p_y, paint);
                }
            }
            // The field holds only the last bitmap made; it is recycled once the canvas has drawn
            // it.
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画右侧
     *
     * @param canvas
     */
    private void drawRight(Canvas canvas, ArrayList<ArrayList<FormatBean>> rightList) {
        try {
            bitmap = Tools.textview2bitmap(getTextView(false, rightList.get(0).get(0)), circle_width);
            Logger.i("info", "======drawright=width=" + (width - marginLeft + width * x_goalpx / 710 - circle_width / 3)
                    + ";;;===height=" + (height / 2 - circle_width / 2));
            // Mirror of drawLeft: the goalkeeper is centred at width - marginLeft - width*30/710,
            // which is 791 - marginLeft - 33 with the defaults.
            canvas.drawBitmap(bitmap, width - marginLeft - width * x_goalpx / 710 - bitmap.getWidth() / 2,
                    height / 2 - circle_width / 2, paint);// 门将
            last_d1_dis = (x_dmpx) * width / 710;
            int dis = (width - last_d1_dis) / (rightList.size() - 1);
            Logger.i("info", "==最后一个后卫后==" + last_d1_dis + "=line_dis=" + dis);
            for (int i = 1; i < rightList.size(); i++) {
                ArrayList<FormatBean> list = rightList.get(i);
                // Rows are measured from the right edge and moved one badge width further left.
                // With the defaults, the first row sits at 791 - 222 - circle_width.
                int p_x = width - (last_d1_dis + (i - 1) * dis) - circle_width;
                int p_y_dis = 0;
                p_y_dis = height / (list.size() + 1);// 上下空隙相同
                for (int j = 0; j < list.size(); j++) {
                    int p_y = j * p_y_dis + p_y_dis - circle_width / 2;
                    bitmap = Tools.textview2bitmap(getTextView(false, list.get(j)), circle_width);
                    Logger.i("info", "====getShirtnumber=" + rightList.get(i).get(j).shirtnumber + ";p_x=" + p_x + ";p_y=" + p_y);
                    canvas.drawBitmap(bitmap, p_x - bitmap.getWidth() / 2 + 30, p_y, paint);
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param canvas
     * @param element
     * @param mf
     * @param ms
     * @param mt
     * @Description: 左侧球员站位绘制
     */
    public void drawLeft3(Canvas canvas, ArrayList<FormatBean> element, ArrayList<FormatBean> mf, ArrayList<FormatBean> ms, ArrayList<FormatBean> mt) {
        // Lays out a fixed three-line formation from separate lists. mt is nearest the centre
        // line, ms is one dis step back and mf two steps back, while the goalkeeper sits near
        // marginLeft. width/2 acts as the half-pitch and is divided as an int first, so 791 gives
        // 395. radius 17 serves as the half-badge offset.
        try {
            int radius = 17, p_x = 0, p_y = 0;
            bitmap = Tools.textview2bitmap(getTextView(true, element.get(0)));
            p_x = (int) (marginLeft + width / 2 * 0.12);
            canvas.drawBitmap(bitmap, p_x - 33, height / 2 - radius, paint);// 门将
            p_y = height / (mt.size() + 1);// 上下空隙相同
            for (int i = 0; i < mt.size(); i++) {
                bitmap = Tools.textview2bitmap(getTextView(true, mt.get(i)));
                // Front-line x: 395 - 395*0.15 = 335.75, truncated to 335 with the default width.
                p_x = (int) (width / 2 - width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - radius, (i + 1) * p_y - radius, paint);
            }

            p_x = (int) (marginLeft + width / 2 * 0.26);
            // Step between lines. With width 791, p_x is (int)(marginLeft + 102.7), and dis is
            // (395 - p_x) / 3 in integer division.
            int dis = (width / 2 - p_x) / 3;// 各排X间隔
            p_y = height / (ms.size() + 1);// 上下空隙相同
            for (int j = 0; j < ms.size(); j++) {
                bitmap = Tools.textview2bitmap(getTextView(true, ms.get(j)));
                p_x = (int) (width / 2 - width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - dis - radius, p_y * (j + 1) - radius, paint);
            }
            /*
             * 第一排
             */
            p_y = height / (mf.size() + 1);// 上下空隙相同
            for (int k = 0; k < mf.size(); k++) {
                bitmap = Tools.textview2bitmap(getTextView(true, mf.get(k)));
                p_x = (int) (width / 2 - width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - dis * 2 - radius, p_y * (k + 1) - radius, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param canvas
     * @param element
     * @param mf
     * @param ms
     * @param mt
     * @Description: 右侧球员站位绘制
     */
    public void drawRight3(Canvas canvas, ArrayList<FormatBean> element, ArrayList<FormatBean> mf, ArrayList<FormatBean> ms, ArrayList<FormatBean> mt) {
        // Right-hand mirror of drawLeft3. The front line sits at width/2 plus 15% of the half, and
        // the other lines step outward by dis. Here dis is based on 0.24 instead of 0.26, so the
        // spacing differs slightly from the left side.
        try {
            int radius = 17, p_x = 0, p_y = 0;
            bitmap = Tools.textview2bitmap(getTextView(false, element.get(0)));
            p_x = width - marginLeft;
            canvas.drawBitmap(bitmap, p_x - (int) (width / 2 * 0.18) + 10, height / 2 - radius,
                    paint);// 门将
            p_y = height / (mt.size() + 1);// 上下空隙相同
            for (int i = 0; i < mt.size(); i++) {
                bitmap = Tools.textview2bitmap(getTextView(false, mt.get(i)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - radius, (i + 1) * p_y - radius, paint);
            }

            p_x = (int) (marginLeft + width / 2 * 0.24);
            int dis = (width / 2 - p_x) / 3;// 各排X间隔
            p_y = height / (ms.size() + 1);// 上下空隙相同
            for (int j = 0; j < ms.size(); j++) {
                bitmap = Tools.textview2bitmap(getTextView(false, ms.get(j)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x + dis - radius, p_y * (j + 1) - radius, paint);
            }
            /*
             * 第一排
             */
            p_y = height / (mf.size() + 1);// 上下空隙相同
            for (int k = 0; k < mf.size(); k++) {
                bitmap = Tools.textview2bitmap(getTextView(false, mf.get(k)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x + dis * 2 - radius, p_y * (k + 1) - radius, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param drawId
     * @param marginLeft
     * @param height
     * @param width
     * @Description: 绘制阵型位置参数
     */
    public void setLocationValue(int drawId, int marginLeft, int height, int width) {
        // Replaces the geometry the draw methods use but does not invalidate, so the change shows
        // on the next draw.
        this.marginLeft = marginLeft;
        this.height = height;
        this.width = width;
        Logger.i("info", "=====marginLeft=" + this.marginLeft + "====height=" + height + "==width=" + width);
    }

    /**
     * Same pattern as target, but for the away icon, which it stores in away_drawable.
     */
    private SimpleTarget<GlideDrawable> target2 = new SimpleTarget<GlideDrawable>(circle_width, circle_width) {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            try {
                away_drawable = resource;
                postInvalidate();
                Logger.i("info", "=====SimpleTarget=target2=执行到了啊 啊==");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setImageView(boolean is_home) {
    }

    public void removeAllView() {
    }
}
