/*
 * A reusable title bar that inflates its own layout into itself and reveals the title, back icon
 * and right-hand text only when a setter gives each one content.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class CommTitleBar extends FrameLayout {
    private View rootView;
    private AspectFrameLayout aspectFrameLayout;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;

    public CommTitleBar(Context context) {
        this(context, null);
    }

    public CommTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated layout to the bar, so rootView is the
        // bar itself and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_comm_title_bar, this);
        aspectFrameLayout = (AspectFrameLayout) rootView.findViewById(R.id.aspect_title);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
    }

    /**
     * Each title setter also sets the title view VISIBLE, whatever visibility the layout gave it.
     */
    public void setTitle(int resId) {
        tv_title.setText(resId);
        tv_title.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(VISIBLE);
    }

    /**
     * The caller's click handler is registered on the icon first, and then the icon is shown.
     */
    public void showBackIv(OnClickListener onClickListener) {
        iv_back.setOnClickListener(onClickListener);
        iv_back.setVisibility(VISIBLE);
    }

    /**
     * The text comes from a string resource rather than a String, and the listener is attached to
     * the text view itself.
     */
    public void showRightTv(int resId,OnClickListener onClickListener) {
        tv_right.setText(resId);
        tv_right.setOnClickListener(onClickListener);
        tv_right.setVisibility(VISIBLE);
    }
}
