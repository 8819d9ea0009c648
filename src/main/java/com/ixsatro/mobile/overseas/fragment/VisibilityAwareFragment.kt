/*
 * Works out whether the fragment is really on screen by combining its resumed state, the
 * user-visible hint, its hidden state and a container-hidden flag set from outside into one
 * VISIBLE or INVISIBLE state. The lifecycle callbacks and the hint and hidden callbacks all lead
 * into trySetFragmentVisibleToUser or trySetFragmentInvisibleToUser. Those two run the subclass
 * hooks only when the state actually changes. On each move to invisible, it records whether the
 * app was in the foreground, so later code can tell a return from the background from a switch
 * inside the app.
 */
package com.ixsatro.mobile.overseas.fragment

import androidx.fragment.app.Fragment

import com.common.utils.util.AppStateHelper
import com.ixsatro.mobile.common.logger.Logcat

/**
 * 感知片段对用户的可见性
 *
 * 封装了 {@link #trySetFragmentInvisibleToUser()} 和 {@link #trySetFragmentVisibleToUser()} 方法
 * 对于希望知道它们的可见性变化的片段，更好的解决方案是使用这些方法，而不是使用 {@link #setUserVisibleHint(boolean)} 和 {@link #onHiddenChanged(boolean)}
 *
 * 只是确保 {@link #onFragmentVisibleToUser()} 不会在错误的时间被调用
 */

open class VisibilityAwareFragment : Fragment()
{
    /**
     * Starts as INVISIBLE so that the first onResume that meets every condition fires
     * onFragmentVisibleToUser.
     */
    private var visibility = FragmentVisibility.INVISIBLE

    /**
     * Stays NORMAL until the first move to invisible records a reason.
     */
    private var hiddenReason = HiddenReason.NORMAL

    /**
     * Setting this only stores the flag and does not change visibility; the caller must call
     * trySetFragmentVisibleToUser or trySetFragmentInvisibleToUser afterwards for it to take
     * effect.
     */
    private var mContainerIsHidden = false

    fun trySetFragmentInvisibleToUser()
    {
        // Repeated calls are no-ops, for example onStop after onHiddenChanged(true), so the hook
        // runs once per move to invisible.
        if (visibility != FragmentVisibility.INVISIBLE)
        {
            visibility = FragmentVisibility.INVISIBLE

            onFragmentInvisibleToUser()
        }
    }

    //不处于此页面时调用
    protected open fun onFragmentInvisibleToUser()
    {
        // The hidden reason is recorded only here, so an override must call super to keep
        // isResumedFromBackground and isResumedFromNormal current.
        determineHiddenReason()
    }

    open fun setContainerIsHidden(containerIsHidden: Boolean)
    {
        this.mContainerIsHidden = containerIsHidden
    }

    val isVisibleToUser get() = visibility == FragmentVisibility.VISIBLE

    fun trySetFragmentVisibleToUser()
    {
        if (shouldSetFragmentVisibleToUser())
        {
            visibility = FragmentVisibility.VISIBLE

            onFragmentVisibleToUser()

            Logcat.d(LOG_TAG, "trySetFragmentVisibleToUser可见")
        } else
        {
            Logcat.d(LOG_TAG, "trySetFragmentVisibleToUser不可见")
        }
    }

    protected open fun shouldSetFragmentVisibleToUser(): Boolean
    {
        // Every condition must hold. For example, a resumed pager page whose userVisibleHint is
        // false stays invisible until the hint turns true.
        return visibility != FragmentVisibility.VISIBLE && userVisibleHint && !mContainerIsHidden && !isHidden && isResumed && isAdded
    }


    protected open fun onFragmentVisibleToUser()
    {
    }

    override fun onResume()
    {
        super.onResume()
        Logcat.d(LOG_TAG, "onResume")
        trySetFragmentVisibleToUser()
    }

    override fun onPause()
    {
        super.onPause()
        Logcat.d(LOG_TAG, "onPause")
    }

    override fun onStop()
    {
        super.onStop()
        Logcat.d(LOG_TAG, "onStop")
        // onPause leaves the state unchanged, so the fragment counts as visible until onStop.
        trySetFragmentInvisibleToUser()
    }

    val isResumedFromBackground get() = hiddenReason == HiddenReason.BACKGROUND

    val isResumedFromNormal get() = hiddenReason == HiddenReason.NORMAL

    private fun determineHiddenReason()
    {
        if (AppStateHelper.getInstance().isForeground)
        {
            hiddenReason = HiddenReason.NORMAL
        } else
        {
            hiddenReason = HiddenReason.BACKGROUND
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)
        Logcat.d(LOG_TAG, "执行此处setUserVisibleHint isResumed=$isResumed,isVisibleToUser=$isVisibleToUser")
        // Before resume, the hint is only stored by super; the later onResume reads it through
        // shouldSetFragmentVisibleToUser.
        if (isResumed)
        {
            if (isVisibleToUser)
            {
                trySetFragmentVisibleToUser()
            } else
            {
                trySetFragmentInvisibleToUser()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        Logcat.d(LOG_TAG, "onHiddenChanged isResumed=$isResumed,hidden=$hidden")
        // There is no isResumed check here; the visible path still requires isResumed inside
        // shouldSetFragmentVisibleToUser.
        if (hidden)
        {
            trySetFragmentInvisibleToUser()
        } else
        {
            trySetFragmentVisibleToUser()
        }
    }

    //隐藏原因
    companion object
    {
        enum class HiddenReason
        {
            NORMAL,//正常
            BACKGROUND//背景
        }

        const val LOG_TAG = "VisibilityAwareFragment"

    }


}
