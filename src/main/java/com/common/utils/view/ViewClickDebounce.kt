package com.common.utils.view

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Drops a click that comes too soon after the previous accepted click on the same view, so a
 * quick double tap opens a page once.
 */
object ViewClickDebounce {

    /** The interval of a view that has not set its own. */
    const val DEFAULT_TIMEOUT_MS = 500L

    private val timeouts = WeakHashMap<View, Long>()
    private val lastClicks = WeakHashMap<View, Long>()

    /**
     * Sets the interval of [view]; null keeps (or goes back to) [DEFAULT_TIMEOUT_MS].
     */
    @JvmStatic
    fun setupViewDebounceTimeout(view: View, timeoutInMillis: Long?) {
        synchronized(this) {
            if (timeoutInMillis == null) timeouts.remove(view) else timeouts[view] = timeoutInMillis
        }
    }

    /**
     * True when this click on [view] comes within the interval of the last accepted one (and is
     * to be ignored); otherwise the click is accepted, recorded, and false is returned.
     */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        view ?: return false
        val now = SystemClock.elapsedRealtime()
        synchronized(this) {
            val timeout = timeouts[view] ?: DEFAULT_TIMEOUT_MS
            val last = lastClicks[view]
            if (last != null && now - last < timeout) {
                return true
            }
            lastClicks[view] = now
            return false
        }
    }
}
