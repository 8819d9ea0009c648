/*
 * Wraps RxJava timers: a one-shot delay, plus repeating intervals in milliseconds or seconds. Each
 * timer subscribes on the io scheduler and delivers its ticks on the Android main thread. Each is
 * bound to the given lifecycle provider, so it ends with that lifecycle. Every subscription stores
 * its Disposable in the one mDisposable field, so cancel stops only the most recently started
 * timer, and starting a new timer does not stop an earlier one.
 */
package com.common.utils.util;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    /**
     * Overwritten by each new subscription on this instance.
     */
    private Disposable mDisposable;
    /**
     * milliseconds毫秒后执行next操作
     *
     * @param milliseconds
     * @param rxAction     回调
     */
    public void timer(long milliseconds, LifecycleProvider<Lifecycle.Event> provider, final RxResultAction rxAction) {
        // Emits a single value, 0, after the delay, then completes.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindToLifecycle())//在指定的生命周期取消订阅
                .subscribe(new io.reactivex.rxjava3.core.Observer<Long>() {
                    // Holds this subscription's own Disposable, so onComplete disposes exactly it
                    // even after a later call has replaced mDisposable.
                    private Disposable mOwn;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mOwn = disposable;
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // cancel disposes whatever mDisposable holds now, which is the latest
                        // subscription started on this instance.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        mOwn.dispose();
                    }
                });
    }

    /**
     * 每隔milliseconds毫秒后执行next操作
     *
     * @param milliseconds
     * @param rxAction     回调
     */
    public void intervalMilliSeconds(long delay, long milliseconds, LifecycleProvider<Lifecycle.Event> provider, final RxResultAction rxAction) {
        // The first tick comes after delay, then one every milliseconds, carrying the values 0, 1,
        // 2 and so on.
        Observable.interval(delay, milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindToLifecycle())//在指定的生命周期取消订阅
                .subscribe(new io.reactivex.rxjava3.core.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // An interval never completes by itself; it reaches here when the
                        // lifecycle binding ends the stream.
                        cancel();
                    }
                });
    }

    /**
     * 每隔second秒后执行next操作
     *
     * @param seconds
     * @param rxAction 回调
     */
    public void intervalSeconds(long delay, long seconds, LifecycleProvider<Lifecycle.Event> provider, final RxResultAction rxAction) {
        Observable.interval(delay, seconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindToLifecycle())//在指定的生命周期取消订阅
                .subscribe(new io.reactivex.rxjava3.core.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    public void cancel() {
        // The guard makes repeated calls, and calls before any timer has started, do nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface RxResultAction {
        /**
         * Receives the tick value: always 0 for timer, and the running count for the interval
         * methods.
         */
        void action(long number);
    }
}
