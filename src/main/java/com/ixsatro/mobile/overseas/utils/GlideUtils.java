/*
 * Loads a URL into an ImageView with Glide. Each shorter loadImage overload fills its missing
 * arguments with 0 or false and forwards to the next, ending in the eight-argument method. There,
 * 0 for placeholder or error means no drawable, and the boolean flags bypass the memory cache or
 * the disk cache, or add a circular transformation.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

public class GlideUtils {

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片url
     * @param mImageView 设置的ImageView
     */
    public static void loadImage(Context context, String url, ImageView mImageView) {
        loadImage(context, url, mImageView, 0);
    }


    public static void loadImage(Context context, String url, ImageView mImageView, int placeholder) {
        loadImage(context, url, mImageView, placeholder, 0);
    }


    public static void loadImage(Context context, String url, ImageView mImageView, int placeholder, int error) {
        loadImage(context, url, mImageView, placeholder, error, false);
    }


    public static void loadImage(Context context, String url, ImageView mImageView, int placeholder, int error, boolean skipMemoryCache) {
        loadImage(context, url, mImageView, placeholder, error, skipMemoryCache, false);
    }


    public static void loadImage(Context context, String url, ImageView mImageView, int placeholder, int error, boolean skipMemoryCache, boolean skipDiskCache) {
        loadImage(context, url, mImageView, placeholder, error, skipMemoryCache, skipDiskCache, false);
    }


    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url   图片url
     * @param mImageView set的ImageView
     */
    public static void loadImage(Context context, String url, final ImageView mImageView,
                                 int placeholder, int error, boolean skipMemoryCache,
                                 boolean skipDiskCache, boolean cricle) {
        // A null context fails at once with a NullPointerException that carries a message, instead
        // of failing later inside Glide.
        if (context == null) {
            throw new NullPointerException("上下文对象不能为空");
        }
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if (skipMemoryCache) {//跳过内存缓存
            // The result is neither read from nor written to the memory cache.
            request.skipMemoryCache(true);
        }
        if (skipDiskCache) {//跳过磁盘缓存
            // DiskCacheStrategy.NONE keeps both the source data and the transformed result out of
            // the disk cache.
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (cricle) {//圆形图片
            request.transform(new GlideCircleTransformGroup.GlideCircleTransform(context));
        }
        if (placeholder != 0) {//设置等待过程显示的图片
            request.placeholder(placeholder);
        }
        if (error != 0) {//设置错误时显示的图片
            request.error(error);
        }

        // Uses a custom ImageViewTarget instead of into(mImageView), so Glide loads at original size
        // and ignores the view's scale type, while a previous request on the same view is cancelled.
        request.into(new ImageViewTarget<GlideDrawable>(mImageView) {
            @Override
            public void getSize(SizeReadyCallback cb) {
                // Both sides set to SIZE_ORIGINAL means no downsampling to the view, so a large
                // image is decoded at full resolution and uses memory to match.
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            protected void setResource(GlideDrawable resource) {
                mImageView.setImageDrawable(resource);
            }

            @Override
            public void onResourceReady(GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Overriding onResourceReady sets the drawable directly and never uses
                // glideAnimation, so no transition runs.
                mImageView.setImageDrawable(resource);
            }
        });
    }


}
