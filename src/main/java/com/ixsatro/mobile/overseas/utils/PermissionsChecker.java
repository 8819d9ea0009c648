package com.ixsatro.mobile.overseas.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests for one activity. Requests use request code
 * {@link #REQUEST_CODE} (0); the activity hands the result back to
 * {@link #hasAllPermissionsGranted(int[])}.
 */
public class PermissionsChecker {

    public static final int REQUEST_CODE = 0;

    private final Activity mActivity;
    private boolean mAllGranted;

    public PermissionsChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * For the photo chooser: true when camera and storage are granted; otherwise asks for the
     * missing ones and returns false.
     */
    public static boolean checkPermissions(PermissionsChecker checker) {
        String[] permissions = checker.getPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checker.lacksPermissions(permissions)) {
            checker.requestPermissions(permissions);
            return false;
        }
        checker.allPermissionsGranted();
        return true;
    }

    /**
     * The permissions to ask for on this Android version: storage reads become the media-images
     * permission from Android 13, and storage writes need no permission from Android 11.
     */
    public String[] getPermissions(String... permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                continue;
            }
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                p = Manifest.permission.READ_MEDIA_IMAGES;
            }
            if (!out.contains(p)) {
                out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }

    /** True when any of the permissions is not granted. */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
    }

    /** True when every result of a permission request is a grant. */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /** Records that the permissions asked for are all granted. */
    public void allPermissionsGranted() {
        mAllGranted = true;
    }

    /** Whether the system would show a rationale (the user denied once without "don't ask again"). */
    public boolean isShouldShow(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
    }

    /** True when the camera permission is granted and the camera can be opened. */
    public boolean cameraIsCanUse() {
        if (lacksPermission(Manifest.permission.CAMERA)) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** True when the app may record audio. */
    public boolean isHasRecordPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
