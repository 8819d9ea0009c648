/*
 * Extension helpers that read a TextView's or EditText's current text as a String and check
 * whether it is empty.
 */
package com.ixsatro.mobile.overseas.utils.extention

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView


fun TextView.text_t(): String {
    return this.text.toString()
}

/**
 * Whitespace-only text counts as non-empty, because TextUtils.isEmpty checks only for null or zero
 * length.
 */
fun TextView.isEmpty_t(): Boolean {
    return TextUtils.isEmpty(this.text.toString())
}

fun EditText.text_e(): String {
    return this.text.toString()
}

fun EditText.isEmpty_e(): Boolean {
    return TextUtils.isEmpty(this.text.toString())
}
