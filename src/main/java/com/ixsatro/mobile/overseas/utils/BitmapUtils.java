/*
 * Loads images over the network and saves or releases bitmaps. Network loading works either
 * asynchronously, through a shared OkHttpClient with results posted to a Handler, or synchronously
 * through URL.openStream. The shared Handler is created when the class is first initialized, on a
 * thread that must have a Looper. getBitmap delivers its callbacks to that thread. Failures are
 * only printed: getBitmap never calls the callback on a network error or undecodable data, and
 * getBitmapFromUrl returns null in those cases.
 */
package com.ixsatro.mobile.overseas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtils {
    /**
     * Every request through the shared client gets these limits: 20 seconds to connect and 10
     * seconds each for reads and writes.
     */
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS);
    private static OkHttpClient client = builder.build();
    private static Handler handler = new Handler();

    /**
     * Returns at once, because the request runs on OkHttp's dispatcher threads.
     */
    public static void getBitmap(final String url, final BitmapCallback bitmapCallback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body stream is read and decoded on this callback thread. Only the result is
                // posted to the handler's thread.
                final Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    // Closing the body in finally frees the connection even if decoding throws.
                    response.body().close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, such as from a body that is not an image, is dropped, so
                        // the caller hears nothing.
                        if (bitmap != null) {
                            bitmapCallback.setBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects a BitmapDrawable; a null or different drawable throws before the view is touched,
     * and the catch prints the exception and leaves the view unchanged.
     */
    public static void clearBitmap(ImageView imageView) {
        try {
            BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();//获取以前存储的bitmap
            Bitmap oldbit = bd.getBitmap();
            // The view lets go of the bitmap before it is recycled, so it will not draw a recycled
            // bitmap.
            imageView.setImageDrawable(null);//清空保存的bitmap
            if (null != oldbit && !oldbit.isRecycled()) {
                oldbit.recycle();
            }
            System.gc();
            Logcat.d("BitmapUtils", "清理bitmap");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes on the calling thread, so on Android it cannot run on the main thread.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL fileUrl = new URL(url);
            is = fileUrl.openStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Writes a PNG named from SSDevice.Dev.md5(fileName) plus ".png" inside filePath, replacing
     * any file with that name; PNG is lossless, so the quality value 100 has no effect.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, String fileName) {
        if (bitmap == null) return;

        SSFile.createFile(DownloadUtil.footerPaths, filePath);//创建下载目录

        String imgName = SSDevice.Dev.md5(fileName) + ".png";

        File file = new File(filePath, imgName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Logcat.e("保存图片到本地", "保存图片到本地啦:" + file.getAbsolutePath() + file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the Handler's thread, and only with a non-null bitmap.
     */
    public interface BitmapCallback {
        void setBitmap(Bitmap bitmap);
    }
}
