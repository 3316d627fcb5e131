package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * A bulk job: its items run one after the other on the bulk task executor, each waiting for the
 * completion of the one before. While an item runs, isBulkOperation() is true on that thread, so
 * the controllers carry out its work directly instead of starting another job.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class BulkOperationJobV2 {

	static final Logger log = LoggerFactory.getLogger(BulkOperationJobV2.class);

	/** How long one item may take before the job goes on with the next, in milliseconds. */
	private static final long ITEM_TIMEOUT = 600000;

	/**
	 * Per thread, so the flag marks only the executor thread that is running the job.
	 */
	private static final ThreadLocal<Boolean> inBulk = new ThreadLocal<Boolean>();

	private final WdmOperation operation;
	private final List<BulkOperationItemV2> items = new ArrayList<BulkOperationItemV2>();
	private ThreadPoolTaskExecutor wdmBulkTaskExecutor;
	private WdmI18nMessageFactory wdmI18nMessageFactory;

	public BulkOperationJobV2(WdmOperation operation) {
		this.operation = operation;
	}

	public static boolean isBulkOperation() {
		return Boolean.TRUE.equals(inBulk.get());
	}

	public void setWdmBulkTaskExecutor(ThreadPoolTaskExecutor wdmBulkTaskExecutor) {
		this.wdmBulkTaskExecutor = wdmBulkTaskExecutor;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
		this.wdmI18nMessageFactory = wdmI18nMessageFactory;
	}

	public void add(BulkOperationItemV2 item) {
		items.add(item);
	}

	/**
	 * Submits the job to the bulk task executor and returns at once.
	 */
	public void start() {
		// All items must be added before this call, because items is a plain list read by the
		// executor thread.
		wdmBulkTaskExecutor.execute(this::run);
	}

	private void run() {
		// Set before the first item so that its performOperation already sees isBulkOperation() as
		// true.
		inBulk.set(Boolean.TRUE);
		int failed = 0;
		try {
			for (BulkOperationItemV2 item : items) {
				try {
					item.performOperation();
					// A timed-out item counts as failed and the job moves on. A late completion is
					// still recorded on that item.
					if (!item.waitForCompletion(ITEM_TIMEOUT)) {
						log.warn("bulk job {}: item {} did not complete in time", operation.getRequestId(), item);
						failed++;
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					// Stops the job: the remaining items do not run and no summary is logged, but
					// finally still clears the flag.
					return;
				} catch (RuntimeException e) {
					log.error("bulk job {}: item {} failed", operation.getRequestId(), item, e);
					failed++;
				}
			}
		} finally {
			// Pool threads are reused, so a flag left behind would mark unrelated later tasks as
			// bulk.
			inBulk.remove();
		}
		log.info("bulk job {} done: {} items, {} failed", operation.getRequestId(), items.size(), failed);
	}
}
