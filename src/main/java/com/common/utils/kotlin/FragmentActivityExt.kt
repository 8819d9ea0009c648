/*
 * Fetches a ViewModel scoped to the activity, and casts a Context to FragmentActivity, giving null
 * when it is not one.
 */
package com.common.utils.kotlin

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

@JvmName("viewModel")
fun <T : ViewModel> FragmentActivity.viewModel(clazz: Class<T>): T =
    ViewModelProviders.of(this).get(clazz)

@JvmName("asFragmentActivity")
fun Context.asFragmentActivity() = this as? FragmentActivity
