package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One item of a bulk job. performOperation starts the item's request with the item itself as the
 * completion callback; the job waits for that completion before it starts the next item.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public abstract class BulkOperationItemV2 implements OtnDeferredResultCallBack {

	/**
	 * Counts down only once, so an item serves one run. Later waits return true at once, and later
	 * completions only replace result.
	 */
	private final CountDownLatch done = new CountDownLatch(1);
	/**
	 * Written by the completing thread and read by the job thread.
	 */
	private volatile Object result;

	public abstract void performOperation();

	@Override
	public void onCompletion(Object result) {
		this.result = result;
		done.countDown();
	}

	/**
	 * Waits up to tmout milliseconds for the completion; false on timeout.
	 */
	boolean waitForCompletion(long tmout) throws InterruptedException {
		return done.await(tmout, TimeUnit.MILLISECONDS);
	}

	public Object getResult() {
		return result;
	}
}
