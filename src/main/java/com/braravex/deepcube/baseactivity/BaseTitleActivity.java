/*
 * Adds a title bar above the content. After the base setContentView, it inflates a CommonTopView,
 * attaches it to the activity, sends its right-side clicks to onAppTitleRightClick, makes the back
 * view finish the activity, and sets a default background colour. The remaining methods forward to
 * mTopView, so they need isAddTitle to be true and setContentView to have run first; otherwise
 * mTopView is still null.
 */
package com.braravex.deepcube.baseactivity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.braravex.deepcube.views.CommonTopView;
import com.braravex.xiaoning.R;

public abstract class BaseTitleActivity extends BaseDeepCubeActivity implements
        CommonTopView.OnAppTitleRightClick {
    private CommonTopView mTopView;

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses that override isAddTitle to return false get no title view, and the
        // forwarding helpers below must then not be called.
        if (isAddTitle()) {
            mTopView = (CommonTopView) LayoutInflater.from(this).inflate(R.layout.cubee_aiball_layout_app_title, null);
            if (mTopView != null) {
                mTopView.attachToActivity(this);
                mTopView.setAppTitleRightClick(this);
                // The default back action finishes the activity; setBackOnClickListener replaces
                // this listener.
                mTopView.getTvBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // setLayoutBackgroundColor takes a colour value, not a colour resource id
            setLayoutBackgroundColor(ContextCompat.getColor(this, R.color.black_6beeff));
        }
    }

    protected void setLayoutBackground(int resId) {
        mTopView.setBackgroundResource(resId);
    }

    protected void setLayoutBackgroundColor(int color) {
        mTopView.setBackgroundColor(color);
    }

    protected void setAppTitle(String title) {
        mTopView.setAppTitle(title);
    }

    protected void setAppTitle(int titleId) {
        mTopView.setAppTitle(titleId);
    }


    public void seTitleRight(String tv) {
        mTopView.seTitleRight(tv);
    }

    public void seTitleRight(int tvId) {
        mTopView.seTitleRight(tvId);
    }

    public void setTitleRight(int tvId, int imgId) {
        mTopView.setTitleRight(tvId, imgId);
    }

    public void setTitleRight(String tv, int imgId) {
        mTopView.setTitleRight(tv, imgId);
    }

    public void setTitleRightImg(int imgId) {
        // An image-only right title is set by passing empty text with the image id.
        mTopView.setTitleRight("", imgId);
    }

    public void isShowRightImg(boolean isShow) {
        mTopView.hideTitleRight(isShow);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        mTopView.getTvBack().setOnClickListener(listener);
    }

    public void setTitleBackgroundResource(int color) {
        // -1 is used as a marker meaning a transparent background instead of a resource id.
        if (color != -1) {
            mTopView.setBackgroundResource(color);
        } else {
            mTopView.setBackgroundResource(R.color.transparent);
        }
    }

    protected boolean isAddTitle() {
        return true;
    }
}
