package com.common.utils.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * The app-private preferences file [name].
 */
fun Context.sharedPref(name: String): SharedPreferences =
    getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * Stores the string [value] under [key] (written in the background).
 */
fun SharedPreferences.putKeyValue(key: String, value: String) {
    edit().putString(key, value).apply()
}
