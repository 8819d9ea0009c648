package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Fetches the pictures of a red packet rain (the packet and the mine) before it starts, into
 * MemoryCacheUtils and into files under the rain folder of the cache, so RedPacketRain can draw
 * them without waiting.
 */
public class RainUtils {

    private static final String TAG = "RainUtils";

    /**
     * The rain picture folder, ending in "/".
     */
    public static String getRainImgPath() {
        return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/rain/");
    }

    /**
     * Local file of a rain picture: the rain folder plus the md5 of its url.
     */
    public static String getFilePath(String url) {
        return getRainImgPath() + md5(url);
    }

    /**
     * Loads url as a bitmap, keeps it in memory and writes it as a PNG into dirPath. An empty url
     * does nothing, so RedPacketRain uses its built-in picture.
     */
    public static void downBitmap(Context context, final String url, final String dirPath) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource == null) {
                    return;
                }
                MemoryCacheUtils.getInstance().setBitmapToMemory(url, resource);
                Dispatcher.runOnHttpThread(() -> saveBitmap(resource, dirPath, md5(url)));
            }
        });
    }

    private static void saveBitmap(Bitmap bitmap, String dirPath, String name) {
        SSFile.createNewFolder(dirPath);
        File file = new File(dirPath, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logcat.e(TAG, "save rain picture failed " + e);
            file.delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
