package com.common.utils.gson

/**
 * Static entry points to the Gson helpers of GsonUtil.kt, for Java callers and for the
 * extensions there.
 */
object GsonUtil {

    /** [json] parsed into [classOfT], or null when either is null or the JSON does not parse. */
    @JvmStatic
    fun <T> json2Obj(json: String?, classOfT: Class<T>?): T? =
        com.common.utils.gson.json2Obj(json, classOfT)

    /** [obj] as JSON, or null when it is null or can't be written. */
    @JvmStatic
    fun obj2Json(obj: Any?): String? = obj.toJson()
}
