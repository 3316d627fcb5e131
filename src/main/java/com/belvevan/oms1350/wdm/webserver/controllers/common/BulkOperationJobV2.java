package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class BulkOperationJobV2 {

	private boolean bulkOperation;
	private ThreadPoolTaskExecutor wdmBulkTaskExecutor;
	private WdmI18nMessageFactory wdmI18nMessageFactory;

	public boolean isBulkOperation() {
		return bulkOperation;
	}

	public void setWdmBulkTaskExecutor(ThreadPoolTaskExecutor wdmBulkTaskExecutor) {
		this.wdmBulkTaskExecutor = wdmBulkTaskExecutor;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
		this.wdmI18nMessageFactory = wdmI18nMessageFactory;
	}
}
