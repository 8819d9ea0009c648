/*
 * Queues file downloads with the system DownloadManager into a given folder, naming each file by
 * the md5 of its URL, and can watch for the completion broadcast. The three-argument download
 * delegates with the receiver turned on. That receiver unregisters itself once its own id
 * completes and then checks the status. The companion helpers read a download's status by id
 * through a single cursor query. checkFileExist combines an on-disk check of the md5-named file
 * with that status, taking the id from a stored string after its dash.
 */
package com.ixsatro.mobile.overseas.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.common.utils.SSDevice
import com.ixsatro.mobile.common.utils.SSFile
import com.ixsatro.mobile.overseas.SSApplication
import java.io.File

class NewDownloadUtil {
    fun download(context: Context, uri: Uri, filePath: String): Long {
        return download(context, uri, filePath, true)
    }

    fun download(context: Context, uri: Uri, filePath: String, isReceiver: Boolean): Long {
        // Stays -1 when nothing is queued: a blank URI or path, a disabled download service, or an
        // exception thrown before enqueue.
        var downloadId: Long = -1
        if (TextUtils.isEmpty(uri.toString()) || TextUtils.isEmpty(filePath)) {
            return downloadId
        }

        try {
            if (!DownloadUtil.canDownloadState(context)) {
                // Download service is disabled: ask the user to enable it
                Toast.makeText(context, "\u4e0b\u8f7d\u670d\u52a1\u4e0d\u53ef\u7528,\u8bf7\u60a8\u542f\u7528", Toast.LENGTH_SHORT).show()
                DownloadUtil.showDownloadSetting(context)
                return downloadId
            }
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(uri)
            // Allow both mobile and Wi-Fi networks
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            // Together with setVisibleInDownloadsUi(false), the download runs with no notification
            // and no entry in the downloads list.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            // MIME type derived from the URL's file extension
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())))
            request.setVisibleInDownloadsUi(false)
            // The same URL always maps to the same file name in filePath, which is the name
            // checkFileExist looks for.
            request.setDestinationUri(Uri.fromFile(File(filePath, SSDevice.Dev.md5(uri.toString()))))
            downloadId = downloadManager.enqueue(request)

            // With false, the caller gets the id at once and must track completion itself, for
            // example through findDownLoadStatus.
            if (!isReceiver) {
                return downloadId
            }

            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // Captured so the receiver is unregistered on the same context it was registered on,
            // since the onReceive parameter shadows the name.
            val registerContext = context
            // The completion broadcast fires for every finished download, so the id check keeps
            // this receiver registered until its own download arrives.
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                    if (id == downloadId && context != null) {
                        registerContext.unregisterReceiver(this)
                        // The Boolean result is not used here, so the call only logs the outcome.
                        checkDownLoadSuccess(context, downloadId)
                    }
                }
            }, filter)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return downloadId
    }

    companion object {
        /**
         * Separates a prefix from the download id in the oldFile string given to checkFileExist.
         */
        val START_LOGIN_SPLIT = "-"

        /**
         * Each of these getters rebuilds its cache path on every access instead of storing it.
         */
        val startLoginFilePath: String
            get() = run {
                return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/startcache/")
            }

        val liveBoxAdFilePath: String
            get() = run {
                return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/livebox/")
            }

        val liveGiftFilePath: String
            get() = run {
                return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/livegift/")
            }

        fun findDownLoadStatus(context: Context, downloadId: Long): Int {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            return getDownloadStatus(downloadId, downloadManager)
        }

        fun checkDownLoadSuccess(context: Context, downloadId: Long): Boolean {
            Logcat.d("NewDownloadUtil", "\u4e0b\u8f7did=" + downloadId)
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val status = getDownloadStatus(downloadId, downloadManager)
            Logcat.d("NewDownloadUtil", "\u4e0b\u8f7d\u72b6\u6001=" + status)
            // Only STATUS_SUCCESSFUL returns true. Any other status, including -1 when the query
            // finds nothing, returns false.
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                Logcat.d("NewDownloadUtil", "\u4e0b\u8f7d\u6210\u529f")
                return true
            }
            return false
        }

        /**
         * Reads COLUMN_STATUS from the first row that matches the id. Returns -1 when there is no
         * row or anything throws; the finally block closes the cursor even after the early return.
         */
        fun getDownloadStatus(downloadId: Long, downloadManager: DownloadManager): Int {
            try {
                val query = DownloadManager.Query().setFilterById(downloadId)
                var cursor: Cursor? = null
                try {
                    cursor = downloadManager.query(query)
                    if (cursor != null && cursor.moveToFirst()) {
                        return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    }
                } finally {
                    if (cursor != null) cursor.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return -1
        }

        /**
         * Example: oldFile "abc-42" splits into ["abc", "42"], and id 42 is checked only if a file
         * named md5(downloadFile) exists in filePath. An empty oldFile, a missing file or no dash
         * gives false.
         */
        fun checkFileExist(oldFile: String, filePath: String, downloadFile: String): Boolean {
            return if (TextUtils.isEmpty(oldFile)) {
                false
            } else {
                // The part after the split marker holds the download id
                val ss = oldFile.split(START_LOGIN_SPLIT)
                // The size check guards ss[1]. With more than one dash, only the second piece is
                // used as the id.
                if (SSFile.checkFileIsExist(filePath, SSDevice.Dev.md5(downloadFile)) && ss.size > 1) {
                    val instance = SSApplication.getInstance()
                    checkDownLoadSuccess(instance, Utils.parseLong(ss[1]))
                } else {
                    false
                }
            }
        }
    }
}
