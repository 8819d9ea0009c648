/*
 * Listener with three callbacks for an ad video and touches.
 */
package com.ixsatro.mobile.overseas.view;

public interface AdVideoListener {
    public void  completeAd();//广告播放完毕
    public void adSkip(boolean isSkip);//广告跳过
    public void onTouchPlayer();//触摸播放器
}
