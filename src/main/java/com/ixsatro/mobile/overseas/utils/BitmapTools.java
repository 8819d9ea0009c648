/*
 * Static helpers that turn resources, views and video sources into Bitmaps, and that reshape
 * bitmaps by scaling or cropping. Resource decoding first reads only the bounds, then picks a
 * power-of-two sample size, decodes, and scales to the exact requested size. The video helpers
 * take one frame through MediaMetadataRetriever and return null if opening or extraction throws.
 * Each of them releases the retriever in finally and passes any release error on unchanged through
 * rethrow. createScaleBitmap recycles its source when it gets back a new bitmap, so callers must
 * not use that input afterward.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class BitmapTools {
    /**
     * Returns the largest power of two that keeps both halved dimensions, divided by it, above the
     * request. For example, 4000x3000 with a 500x500 request halves to 2000x1500: 1500>500 gives
     * 2, then 750>500 gives 4, then 375 stops the loop. The result is 4, which decodes to about
     * 1000x750. It stays 1 when the image is no larger than the request in either dimension.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Resizes to exactly dstWidth x dstHeight without filtering, ignoring aspect ratio; when a new
     * object comes back, the source is recycled, and a null source is returned as is.
     */
    private static Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        if (src == null) {
            return src;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        if (src != bitmap) {
            src.recycle();
            //释放Bitmap的native像素数组
        }
        return bitmap;
    }


    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The second pass decodes subsampled pixels, and the result is then stretched to exactly
        // reqWidth x reqHeight, distorting it if the aspect ratios differ.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return createScaleBitmap(bitmap, reqWidth, reqHeight);
    }

    /**
     * Decodes a raw resource stream at RGB_565, two bytes per pixel with no alpha, and closes the
     * stream in finally even if decoding throws.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forces an exact measure and layout at width x height before drawing, because a view that is
     * not attached may have no size; the RGB_565 target has no alpha channel.
     */
    public static Bitmap createImage(View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * time is in milliseconds and is multiplied by 1000 for the microseconds getFrameAtTime
     * expects, e.g. 2500 gives 2,500,000; the nearest sync frame is returned, or null if any
     * exception is printed.
     */
    public static Bitmap videoShotScreen(Context context, String videoUrl, int time) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Logcat.d("截屏", "时间=" + time);
            // 根据文件路径获取缩略图
            retriever.setDataSource(context, Uri.parse(videoUrl));
            // 获得指定时间的帧图片
            bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs whether setDataSource and getFrameAtTime succeeded or not, so the retriever
                // is released on every path.
                retriever.release();
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
        return bitmap;
    }

    /**
     * Scales each axis on its own to reach newWidth x newHeight, with filtering, e.g. 200x100 to
     * 100x100 uses factors 0.5 and 1.0; bm itself is not recycled.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        //获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        //计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }


    //根据确定好的图片ImageView的宽、高比例切割图片
    public static Bitmap createCropBitmap(Bitmap bitmap, int answerBgViewWidth, int answerBgViewHeight) {
        Bitmap cropBitmap = bitmap;//需要的位图，不需裁剪时返回原图
        if (bitmap == null || bitmap.isRecycled()) return null;
        //创建需要的bitmap
        Logcat.d("BitmapTools", "answerBgViewWidth=" + answerBgViewWidth + ", answerBgViewHeight=" + answerBgViewHeight);
        int bitMapWidth = bitmap.getWidth();
        int bitMapHeight = bitmap.getHeight();
        // View dimensions must be positive; the ratios compare bitmap size to view size on each
        // axis.
        float scaleX = (float) bitMapWidth / (float) answerBgViewWidth;
        float scaleY = (float) bitMapHeight / (float) answerBgViewHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // For example, a 1000x1000 bitmap for a 500x250 view gives scaleX 2 < scaleY 4, and
        // cropHeight = 1000*250/500 = 500.
        if (scaleX < scaleY) {//说明bitMapHeight需要被裁剪
            int cropHeight = (bitMapWidth * answerBgViewHeight / answerBgViewWidth);
            // Starts at y = bitMapHeight - cropHeight, so the bottom rows are kept and the top is
            // discarded; bitmaps that are relatively wider come back uncropped.
            cropBitmap = Bitmap.createBitmap(bitmap, 0, bitMapHeight - cropHeight, bitMapWidth, cropHeight, null, true);
        }
        return cropBitmap;
    }

    /**
     * Unlike videoShotScreen, timeUs is already in microseconds and the one-argument
     * getFrameAtTime is used; the empty map sends no extra request headers.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl, int timeUs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url，获取视频的缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            // 获得指定时间的帧图片
            bitmap = retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Throwable e) {
                // release() may declare a checked exception; pass it on unchanged
                throw rethrow(e);
            }
        }
        return bitmap;
    }

    /**
     * Scales both axes by scaleWidth/width so the width reaches scaleWidth and the aspect ratio
     * holds, e.g. 400x300 with 200 gives factor 0.5 and about 200x150; null input is returned as
     * is.
     */
    public static Bitmap scaleMatrxBitmap(Bitmap bitmap, int scaleWidth) {
        if (bitmap == null) {
            return bitmap;
        }
        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) ((scaleWidth + 0.0) / width);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Throws the given Throwable unchanged, whether checked or not, because the cast to T is
     * erased; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
