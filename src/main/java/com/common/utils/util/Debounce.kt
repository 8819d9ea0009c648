package com.common.utils.util

/**
 * Debounce class helper, to make sure [T] value is changed after a period of [delayInMillSeconds]
 */
class Debounce<T>(private val delayInMillSeconds: Long)
{
    var currentTime = 0L
    var valueCallback: ((T)->Unit)? = null

    /**
     * Update [value] instance, and call [valueCallback] function
     * if the interval from the latest time is suitable to [delayInMillSeconds]
     * @return true if updated, and else false
     */
    fun updateValue(value: T): Boolean
    {
        // currentTime starts at 0, so the first call passes. With a 500 ms delay and a last
        // accepted call at 1000, a call at 1400 is dropped and one at 1500 passes. Dropped calls
        // never move the window.
        return if (System.currentTimeMillis() - currentTime < delayInMillSeconds)
        {
            false
        }
        else
        {
            currentTime = System.currentTimeMillis()
            valueCallback?.invoke(value)
            true
        }
    }
}
