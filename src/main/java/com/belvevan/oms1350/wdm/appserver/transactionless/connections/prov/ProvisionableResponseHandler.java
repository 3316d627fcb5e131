/*
 * Response handler that attaches itself as a listener to a ListenableFuture of WdmResponse. Result
 * handling is left to WdmResponseHandlerImpl, which is called back on the given executor when the
 * future completes.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseHandlerImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Locale;

public class ProvisionableResponseHandler extends WdmResponseHandlerImpl {

    public ProvisionableResponseHandler(WdmOperation operation, WdmI18nMessageFactory i18n, Locale locale) {
        super(operation, i18n, locale);
    }

	public void addListener(ListenableFuture<WdmResponse> future, ListeningExecutorService executorService) {
    	// The future is stored first because Guava may run the listener as soon as it is added if
    	// the future is already done, and the handler needs the future available when it runs.
    	this.setFuture(future);
        // The handler itself is the Runnable, so WdmResponseHandlerImpl's run logic executes on
        // executorService.
        future.addListener(this, executorService);
    }
}
