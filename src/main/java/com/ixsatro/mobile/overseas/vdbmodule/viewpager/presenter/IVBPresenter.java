/*
 * Contract for requesting a recommendation list for a video id.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.presenter;

public interface IVBPresenter {
	
	void loadVbInfo(String vid, String pongintTime, boolean ismore);
}
