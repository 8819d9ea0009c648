/*
 * Loads images from a URL into ImageViews through Glide, using one shared instance that is created
 * on first use. Each loader first returns without doing anything when it has no context or
 * activity or no target view, and then builds a single Glide request. The circular loader also
 * adds CircleTransform, which Glide runs on the decoded bitmap before it is shown.
 */
package com.braravex.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Image loading of the library, over Glide.
 */
public class GlideImageUtil {

    /**
     * Set on the first getInstance call and never reset here. The class has no instance fields, so
     * every caller shares an object that holds no state.
     */
    private static GlideImageUtil instance;

    /**
     * This method is synchronized so that two threads calling it at the same moment cannot each
     * create their own instance.
     */
    public static synchronized GlideImageUtil getInstance() {
        if (instance == null) {
            instance = new GlideImageUtil();
        }
        return instance;
    }

    /** Loads url into imageView. */
    public void glideLoadImage(Context context, String url, ImageView imageView) {
        // With no context or no target the load is skipped without a word, and the caller gets no
        // error.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads url into imageView cut to a circle, without the fade-in; placeholder stands while it
     * loads and when it fails.
     */
    public void glideCircleLoadImageNoStyle(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // dontAnimate removes the fade, so the placeholder is swapped straight for the circle. The
        // same resource is shown while loading and again if the load fails.
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }

    /** Loads url into imageView, telling listener how it went; errorRes stands when it fails. */
    public void glideLoadImageByListener(Activity activity, String url, ImageView imageView,
                                         RequestListener<String, GlideDrawable> listener, int errorRes) {
        if (activity == null || imageView == null) {
            return;
        }
        // The listener hears of success or failure from Glide, and errorRes is shown when the load
        // fails.
        Glide.with(activity).load(url).error(errorRes).listener(listener).into(imageView);
    }

    /** Cuts the middle square of a bitmap to a circle. */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The side of the square is the shorter edge, and x and y centre it. For example, a
            // 200x100 bitmap gives size 100, x 50 and y 0, so its middle 100x100 is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A pooled bitmap of the right size is reused when the pool has one; otherwise a new
            // one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            // The circle has radius size/2 and is centred at (r, r), so it touches all four edges.
            // Only pixels inside it are painted from the squared bitmap.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key of the transformed image. It must stay unique to
            // this transformation.
            return "com.braravex.commonlib.util.GlideImageUtil.CircleTransform";
        }
    }
}
