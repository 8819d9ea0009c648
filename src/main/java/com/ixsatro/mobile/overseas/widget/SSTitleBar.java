package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * The app's title bar: a back button on the left (it finishes its activity unless the screen sets
 * its own listener), a centred title and an optional text button on the right (the layout's
 * title_bar_right_text is its word once a screen sets its listener). White unless the layout gives
 * it a background (android:background, with android:textColor for the title).
 */
public class SSTitleBar extends FrameLayout {

    public TextView titleText;
    public TextView rightText;
    private View barContent;
    private View leftLayout;
    private ImageView leftImage;
    private CharSequence rightWord;

    public SSTitleBar(Context context) {
        this(context, null);
    }

    public SSTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_ss_title_bar, this, true);
        barContent = findViewById(R.id.ss_title_bar_content);
        leftLayout = findViewById(R.id.title_bar_left_rl);
        leftLayout.setOnClickListener(v -> Utils.scanForActivity(getContext()).finish());
        leftImage = findViewById(R.id.title_bar_left_imagview);
        titleText = findViewById(R.id.title_bar_center_textview);
        rightText = findViewById(R.id.title_bar_rigth_textview);
        // a background and title colour the layout gives the bar (e.g. a coloured bar that white right text reads on)
        if (getBackground() != null) {
            barContent.setBackgroundResource(0);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SSTitleBar);
        rightWord = a.getText(R.styleable.SSTitleBar_title_bar_right_text);
        if (a.hasValue(R.styleable.SSTitleBar_android_textColor)) {
            titleText.setTextColor(a.getColorStateList(R.styleable.SSTitleBar_android_textColor));
        }
        a.recycle();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /** Title size in sp. */
    public void setTitleSize(int sp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleBold(boolean bold) {
        titleText.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setLeftListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        if (rightWord != null) {
            rightText.setText(rightWord);
        }
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    /** Right text colour from a colour resource. */
    public void setRightTextColor(int colorRes) {
        rightText.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    /** Bar background as a colour. */
    public void setBarBackcolor(int color) {
        barContent.setBackgroundColor(color);
        setBackgroundColor(color);
    }

    /** Bar background from a drawable resource. */
    public void setBarBackground(int drawableRes) {
        barContent.setBackgroundResource(0);
        setBackgroundResource(drawableRes);
    }

    /** With true, the bar gets a top padding the height of the status bar (for a translucent status bar). */
    public void setStatusHeightPadding(boolean statusHeightPadding) {
        setPadding(0, statusHeightPadding ? ScreenUtils.getStatusBarHeight(getContext()) : 0, 0, 0);
    }
}
