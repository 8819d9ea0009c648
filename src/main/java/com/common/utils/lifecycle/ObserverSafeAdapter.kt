package com.common.utils.lifecycle

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * An Rx [Observer] whose callbacks can't crash the stream: a throw from [onSafeNext] or
 * [onSafeError] is printed and goes no further. Subclasses implement [onSafeNext] and may
 * override the rest.
 */
abstract class ObserverSafeAdapter<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    final override fun onNext(t: T) {
        try {
            onSafeNext(t)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    final override fun onError(e: Throwable) {
        try {
            onSafeError(e)
        } catch (inner: Throwable) {
            inner.printStackTrace()
        }
    }

    override fun onComplete() {
    }

    abstract fun onSafeNext(value: T)

    open fun onSafeError(e: Throwable) {
        e.printStackTrace()
    }
}
