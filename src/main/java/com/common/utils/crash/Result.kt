/*
 * Pairs a result value with any thrown exception; success means no exception.
 */
package com.common.utils.crash

data class Result<out R>(
    val value: R?,
    val exception: Throwable?
) {
    fun isSuccessful() = exception == null
}
