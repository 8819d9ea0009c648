/*
 * Callback for an image click and for a play-button click that passes a view.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.view.View;

public interface RSClickInterface {

    void onImageClick();
    void onPlayBtnClick(View hideView);
}
