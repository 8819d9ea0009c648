/*
 * Callback that receives the Bitmap that FrescoUtils.getBitmap produces from a fetched image.
 */
package com.ixsatro.mobile.overseas.utils;

import android.graphics.Bitmap;

public interface IDownloadImgSuccess {
    public void downloadSuccess(Bitmap bitmap);
}
