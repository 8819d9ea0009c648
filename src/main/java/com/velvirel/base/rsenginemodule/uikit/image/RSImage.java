package com.velvirel.base.rsenginemodule.uikit.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * An image view that loads a url with Glide and shows a default picture until it arrives (and
 * when it fails). radio rounds the corners (pixels); half the side makes a circle.
 */
public class RSImage extends ImageView {

    /** Corner radius in pixels; 0 draws square corners. */
    public float radio = 0;

    private int defResource = 0;
    private String imageUrl = "";
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public RSImage(Context context) {
        super(context);
        init();
    }

    public RSImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RSImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_XY);
    }

    /** The picture shown while loading, on failure and for an empty url. */
    public void setDefResource(int resId) {
        defResource = resId;
        if (TextUtils.isEmpty(imageUrl) && resId != 0) {
            setImageResource(resId);
        }
    }

    public int getDefResource() {
        return defResource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Loads url; an empty url shows the default picture. */
    public void setImageUrl(String url) {
        imageUrl = url == null ? "" : url.trim();
        if (imageUrl.length() == 0) {
            Glide.clear(this);
            if (defResource != 0) {
                setImageResource(defResource);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        Context ctx = getContext();
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        try {
            com.bumptech.glide.DrawableRequestBuilder<String> req = Glide.with(ctx).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            if (defResource != 0) {
                req = req.placeholder(defResource).error(defResource);
            }
            req.into(this);
        } catch (Exception e) {
            if (defResource != 0) {
                setImageResource(defResource);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radio > 0 && getWidth() > 0 && getHeight() > 0) {
            clipPath.reset();
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(clipRect, radio, radio, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
