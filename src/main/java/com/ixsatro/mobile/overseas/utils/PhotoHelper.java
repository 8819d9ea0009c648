/*
 * Picks an image through the system chooser and turns it into a JPEG file in the app's cache
 * directory. choosePhoto launches the chooser and raises a pending flag. onActivityResult,
 * forwarded by the activity, only acts on the matching request while that flag is set. process
 * then copies the content to a cache file, decodes it scaled down, optionally rotates and crops
 * it, and compresses it. The outcome goes to the CallBack, so the builder-style setters belong
 * before choosePhoto; the pending flag is carried across activity recreation through the
 * saved-state Bundle.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo from the gallery and hands back a JPEG file made from it: turned
 * upright from its EXIF data, optionally cropped to a centred square, and compressed to the set
 * quality and size. The activity forwards {@code onActivityResult} and
 * {@code onSaveInstanceState} to it.
 */
public class PhotoHelper {

    public interface CallBack {
        void done(File file);

        void error(Exception e);
    }

    /**
     * Tells this helper's result apart from the activity's other requests, so the activity can
     * forward every result here.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 0x5101;
    private static final String STATE_KEY = "PhotoHelper.pending";

    private final Activity mActivity;
    private boolean mAutoRotate;
    private int mQuality = 90;
    private int mMaxFileSizeKB;
    private boolean mCropping;
    private CallBack mCallBack;
    /**
     * True from a successful launch until the matching result arrives; restored in the constructor
     * so a result delivered after recreation is still handled.
     */
    private boolean mPending;

    public PhotoHelper(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        if (savedInstanceState != null) {
            mPending = savedInstanceState.getBoolean(STATE_KEY, false);
        }
    }

    public PhotoHelper autoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
        return this;
    }

    /** JPEG quality, 0-100. */
    public PhotoHelper quality(int quality) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        mQuality = Math.max(0, Math.min(100, quality));
        return this;
    }

    /** Upper size of the result file; 0 for no limit. */
    public PhotoHelper maxFileSizeKB(int maxFileSizeKB) {
        mMaxFileSizeKB = maxFileSizeKB;
        return this;
    }

    /** Crop the picture to a centred square. */
    public PhotoHelper cropping(boolean cropping) {
        mCropping = cropping;
        return this;
    }

    public PhotoHelper callback(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /** Opens the system picker for an image. */
    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_PHOTO);
            // Set only after the launch returned; if startActivityForResult throws, the flag stays
            // false and error is called instead.
            mPending = true;
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(STATE_KEY, mPending);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_PHOTO || !mPending) {
            return;
        }
        // Cleared before the result is checked, so a cancel also ends the pending state and a
        // repeated delivery is ignored.
        mPending = false;
        // A cancelled or empty result returns silently: neither done nor error is called.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File result = process(data.getData());
            if (mCallBack != null) {
                mCallBack.done(result);
            }
        } catch (Exception e) {
            // IOException or runtime exceptions from copying, decoding or writing reach error, and
            // done is not called.
            fail(e);
        }
    }

    private void fail(Exception e) {
        if (mCallBack != null) {
            mCallBack.error(e);
        }
    }

    private File process(Uri uri) throws IOException {
        File dir = mActivity.getCacheDir();
        // Fixed name, so each run overwrites the same copy; it is deleted only when processing
        // gets to the end.
        File source = new File(dir, "photo_helper_source.jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(source)) {
            // A null stream becomes an IOException so it takes the same error path as a failed
            // read.
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        // The local copy lets both BitmapFactory and ExifInterface read by path; 1280 caps the
        // longer side, e.g. a 4000 x 3000 photo decodes at 1000 x 750.
        Bitmap bitmap = getBitmap(source, 1280);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        if (mAutoRotate) {
            // BitmapFactory ignores EXIF orientation, so the degree is read from the copied file
            // and applied here.
            bitmap = rotate(bitmap, readDegree(source.getAbsolutePath()));
        }
        if (mCropping) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Example: 1000 x 750 gives size 750, x offset 125 and y offset 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        byte[] bytes = compress(bitmap, mQuality, mMaxFileSizeKB);
        // The timestamp gives each result its own file; only the source copy is deleted here.
        File result = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(result)) {
            out.write(bytes);
        }
        source.delete();
        return result;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to normal, and flip or transpose values fall to 0, so only
            // pure rotations are undone.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees the width and height swap; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** JPEG bytes at the given quality, lowered step by step until within maxKb (0: no limit). */
    private static byte[] compress(Bitmap bitmap, int quality, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
        // Size is compared in whole KB by integer division, so 200.9 KB passes a limit of 200.
        // From quality 90 the steps are 80, 70 … 10, and the loop stops at the first fit or once q
        // is 10 or less.
        while (maxKb > 0 && baos.size() / 1024 > maxKb && q > 10) {
            q -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Decodes the file scaled down by powers of two until its longer side is at most maxSize
     * pixels; null when it is not an image.
     */
    public static Bitmap getBitmap(File file, int maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // If the file is not an image the bounds stay at -1, the loop does not run and the second
        // decode returns null.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: longer 4000 with maxSize 1280 gives 4000 → 2000 → 1000, so sample is 4; maxSize
        // 0 disables scaling.
        while (maxSize > 0 && longer / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The bitmap made small enough that its JPEG is at most maxKb: first the quality is lowered,
     * then the picture is scaled down.
     */
    public static Bitmap imageCompressL(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        byte[] bytes = compress(current, 100, maxKb);
        // Each pass keeps 3/4 of each side, about 56% of the pixels, and stops once either side is
        // 16 px or less.
        while (maxKb > 0 && bytes.length / 1024 > maxKb && current.getWidth() > 16 && current.getHeight() > 16) {
            current = Bitmap.createScaledBitmap(current, current.getWidth() * 3 / 4, current.getHeight() * 3 / 4, true);
            bytes = compress(current, 100, maxKb);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
