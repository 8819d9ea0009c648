/*
 * Base for player helpers: subclasses end gestures and handle taps on a danmaku's live message,
 * sharing one GestureDetector.
 */
package com.ixsatro.mobile.overseas.danmu;

import android.view.GestureDetector;

import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;

public abstract class PlayerHelper {

	public abstract void endGesture();
	/**
	 * 点击弹幕的方法
	 * @param item
	 */
	public abstract void onDanmakuClick(LiveMessageEntity item);

	public GestureDetector gestureDetector;
}
