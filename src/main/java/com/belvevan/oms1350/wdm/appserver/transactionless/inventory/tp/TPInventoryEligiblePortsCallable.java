/*
 * Fetches the eligible connection end TPs of one network element on a worker thread. The
 * constructor builds a new by-NE-name filter from the caller's filter, using this NE's id, name
 * and model, and captures the caller's MDC request id. setTpBrowser must be called before call(),
 * which uses that browser without a null check. call() restores the MDC id on the worker thread,
 * queries the browser with the copied filter, logs elapsed time and record count, and returns the
 * browser's response unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.concurrent.Callable;

import org.slf4j.MDC;

class TPInventoryEligiblePortsCallable implements Callable<TPBrowserResponse>, MDCkeys{
    
    /**
     * Holds the "otn.request.id" MDC value read on the thread that constructed this callable, not
     * the one that runs it.
     */
    String  mdckey;
    String  tid;
    long    neId;
    WdmRequest req;
    /**
     * Each callable owns its own filter instance, so the browser gets a separate request object
     * per NE instead of the shared original.
     */
    TPBrowserRequest cloneFilter;
    TPBrowser tpBrowser;
    
    //=====================================================================================================
    public TPInventoryEligiblePortsCallable ( NetworkElement ne, WdmRequest req, TPBrowserRequest originalFilter ) {
        this.tid  = ne.getNeName();
        this.neId = ne.getNeId();
        this.req  = req;
        
        this.cloneFilter                      = new TPBrowserRequest();
        // Type 4 selects by NE name, so the browser narrows to this one NE even when the original
        // request was by node (type 5).
        this.cloneFilter.requestType          = 4;
        // The NE id and name come from the network element, overriding whatever the original
        // filter held for them.
        this.cloneFilter.neId                 = neId;  
        this.cloneFilter.nprId                = originalFilter.nprId;
        this.cloneFilter.neName               = tid;
        this.cloneFilter.neModel              = ne.getNeModel();
        this.cloneFilter.xosNEName            = originalFilter.xosNEName;
        this.cloneFilter.nodeName             = originalFilter.nodeName;
        this.cloneFilter.tpId                 = originalFilter.tpId;
        this.cloneFilter.tpName               = originalFilter.tpName;
        this.cloneFilter.tpDisplayLabel       = originalFilter.tpName;
        this.cloneFilter.tpDisplayLabel       = originalFilter.tpDisplayLabel;
        this.cloneFilter.toSupportConnectionRate = originalFilter.toSupportConnectionRate ;// requested connection rate
        this.cloneFilter.ofPhysicalLayerRate  = originalFilter.ofPhysicalLayerRate; // port's physical rate
        this.cloneFilter.objectType           = originalFilter.objectType;
        this.cloneFilter.container            = originalFilter.container;
        this.cloneFilter.isAsymmetric         = originalFilter.isAsymmetric;
        this.cloneFilter.isLogicalLink        = originalFilter.isLogicalLink;
        this.cloneFilter.supportinRate       = originalFilter.supportinRate;
        this.cloneFilter.showallports         = originalFilter.showallports;
        this.cloneFilter.isUnterminated       = originalFilter.isUnterminated;
        this.cloneFilter.isUnterminated_portSelection = originalFilter.isUnterminated_portSelection;
        this.cloneFilter.portLabel            = originalFilter.portLabel;
        
        // keep the caller's request id so the worker thread logs under it
        this.mdckey = MDC.get( "otn.request.id" );
    }
    
    public TPBrowser getTpBrowser() {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowser tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    @Override
    public TPBrowserResponse call() throws Exception {
        // MDC is thread-local and pool threads are reused, so the captured id is put on every run
        // to replace whatever an earlier task left on this thread.
        MDC.put( "otn.request.id", mdckey);
        req.getLogger().debug( "{}.call(): ports for ne={}/{} - processing started in thread: {}",
                          this.getClass().getSimpleName(),
                          tid, neId,                                                             
                          Thread.currentThread().getName() );
        long startTime = System.currentTimeMillis();   
        // Any exception thrown here reaches the submitting code through Future.get, where
        // getTPsByNeName logs it and moves on to the next NE.
        TPBrowserResponse tpRsp = getTpBrowser().getAllEligibleConnectionEndTPs( req, this.cloneFilter );
        
        long elapsedTime = System.currentTimeMillis() - startTime;
        // noRecords stays 0 when the response or its TP list is null, and it is used only for the
        // log line.
        int noRecords = 0;
        if ( tpRsp != null && tpRsp.getTPList() != null )
            noRecords = tpRsp.getTPList().size();

        req.getLogger().debug( "{}.call(): ports for ne={}/{} - processing complete time({}) noRecords({}) for thread: {}",
                                    this.getClass().getSimpleName(),
                                    tid, neId,
                                    elapsedTime, noRecords,
                                   Thread.currentThread().getName() );
        // A null response is passed through as is, and the caller skips it when merging.
        return tpRsp;
    }

}
