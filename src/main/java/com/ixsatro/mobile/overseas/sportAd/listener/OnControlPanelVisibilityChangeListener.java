/*
 * Single-method callback that receives true or false when a control panel's visibility changes.
 */
package com.ixsatro.mobile.overseas.sportAd.listener;

public interface OnControlPanelVisibilityChangeListener {

    /**
     * 当控制栏显示或隐藏时回调
     *
     * @param isShowing 是否显示
     */
    void change(boolean isShowing);
}
