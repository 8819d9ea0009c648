package com.ixsatro.mobile.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Test host: Robolectric creates this in place of SSApplication (its "Test" name). A phone resolves the push
 * SDK's channel binding to its service; Robolectric hands a null name unless told, so it is told before the
 * app starts and can bind, and again at each binding through the application: a push SDK thread left from an
 * earlier test can bind before this test's application has told it.
 */
public class TestSSApplication extends SSApplication {
    @Override
    public void onCreate() {
        nameBoundService();
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        nameBoundService();
        return super.bindService(service, conn, flags);
    }

    private void nameBoundService() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, "com.taobao.accs.ChannelService"), null);
    }
}
