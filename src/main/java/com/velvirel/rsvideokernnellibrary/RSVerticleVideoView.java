package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view of the vertical (full-screen portrait) player: a portrait video fills the view,
 * cropping what sticks out; a landscape one is fitted.
 */
public class RSVerticleVideoView extends RSVideoView {

    public RSVerticleVideoView(Context context) {
        super(context);
    }

    public RSVerticleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fillView(int vw, int vh) {
        return vh > vw;
    }
}
