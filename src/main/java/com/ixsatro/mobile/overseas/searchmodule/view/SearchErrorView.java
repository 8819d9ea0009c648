/*
 * A vertical, centred placeholder built in code from two styled attributes: a fixed-size image
 * above a small centred text line.
 */
package com.ixsatro.mobile.overseas.searchmodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class SearchErrorView extends LinearLayout {
    private String errorMsg;
    private int srcResId;

    public SearchErrorView(Context context) {
        this(context, null);

    }

    public SearchErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // The attributes are recycled only after both values have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchErrorView);
        // 索引 1: 提示文字, 索引 0: 图片资源
        errorMsg = typedArray.getString(1);
        srcResId = typedArray.getResourceId(0, 0);
        //添加自定义view
        //添加imageView
        ImageView imageView = new ImageView(context);
        // A fixed 410 by 256 pixel size, which FIT_XY stretches the drawable to fill.
        LayoutParams imageViewParams = new LayoutParams(410, 256);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(srcResId);
        addView(imageView, imageViewParams);

        //添加TextView
        TextView textView = new TextView(context);
        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        // The single-argument setTextSize uses scaled pixels, so this is 12sp.
        textView.setTextSize(12);
        textView.setText(errorMsg);
        addView(textView, textViewParams);
        typedArray.recycle();

    }
}
