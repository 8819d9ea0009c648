package com.ixsatro.mobile.overseas.sportAd.listener;

/**
 * Both ints are passed through unchanged, and the caller sets their meaning.
 */
public interface OnErrorListener {
    /**
     * 播放出错时回调
     *
     * @param type  播放错误类型
     * @param extra 播放错误码
     */
    void onError(int type, int extra);
}
