/*
 * Shows an animated image in a SimpleDraweeView whose width follows a label's length. The view is
 * hidden when the text or the URL is empty. Otherwise its width is set to 15 dp per character,
 * converted with ScreenUtils.dip2px, and a Fresco controller with autoplay is attached. A single
 * lazily created instance is shared, and viewSwidth is overwritten on every call.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoParamUtils {
    public static FrescoParamUtils instance;
    private int viewSwidth;
    private static final int defaultWidth = 15;

    public static FrescoParamUtils getInstance() {
        if (instance == null) {
            instance = new FrescoParamUtils();
        }
        return instance;
    }

    public void loadFrescoPic(Context mCotext, SimpleDraweeView simpleDraweeView, String AnimationUrl, String mText) {
        if (TextUtils.isEmpty(mText) || TextUtils.isEmpty(AnimationUrl)) {
            simpleDraweeView.setVisibility(View.GONE);
            return;
        }
        simpleDraweeView.setVisibility(View.VISIBLE);
        // For example, a 4-character text gives 60 dp before conversion to pixels.
        viewSwidth = mText.length() * defaultWidth;
        // The view must already have layout params, because this call uses them without a null
        // check.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(mCotext, viewSwidth);
        simpleDraweeView.setLayoutParams(layoutParams);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(AnimationUrl))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }
}
