/*
 * Null-tolerant Context helpers that find the hosting Activity, check whether notifications are
 * enabled, and copy text to the clipboard. A null receiver gives null or false, and the last two
 * also give false when the system call throws.
 */
package com.common.utils.kotlin

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.common.utils.crash.getValueSafely
import com.common.utils.crash.runSafely

/**
 * ```kotlin
 * this.activity
 * ```
 */
@get:JvmName("activity")
val Context?.activity: Activity?
    get() {
        var targetContext = this
        // Unwraps baseContext layers until an Activity is found; reaching an Application or a
        // non-wrapper Context yields null. E.g. a ContextThemeWrapper around an Activity returns
        // it after one step.
        while (targetContext != null) {
            when (targetContext) {
                is Application -> return null
                is Activity -> return targetContext
            }
            val contextWrapper = targetContext as? ContextWrapper ?: return null
            targetContext = contextWrapper.baseContext
        }

        return null
    }

/**
 * ```kotlin
 * context.areNotificationsEnabled
 * ```
 */
@get:JvmName("areNotificationsEnabled")
val Context?.areNotificationsEnabled: Boolean
    get() {
        if (this == null) {
            return false
        }
        return getValueSafely { NotificationManagerCompat.from(this).areNotificationsEnabled() } ?: false
    }

/**
 * copy text to clip board
 */
fun Context?.copyTextToClipboard(
    text: CharSequence?,
    label: CharSequence? = null
): Boolean {
    if (this == null) {
        return false
    }
    return runSafely {
        val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java)
        // The label defaults to "copy"; the result is still true if no ClipboardManager was found,
        // because the null-safe call does not throw.
        clipboardManager?.setPrimaryClip(ClipData.newPlainText(label ?: "copy", text))
    }
}
