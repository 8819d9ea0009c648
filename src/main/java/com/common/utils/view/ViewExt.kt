package com.common.utils.view

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.FragmentActivity
import com.common.utils.crash.Result
import com.common.utils.kotlin.activity
import com.common.utils.kotlin.asFragmentActivity

/**
 * Extension mothed to find the child view in the current view
 */
fun <T : View> View.child(viewId: Int): T? {
    return findViewById<T>(viewId)
}

/**
 * Extension mothed to let's host view doesn't intercept touch event
 */
fun View.requestDisallowInterceptTouchEvent() {
    ((this as? ViewParent) ?: parent)?.requestDisallowInterceptTouchEvent(true)
}

/**
 * Method to get the final view rectangle in the screen
 */
fun View.getVisibleRect(): Rect {
    val rect = Rect()
    // The boolean result is ignored, and it is false when no part of the view is visible.
    getGlobalVisibleRect(rect)
    return rect
}

/**
 * Method used to check whether [anotherView] intersects with this view
 * @return true if there is the view intersection area, and else false
 */
fun View.isIntersectedWith(anotherView: View): Boolean {
    return getVisibleRect().intersect(anotherView.getVisibleRect())
}

/**
 * Extension method for show the view whether it is invisible or gone
 */
fun View?.makeVisible() {
    this?.visibility = View.VISIBLE
}

/**
 * Extension method for a view whether it is visible or gone
 */
fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Extension method for a view whether it is visible or invisible
 */
fun View?.makeGone() {
    this?.visibility = View.GONE
}

/**
 * Extendsion method for a view
 * @return true if the view is set as visible, and false when the view is set as gone or invisible
 */
fun View?.isVisible(): Boolean {
    // A null view counts as not visible.
    return this != null && visibility == View.VISIBLE
}

/**
 * Set current view height and width as [ViewGroup.LayoutParams.WRAP_CONTENT]
 */
fun View.wrapContent() {
    setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Set view layout params with two params [width] and [height]
 */
fun View?.setWidthAndHeight(width: Int, height: Int) {
    // If layoutParams is null, the size is not set, but a layout is still requested.
    this?.layoutParams?.width = width
    this?.layoutParams?.height = height
    this?.requestLayout()
}

/**
 * Set the current view width
 */
fun View?.setWidth(width: Int) {
    this?.layoutParams?.width = width
    this?.requestLayout()
}

/**
 * Set the current view with the [height]
 */
fun View?.setHeight(height: Int) {
    this?.layoutParams?.height = height
    this?.requestLayout()
}

/**
 * Set view OnClickListener to the view
 */
fun View.doOnClick(action: ((View) -> Unit)) {
    // This replaces any click listener already set on the view.
    this.setOnClickListener {
        action.invoke(it)
    }
}

/**
 * Set paddingTop for the current view
 */
fun View?.setPaddingTop(newPaddingTop: Int) {
    if (this == null) return
    setPadding(paddingLeft, newPaddingTop, paddingRight, paddingBottom)
}

/**
 * Get layoutInflater from current view's context
 */
fun View.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * Get the activity hosting the view, or null if it can't be resolved
 */
fun View?.getHostActivity(): Activity? {
    if (this == null) {
        return null
    }
    // Any Throwable from resolving the activity is logged and turned into a null result.
    val result = try {
        Result(this.context.activity, null)
    } catch (e: Throwable) {
        e.printStackTrace()
        Result<Activity>(null, e)
    }
    return result.value
}

fun View?.getHostFragmentActivity(): FragmentActivity? {
    return getHostActivity()?.asFragmentActivity()
}

/**
 * Set debounced OnClick listener to the current view, to prevent
 * from monkey user action
 */
fun View?.setDebouncedOnClickListener(
    debounceTimeOutInMills: Long? = null,
    onClickListener: ((View) -> Unit)?,
) {
    // A null view or listener returns early and leaves any existing click listener in place.
    this ?: return
    onClickListener ?: return
    // The timeout is registered for this view before the listener is set, so isFastClick can use
    // it from the first click.
    ViewClickDebounce.setupViewDebounceTimeout(this, debounceTimeOutInMills)
    this.setOnClickListener {
        if (ViewClickDebounce.isFastClick(it).not())
            onClickListener.invoke(it)
    }
}

/**
 * Set debounced OnClick listener to the current view
 */
fun View?.setDebouncedOnClickListener(onClickListener: ((View) -> Unit)?) {
    this.setDebouncedOnClickListener(null, onClickListener)
}

/**
 * Method to invoke [runnable] when view is detached
 */
fun View?.onDetachedFromWindow(runnable: (() -> Unit)?) {
    this ?: return
    runnable ?: return

    this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
        }

        override fun onViewDetachedFromWindow(v: View?) {
            runnable.invoke()
            // The listener removes itself after the first detach, so the runnable runs only once
            // even if the view is attached and detached again.
            v?.removeOnAttachStateChangeListener(this)
        }
    })
}
