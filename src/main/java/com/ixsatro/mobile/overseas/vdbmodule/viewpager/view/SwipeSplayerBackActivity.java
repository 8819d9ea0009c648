/*
 * Base activity that adds swipe-back-to-close through SwipeBackActivityHelper: the helper is
 * created in onCreate, attached in onPostCreate, and the other overrides delegate to its
 * SwipeBackLayout.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.os.Bundle;
import android.view.View;

import com.ixsatro.mobile.overseas.activity.BaseActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeSplayerBackActivity extends BaseActivity implements SwipeBackActivityBase {
	
	private SwipeBackActivityHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
		
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}
	
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// Views not found in the content tree are looked up in the helper; the null check covers
		// lookups made before onCreate has created it.
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
		}
		return v;
	}
	
	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}
	
	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}
	
	@Override
	public void scrollToFinishActivity() {
		// The window is made translucent before the exit scroll so the activity beneath shows as
		// this one slides away.
		Utils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}
	
}
