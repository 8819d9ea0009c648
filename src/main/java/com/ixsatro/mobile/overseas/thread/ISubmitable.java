/*
 * Contract for a named task runner that runs a Runnable at once, after a delay or repeatedly at a
 * period, and exposes its executors.
 */
package com.ixsatro.mobile.overseas.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface ISubmitable {

	public void submit(Runnable r);

	public Future submit(Runnable command, long delay, long period, TimeUnit unit);

	public Future submit(Runnable command, long delay, TimeUnit unit);

	public String getName();

	ExecutorService getExecutorService();

	Executor getExecutor();
}
