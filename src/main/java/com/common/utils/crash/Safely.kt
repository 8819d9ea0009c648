/*
 * Runs a lambda inside a catch-all for Throwable, prints any stack trace, and reports the outcome
 * as a Result, a value or a flag.
 */
package com.common.utils.crash

inline fun <R> getSafely(
    getAction: () -> R
): Result<R?> = try {
    Result(getAction.invoke(), null)
} catch (e: Throwable) {
    e.printStackTrace()
    Result(null, e)
}

/**
 * A null return cannot tell a thrown exception from a lambda that returned null.
 */
inline fun <R> getValueSafely(
    getValueAction: () -> R
): R? = try {
    Result(getValueAction.invoke(), null)
} catch (e: Throwable) {
    e.printStackTrace()
    Result(null, e)
}.value

inline fun runSafely(
    block: () -> Unit
): Boolean = try {
    Result(block.invoke(), null)
} catch (e: Throwable) {
    e.printStackTrace()
    Result(null, e)
}.isSuccessful()
