package com.velvirel.base.rsenginemodule.uikit.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of RSBanner; the banner binds it with its entry's "mod" and the entry's index.
 */
public class RSBannerBaseItem extends FrameLayout {

    public Object mod = null;
    public int dataIndex = -1;

    public RSBannerBaseItem(Context context) {
        super(context);
    }

    public RSBannerBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSBannerBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Object mod, int dataPostId) {
        this.mod = mod;
        this.dataIndex = dataPostId;
    }
}
