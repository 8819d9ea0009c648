/*
 * A title bar built from an inflated layout. onFinishInflate looks up the title text, right-hand
 * text and back image, and the setters write text or icons into them and make them visible. A
 * click on the right-hand text reaches onClick, which turns it into a code and passes it to the
 * callback set with setAppTitleRightClick. The attach methods move an existing content view inside
 * this bar and put the bar where the content was, so setters and attach calls need inflation to
 * have finished.
 */
package com.braravex.deepcube.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.xiaoning.R;

/**
 * 标题栏
 */
public class CommonTopView extends LinearLayout implements View.OnClickListener {

    /**
     * These views stay null until onFinishInflate runs, because no constructor looks them up. Any
     * setter called on a bar created in code without inflation would therefore fail.
     */
    private TextView tvTitle, tvRight;
    private ImageView tvBack;
    private OnAppTitleRightClick mRightClick;
    public final static int RIGHT = 0X01;
    public final static int RIGHT_2 = 0X02;


    public CommonTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTopView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvBack = (ImageView) findViewById(R.id.tv_back);
        // Only the right-hand text is wired to onClick here; this class gives the back image no
        // listener.
        tvRight.setOnClickListener(this);
        View app_title = findViewById(R.id.rl_app_title);
        BaseTools.setTitleMargrStaust(getContext(), app_title);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the right-hand text leaves the code at 0, and a null callback drops
        // the click.
        int what = 0;
        if (R.id.tv_right == v.getId()) {
            what = RIGHT;
        }

        if (mRightClick != null)
            mRightClick.onAppTitleRightClick(what);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public ImageView getTvBack() {
        return tvBack;
    }

    public void setAppTitle(int res) {
        tvTitle.setText(res);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setAppTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void seTitleRight(String right) {
        tvRight.setText(right);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void seTitleRight(int resid) {
        tvRight.setText(resid);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void hideTitleRight(boolean hide) {
        tvRight.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The icon, when the id is positive, goes to the right of the text; the String overload below
     * places it on the left. A lookup failure is printed and the text is still shown.
     */
    public void setTitleRight(int resid, int recourseId) {
        tvRight.setText(resid);
        if (recourseId > 0) {
            try {
                Drawable d = getResources().getDrawable(recourseId);// 在这里获取图片
                tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, d,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setTitleRight(String right, int recourseId) {
        tvRight.setText(right);
        if (recourseId > 0) {
            try {
                Drawable d = getResources().getDrawable(recourseId);// 在这里获取图片
                tvRight.setCompoundDrawablesWithIntrinsicBounds(d, null, null,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvRight.setVisibility(View.VISIBLE);
    }

    public void attachToActivity(Activity mActivity) {
        ViewGroup rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Only the first child of the content root is moved. attachView wraps it with MATCH_PARENT
        // width and height, and then this bar takes its place as a new child of the root.
        View view = rootView.getChildAt(0);
        rootView.removeView(view);
        attachView(view);
        rootView.addView(this);
    }

    public void attachViewForFragment(View parent, int res) {
        try {
            View mViewContent = parent.findViewById(res);
            ViewGroup vg = (ViewGroup) (mViewContent.getParent());
            // Content with no parent is simply placed first inside this bar. Otherwise the bar
            // takes the content's index and layout params in the old parent before the content
            // moves in. Errors are printed and swallowed, leaving the tree as far as it got.
            if (vg == null) {
                addView(mViewContent, 0);
                return;
            }
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i).getId() == res) {
                    vg.removeView(mViewContent);
                    vg.addView(this, i, mViewContent.getLayoutParams());
                    break;
                }
            }
            addView(mViewContent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attachView(View mViewContent) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mViewContent, params);
    }

    public void setAppTitleRightClick(OnAppTitleRightClick mRightClick) {
        this.mRightClick = mRightClick;
    }

    public interface OnAppTitleRightClick {
        void onAppTitleRightClick(int what);
    }
}
