/*
 * Runs app-wide startup in two stages. init configures Fresco's memory and disk caches first, then
 * runs SSInit, then copies the user's auth token and VIP status from SSApp into the network and
 * device utilities. A static flag stops init from running twice, but the flag is set only at the
 * very end, so a throw partway leaves it false and a later call starts over. initDelayed is the
 * separate second stage: it starts LiveIMPresenter, initialises SNSManager and prunes news read
 * records. It has no guard of its own.
 */
package com.ixsatro.mobile.overseas;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.init.SSInit;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.overseas.share.SNSManager;

/**
 * 所有的初始化入口
 */
public final class SSAppInit {

    private static final String TAG = "SSAppInit";

    /**
     * Set only after every step of init has returned.
     */
    private static boolean inited = false;

    public static void init(Context context) {
        if (inited) return;

        initFrescoConfig(context);


        Logcat.d(TAG, "initialize modules start.");
        // Holds the start timestamp at first and is later reused to hold the elapsed milliseconds.
        long cost = System.currentTimeMillis();
        SSInit.init(context);
        Logcat.d("启动测试", "SSInit:" + (System.currentTimeMillis() - cost) + "毫秒");

        // Read after SSInit.init has run, and copied by value. A later token or VIP change in
        // SSApp is not reflected here unless it is copied again.
        RSNetUtils.shared().authToken = SSApp.getInstance().getUserAuthToken();
        RSDeviceUtil.shared().VIP_STATUS = String.valueOf(SSApp.getInstance().getVIPStatus());

        Logcat.d(TAG, "is Debug : " + SSAppInfo.getAppMetaDataBoolean(context, "debug",true));
        inited = true;//是否初始化结束
        cost = System.currentTimeMillis() - cost;
        Logcat.d(TAG, "启动测试 initialize modules end. time used: " + cost + "ms");
    }

    // Set up Fresco (Facebook image library)
    public static void initFrescoConfig(Context context) {
        try {
            ActivityManager activityManager = null;
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Disk cache of 10485760 bytes (10 MB) in a folder named ffssport under the
            // application cache directory.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryName("ffssport")
                    .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                    .setMaxCacheSize((long) 10485760)
                    .build();

            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                    //如果app的图片比较大，那么打开这个配置可以降低OOM
                    .setDownsampleEnabled(true)
                    .setBitmapMemoryCacheParamsSupplier(
                            new CustomBitmapMemoryCacheParamsSupplier(activityManager))
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
            // Any exception from building or initialising is only printed, so startup goes on even
            // if Fresco setup fails.
            Fresco.initialize(context, config);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 初始化模块，第二阶段
     */
    public static void initDelayed(Context context) {
        new LiveIMPresenter(context).start();
        SNSManager.getInstance().init(context);
        // The cast relies on Db returning a NewsRecordDao for NEWS_READ_RECORD. A different type
        // would make it throw ClassCastException.
        NewsRecordDao dao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
        dao.deleteBefore7Days();
    }
}
