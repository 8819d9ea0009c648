/*
 * Builds two tap-feedback effects over a screen rectangle inside a container. One is a burst of 11
 * random emoji images thrown outward along an arc; the other is a green label with the caller's
 * text that rises and fades. By default the arc spans 180° and opens upward. It is narrowed when a
 * circle around rr.left would cross the side limits of 20 and 730 scaled units. It opens downward
 * when the rectangle lies within arcRadius of the top. Helpers convert angles and turn a view's
 * on-screen position into the rectangle these effects take.
 */
package com.ixsatro.mobile.overseas.GDSAnim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * 点赞【gds】
 */
public class GDSAnimUtil {

    public static void showGoodAnim(Context context, RSRect rr, ViewGroup vg) {
        int[] emojiResIds = {
                R.drawable.emoji01, R.drawable.emoji02, R.drawable.emoji03, R.drawable.emoji03, R.drawable.emoji04,
                R.drawable.emoji05, R.drawable.emoji06, R.drawable.emoji07, R.drawable.emoji08, R.drawable.emoji09,
                R.drawable.emoji10, R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13, R.drawable.emoji14,
                R.drawable.emoji15, R.drawable.emoji16, R.drawable.emoji17, R.drawable.emoji18, R.drawable.emoji19,
                R.drawable.emoji20, R.drawable.emoji21, R.drawable.emoji22, R.drawable.emoji23, R.drawable.emoji24,
                R.drawable.emoji25, R.drawable.emoji26, R.drawable.emoji27, R.drawable.emoji28, R.drawable.emoji29,
                R.drawable.emoji30, R.drawable.emoji31, R.drawable.emoji32
        };

        // The side test uses rr.left, not the centre: the arc is narrowed only when a circle of
        // arcRadius around it passes a side limit.
        float left = rr.left - arcRadius;
        float right = rr.left + arcRadius;

        float maxLeft = RSScreenUtils.SCREEN_VALUE(20);
        float maxRight = RSScreenUtils.SCREEN_VALUE(730);

        float startAngle = 180;
        float endAngle = 0;

        // Left edge: with rr.left 120 and arcRadius 200, asin(100/200) is 30°, angle becomes 60
        // and startAngle 120, so the images sweep only from 0° to −120°.
        if (left < maxLeft) {
            //左边
            float angle = (float) Math.asin((rr.left - maxLeft) / arcRadius);
            angle = 90 - radiansToDegrees(angle);
            startAngle = 180 - angle;
            endAngle = 0;
        } else if (right > maxRight) {
            //右边
            float angle = (float) Math.asin((maxRight - rr.left) / arcRadius);
            angle = 90 - radiansToDegrees(angle);
            // Right edge mirrors it: rr.left 630 against the 730 limit gives 30°, angle 60 and
            // endAngle −60, so the sweep runs from −60° to −180°.
            endAngle = 0 - angle;
        }

        // Ten steps over the remaining span: 180/10 = 18 by default, 120/10 = 12 in the left
        // example.
        float step = (Math.abs(0 - startAngle) - Math.abs(endAngle)) / 10;

        // Screen y grows downward and the sine of these negative angles is negative, so adding it
        // places images above the centre; within arcRadius of the top, the sign flips and they fly
        // downward.
        boolean isDown = rr.top < arcRadius;

        // Each image starts centred here, in a square 60 scaled units wide.
        int centerx = rr.left + rr.width / 2;
        int centery = rr.top + rr.height / 2;
        float width = RSScreenUtils.SCREEN_VALUE(60);

        // i runs 0 to 10, giving 11 images. Angles fall from endAngle by step each time, e.g. 0,
        // -18 … -180 by default.
        for (int i = 0; i <= 10; i++) {
            float tEndAngle = endAngle - i * step;
            int r = (int) Math.floor(arcRadius);
            int r_r = RSEngine.getRandomInt(r, r * 2);//（所有弧形点随机一定范围内半径值）
            // At 0° an image lands r_r to the right of the centre, at −90° straight above or below
            // it, and at −180° r_r to the left.
            float xp = centerx + r_r * (float) Math.cos(degreesToRadians(tEndAngle));
            float yp = r_r * (float) Math.sin(degreesToRadians(tEndAngle));
            if (!isDown) {
                yp = centery + yp;
            } else {
                yp = centery - yp;
            }
            int resIndex = RSEngine.getRandomInt(0, 33);
            GDSAnimImage gai = new GDSAnimImage(context);
            gai.setImageResource(emojiResIds[resIndex]);
            gai.setLayoutParams(RSEngine.getFrame((int) (centerx - width * 0.5f), (int) (centery - width * 0.5f), (int) width, (int) width, false));
            vg.addView(gai);
            // The centre is passed as the start point, so each image's translation is its offset
            // from the centre to (xp, yp), covered in 500 ms.
            gai.showGoodAnim(500, centerx, centery, xp, yp);
        }
    }

    /**
     * Places desc in a 44-unit square label centred on the rectangle, raises it 50 units in 250 ms
     * and fades it in 150 ms; the label removes itself when done.
     */
    public static void showAddOneAnim(Context context, String desc, RSRect rr, ViewGroup vg) {
        float width = RSScreenUtils.SCREEN_VALUE(44);
        GDSAnimLabel gal = new GDSAnimLabel(context);
        gal.setText(desc);
        // Both ends of the gradient use the same colour, which gives a flat fill.
        gal.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#16E05A"), Color.parseColor("#16E05A"), width * 0.5f));
        gal.setTextColor(Color.WHITE);
        gal.setGravity(Gravity.CENTER);

        int centerx = rr.left + rr.width / 2;
        int centery = rr.top + rr.height / 2;
        gal.setLayoutParams(RSEngine.getFrame((int) (centerx - width * 0.5f), (int) (centery - width * 0.5f), (int) width, (int) width, false));

        gal.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(28));
        gal.setTypeface(TYFont.shared().regular);

        vg.addView(gal);

        // Only the difference between the two values is used, so the rise is always
        // SCREEN_VALUE(50), wherever rr.top is.
        gal.showAddOneAnim(400, rr.top, rr.top - RSScreenUtils.SCREEN_VALUE(50));
    }

    /**
     * Serves as the base radius of the arc and also as the distance from the side limits and from
     * the top that triggers narrowing or flipping.
     */
    private static final float arcRadius = RSScreenUtils.SCREEN_VALUE(200);// 弧值（点赞区域距离对应边缘的弧值）

    public static float radiansToDegrees(float radians) {
        return (float) (radians * 180 / Math.PI);
    }

    public static float degreesToRadians(float degrees) {
        return (float) (degrees / 180 * Math.PI);
    }

    public static RSRect getRSRect(View v) {
        return getRSRect(v, RSScreenUtils.SCREEN_VALUE(28), RSScreenUtils.SCREEN_VALUE(28));
    }

    /**
     * Only the position comes from the view: the rectangle's top-left is the view's on-screen
     * location, and its size is the given width and height, not the view's own size.
     */
    public static RSRect getRSRect(View v, int width, int height) {
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        int x = l[0];
        int y = l[1];
        Logcat.d("GDSAnimUtil", "动画 点赞控件所在位置x=" + x + ",y=" + y);
        return new RSRect(x, y, width, height, false);
    }

    /**
     * Finds the hosting activity from the context and returns its android.R.id.content view, the
     * root that holds the activity's own layout.
     */
    public static ViewGroup getViewGroup(Context context) {
        Activity activity = Utils.scanForActivity(context);
        return activity.findViewById(android.R.id.content);
    }
}
