/*
 * Callback for a live view click and for a live button click that passes a view.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.view.View;

public interface LVClickInterface {
    void onLiveViewClick();

    void onLiveBtnClick(View hideView);
}
