/*
 * Loads a URL into an ImageView with Glide. Each helper returns early on an empty URL and skips
 * the load when Utils reports the Activity or Context as destroyed, because Glide refuses to start
 * a load for a destroyed Activity.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageUtils {
    public static void loadImage(Activity activity, String url, ImageView mImageView){
        // An empty or null URL only logs and returns, leaving the view's current image in place.
        if (TextUtils.isEmpty(url)){
            Logcat.d("GlideImageUtils", "图片地址为空");
            return;
        }
        if (!Utils.isDestroy(activity)){
            Logcat.d("GlideImageUtils", "加载图片");
            Glide.with(activity).
                    load(url).
                    into(mImageView);
        }else{
            Logcat.d("GlideImageUtils", "activity被销毁");
        }
    }

    /**
     * Shows team_icon while loading and again if the load fails, and fits the image inside the
     * view. Any exception is printed rather than thrown.
     */
    public static void loadTeamIcon(Context context, String url, ImageView mImageView){
        try {
            if (TextUtils.isEmpty(url)){
                return;
            }
            if (!Utils.isDestroyContext(context)){
                Glide.with(context).
                        load(url).
                        error(R.drawable.team_icon).
                        placeholder(R.drawable.team_icon).
                        fitCenter().
                        into(mImageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void loadRoundCornerImage(Context context, ImageView mImageView,
                                            String Url, int place_resId,int error_resId,int raduis,int margin) {
        if (TextUtils.isEmpty(Url)){
            return;
        }
        // The transformation rounds all four corners with radius raduis and insets the image by
        // margin, both passed through unchanged. An empty Url returns before the placeholder is
        // shown.
        if (!Utils.isDestroyContext(context)){
            Glide.with(context)
                    .load(Url)
                    .placeholder(place_resId)
                    .error(error_resId)
                    .bitmapTransform(new RoundedCornersTransformation(context, raduis, margin,RoundedCornersTransformation.CornerType.ALL))
                    .into(mImageView);
        }
    }
}
