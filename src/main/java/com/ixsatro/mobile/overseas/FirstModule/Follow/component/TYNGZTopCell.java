/*
 * A static header cell with no data binding. It draws two gradient lines on either side of a
 * centred orange line of text, with a bold section label below them. setData and onItemDetached
 * add nothing to the base class behaviour.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;

public class TYNGZTopCell extends RefTableBaseItem {
    public static final int viewType = 99961;

    public TYNGZTopCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZTopCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 130)));
        this.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout lineTopleft = new FrameLayout(context);
        // The left line spans x 28 to 196 and the right line spans x 556 to 724. They flank the
        // text box (208 to 558) at y 34, near the vertical middle of the text (14 + 34/2 = 31).
        lineTopleft.setLayoutParams(RSEngine.getFrame(28, 34, 168, 2, true));
        // The left line fades from white to orange going right, and the right line has the reverse
        // colours. Both are therefore darkest next to the text.
        lineTopleft.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#ffffff"), Color.parseColor("#F1A047")));
        this.addView(lineTopleft);

        FrameLayout lineTopright = new FrameLayout(context);
        lineTopright.setLayoutParams(RSEngine.getFrame(556, 34, 168, 2, true));
        lineTopright.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#F1A047"), Color.parseColor("#ffffff")));
        this.addView(lineTopright);

        TextView txtView = RSUIFactory.textView(context, new RSRect(208, 14, 350, 34), "关注感兴趣的人，获取优质内容",
                TYFont.shared().regular, 24, Color.parseColor("#F09634"));
        // Centred inside its 350-wide box, so the text sits between the two lines whatever its
        // length.
        txtView.setGravity(Gravity.CENTER);
        this.addView(txtView);

        // The label starts at y 70, under the header text that ends at 48, and is vertically
        // centred in its 38-unit box.
        TextView tuijianLab = RSUIFactory.textView(context, new RSRect(22, 70, 350, 38), "热门用户推荐",
                TYFont.shared().semibold, 28, Color.parseColor("#282828"));
        tuijianLab.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(tuijianLab);
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean selected, int pos) {
        // Nothing is bound, because every child view is fixed in init.
        super.setData(data, selected, pos);
    }
}
