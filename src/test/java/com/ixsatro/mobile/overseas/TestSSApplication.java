package com.ixsatro.mobile.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

/**
 * Test host: Robolectric creates this in place of SSApplication (its "Test" name). A phone resolves the push
 * SDK's channel binding to its service; Robolectric hands a null name unless told, so it is told before the
 * app starts and can bind.
 */
public class TestSSApplication extends SSApplication {
    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, "com.taobao.accs.ChannelService"), null);
        super.onCreate();
    }
}
