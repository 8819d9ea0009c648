package com.ixsatro.mobile.common.init;

import android.content.Context;

import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSDirMgmt;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.task.SSExecutor;

public final class SSInit {

	/**
	 * Called with an application Context. Subsystems start in the order below, so each init runs
	 * after the ones above it have finished.
	 */
	public static void init(Context context) {
		// init task executor
		SSExecutor.getInstance().init();
		// init config
		SSApp.getInstance().init(context);
		// init dir management
		SSDirMgmt.getInstance().init(context);
		// init cache
		SSCache.getInstance().init(context);
		// init das
		SSDas.getInstance().init(context);
		// init database
		Db.getInstance().init(context);
	}
}
