/*
 * Converts between JSON and objects through shared Gson instances, returning null rather than
 * throwing on null input or failure.
 */
package com.common.utils.gson

import com.common.utils.crash.getValueSafely
import com.google.gson.Gson
import com.google.gson.GsonBuilder

val gson = Gson()

/**
 * Built on first access, and writes characters such as < and & without escaping them.
 */
val htmlSafeGson by lazy {
    GsonBuilder().disableHtmlEscaping().create()
}

fun <T> json2Obj(
    json: String?,
    classOfT: Class<T>?
): T? = if (json == null) {
    null
} else if (classOfT == null) {
    null
} else {
    getValueSafely { gson.fromJson(json, classOfT) }
}

fun <T> String?.deserializeAs(
    clazz: Class<T>
): T? = if (this == null) null else GsonUtil.json2Obj(this, clazz)

fun Any?.toJson(): String? = if (this == null) null else getValueSafely {
    gson.toJson(this)
}

/**
 * A null receiver or failed serialization both become an empty string.
 */
fun Any?.toNonNullJson(): String = toJson() ?: ""
