package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Looks at the filter's requestType (by node = 5, by NE name = 4) to determine the set of NEs,
 * then collects the eligible connection end TPs of those NEs from the TP browser.
 *
 */
public class TPInventoryEligiblePorts {

    static final Logger log = LoggerFactory.getLogger(TPInventoryEligiblePorts.class);

    TPBrowser tpBrowser;
    NEBrowser neBrowser;
    
    private ThreadPoolExecutor threadPoolExecutor;

    //--------------------------------------------------------------------
    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
    public void setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
    }

    // ----------------------------------------------------------------------
    public TPBrowser getTpBrowser() {
        return tpBrowser;
    }

    // ----------------------------------------------------------------------
    public void setTpBrowser(TPBrowser browserIn) {
        this.tpBrowser = browserIn;
    }
    // ----------------------------------------------------------------------
    public void setOtnNEBrowser( NEBrowser c ) {
        this.neBrowser = c;
    }

    // ----------------------------------------------------------------------
    public NEBrowser getOtnNEBrowser() {
        return this.neBrowser;
    }
    /**
     * Looks at the filter's requestType (by node = 5, by NE name = 4) to find the NEs,
     * then retrieves the eligible connection end TPs for each of them
     * (in parallel when more than one NE was found).
     * @param req the request
     * @param filter the TP filter
     * @return the collected TPs
     */
    public TPBrowserResponse getAllEligibleConnectionEndTPs( WdmRequest req, TPBrowserRequest filter ) {

        StringBuilder dbg = new StringBuilder(500);
        
        dbg.append(  "TPInventoryEligiblePorts.getAllEligibleConnectionEndTPs: " );
        dbg.append(  "userLabel(" ); dbg.append( req.getUserLabel() ); dbg.append(") " );
        long   neId          = filter.neId;
        String tid           = filter.neName;
        String nodename      = filter.nodeName;
        int    ptpRate       = filter.ofPhysicalLayerRate; 
        String toSupportRate = filter.toSupportConnectionRate;
        Long   nprId         = filter.nprId;

        dbg.append( "rate("    ); dbg.append( toSupportRate ); dbg.append(") " );
        dbg.append( "ptpRate(" ); dbg.append( ptpRate       ); dbg.append(") " );
        TPBrowserResponse resp = new TPBrowserResponse(); 
        List<NetworkElement> neList = null;
        
        // Only request types 5 (by node) and 4 (by NE name) fill neList; any other type leaves it
        // null, and the loop below then throws a NullPointerException.
        if ( filter.requestType == 5 ) {
            dbg.append( "filter(byNode) " );
            // An NE name takes precedence over the node name; either one only serves to resolve
            // nprId, which then selects every NE of that node.
            if ( tid != null && tid.trim().length() > 0 ) {

                // we have to consider the possibility that nodename was passed as tid
                NEBrowserRequest  neReq = new NEBrowserRequest();
                neReq.setNeName( tid );
                NEBrowserResponse neRsp = getOtnNEBrowser().getNetworkElementByName( neReq );             
                if ( neRsp != null ) neList =  neRsp.getNeList();
                // we found NO NEs that correspond to that tid. Build error message and return error
                if ( neList == null || neList.size() == 0 ) {
                    dbg.append(" ** no NEs found for ne(").append(tid).append(")" ); 
                    if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                    throw new RuntimeException("I18N_INPUT_UNKNOWN_1  tid="+tid);
                }
                // take the node id of the first matching NE
                NetworkElement nel = neList.get(0);
                // Overwrites the nprId from the filter, so a name that resolves always wins over a
                // node id passed in.
                nprId = nel.getNprNodeId();
                
            }
            else if ( nodename != null && nodename.trim().length() > 0 ) {
                // let us now get a list of NEs corresponding to that nodename
                NEBrowserRequest neReq = new NEBrowserRequest();
                neReq.setNeName( nodename );            
                NEBrowserResponse neRsp = getOtnNEBrowser().getNetworkElementByName( neReq );
                if ( neRsp != null ) neList =  neRsp.getNeList();
                // if we did not find ANY NEs in one specific nodename, retry and otherwise return 0 
                if ( neList == null || neList.size() == 0 ) {
                    dbg.append("\n").append(" - no NEs found for node(").append(nodename).append(")" ); 
                    if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                    // we did not find ANY NEs for that nodename
                    // lets try "<NODE_NAME>#OCS"
                    neReq = new NEBrowserRequest();
                    // The second lookup uses the node name with "#OCS" appended; if both lookups
                    // find nothing, the caller gets an empty response instead of an error.
                    neReq.setNeName( nodename + "#OCS" );            
                    neRsp = getOtnNEBrowser().getNetworkElementByName( neReq );
                    if ( neRsp != null ) neList =  neRsp.getNeList();
                    if ( neList == null || neList.size() == 0 ) {
                        dbg.append("\n").append(" - 2nd attempt to find NEs with node(").append( neReq.getNeName() ).append(") failed - returning 0 ports");
                        if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                        return resp; // empty
                    }
                }
                // take the node id of the first matching NE
                NetworkElement nel = neList.get(0);
                nprId = nel.getNprNodeId();
            }// end find NEs by nodename
                
            // Now get a list of ALL NEs corresponding to our nprId
            if ( nprId != null && nprId >= 0 ) {
                NEBrowserRequest neReq = new NEBrowserRequest();
                neReq.setNprNodeId( nprId );            
                NEBrowserResponse neRsp = getOtnNEBrowser().getNetworkElementsByNprNodeId( neReq );
                // Clears the name lookup result so that only the NEs of the node id count; an
                // empty list from this lookup is accepted and yields an empty response.
                neList =  null;
                if ( neRsp != null ) neList =  neRsp.getNeList();
                if ( neList == null ) {
                    dbg.append(" ** no NEs found for node id(").append(nprId).append(")" ); 
                    if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                    throw new RuntimeException("I18N_INPUT_UNKNOWN_1  nprid("+nprId+")");
                }
            }// end find NEs by nprId
            StringBuilder ldbg = new StringBuilder(500);
            ldbg.append(  dbg.toString() ); 
            ldbg.append(  "- all Network Elements for node("  ); ldbg.append( nprId ); ldbg.append(") " );
            ldbg.append(  "foundNEs("  ); ldbg.append( neList.size() ); ldbg.append(") " );
            int count = 1;
            for ( NetworkElement n : neList ) {
                ldbg.append("\n");
                ldbg.append(count++); ldbg.append(". ");
                ldbg.append( n.getNeName() ); ldbg.append("("); ldbg.append( n.getNeId() ); ldbg.append(")");
                ldbg.append( " model:"); ldbg.append( n.getNeModel() );
            }
            if ( req.getLogger().isInfoEnabled() ) req.getLogger().info( ldbg.toString() );

        }// end filter.requestType(isByNode)
        else if ( filter.requestType == 4  ) {
            dbg.append( "filter(byNEName) " );
            if ( tid == null || tid.trim().length() == 0 ) {
                dbg.append(" - missing NE name"); 
                if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NE_NAME");
            }
            
            NEBrowserRequest neReq = new NEBrowserRequest();
            neReq.setNeName( tid );
            NEBrowserResponse neRsp = getOtnNEBrowser().getNetworkElementByName( neReq );             
            if ( neRsp != null ) neList =  neRsp.getNeList();
            // we found NO NEs that correspond to that tid. Build error message and return error
            if ( neList == null || neList.size() == 0 ) {
                dbg.append(" ** no NEs found for ne(").append(tid).append(")" ); 
                if ( req.getLogger().isWarnEnabled() ) req.getLogger().warn( dbg.toString() );
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1  tid="+tid);
            }         
        }// end filter.requestType(isByNEName)
        
        // at this point, we should have a valid NE list of all NEs within the specified domain 
        // (a provided NE name, ALL NEs within a provided NODE_NAME, or ALL NEs within a NPR_NODE_ID)
        if ( neList != null && neList.size() > 1 ) {
            getTPsByNeName( neList, req, filter,  resp  );
        }
        else {
            // loop throuh the list of networkelements and add the tps to the tplist 
            for (NetworkElement ne : neList ) {
                tid   = ne.getNeName();
                neId  = ne.getNeId();
                
                TPBrowserRequest tpFilter = new TPBrowserRequest();
                tpFilter.setNeId( String.valueOf(neId) );
                tpFilter.setNeName( ne.getNeName() );
                tpFilter.setNeModel( ne.getNeModel() );
                tpFilter.requestType = 4;
                tpFilter.setNodeName( "" );
                tpFilter.nprId = -1L;
                tpFilter.ofPhysicalLayerRate = filter.ofPhysicalLayerRate;
                tpFilter.isAsymmetric        = filter.isAsymmetric;
                tpFilter.objectType          = filter.objectType;
                tpFilter.toSupportConnectionRate  = filter.toSupportConnectionRate;
                tpFilter.isLogicalLink       = filter.isLogicalLink;
                tpFilter.isUnterminated_portSelection = filter.isUnterminated_portSelection;
                tpFilter.isLBand             = filter.isLBand;
                tpFilter.isOPSB              = filter.isOPSB;
                tpFilter.isYcable            = filter.isYcable;
                tpFilter.broadcast           = filter.broadcast;
                           
    
                long stime = System.currentTimeMillis();
                TPBrowserResponse tpRsp = getTpBrowser().getAllEligibleConnectionEndTPs( req, tpFilter );
                StringBuilder buf = new StringBuilder(500);
                buf.append( this.getClass().getSimpleName() );
                buf.append(": retrieve ports for "); buf.append(tid); buf.append("/"); buf.append(neId); buf.append(") ");
                            buf.append(" elapsedTime("); buf.append( System.currentTimeMillis() - stime); buf.append("ms)");
                            buf.append(" noRecords(");
                if ( tpRsp != null && tpRsp.getTPList() != null ) {
                    resp.addTP( tpRsp.getTPList() );
                    buf.append(tpRsp.getTPList().size());
                }
                buf.append(")");
                if (log.isInfoEnabled())
                    log.info( buf.toString() );
                // Adds one request header per NE, each with completion status 11.
                resp.addRequestHeader( tpFilter ).addCompletionStatus(11);                
            }//neList loop
        }//neList.size() <= 1
        return resp;
    }

    
    //======================================================================================================================================================
    public void getTPsByNeName( List<NetworkElement> nelist, WdmRequest req, TPBrowserRequest filter, TPBrowserResponse resp ) {

        // In the parallel path, the caller's filter is recorded once as the header, not one header
        // per NE.
        resp.addRequestHeader(filter).addCompletionStatus(11);  

        List<TPBrowserResponse>        tprsplist = new ArrayList<TPBrowserResponse>();
        
        // A null list is treated as empty, which gives a response with only the header and no TPs.
        if ( nelist == null ) nelist = new ArrayList<NetworkElement>();

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(  "TPInventoryEligiblPorts.getTPsByNeName: ");
          dbg.append(  "noOfNEs(");
          dbg.append( nelist.size() );
          dbg.append(") ");
          
        long startTime = System.currentTimeMillis();
        
          // retrieve the ports of every NE in parallel
          List<Future<TPBrowserResponse>> futures = new ArrayList<Future<TPBrowserResponse>>();
          for (NetworkElement ne : nelist ) {
              TPInventoryEligiblePortsCallable callable = new TPInventoryEligiblePortsCallable( ne,  req, filter);
              callable.setTpBrowser(getTpBrowser());
              futures.add(getThreadPoolExecutor().submit(callable));
          }

          // Results are merged in submission order, so TP order follows NE order whatever order
          // the threads finish in. get() blocks with no timeout.
          for (Future<TPBrowserResponse> f : futures)
          {
              try 
              {
                  TPBrowserResponse tpRsp = f.get();
                  if ( tpRsp != null && tpRsp.getTPList() != null ) {
                      resp.addTP( tpRsp.getTPList() );
                  }
              } 
              catch ( Exception ee) 
              { 
                  // A failed NE is logged and skipped; the rest are still returned, so a partial
                  // result looks like a success to the caller.
                  req.getLogger().error( "{} *** exception", dbg.toString(), ee);
              }
          }

          long elapsedTime = System.currentTimeMillis() - startTime;
          int noRecords = 0;
              if ( resp.getTPList() != null )
                  noRecords = resp.getTPList().size();
          // The summary is logged at error level, so it appears even when info logging is turned
          // off.
          if ( req.getLogger().isErrorEnabled() )
              req.getLogger().error( "{} noRecords={} elapsedTime={}", dbg.toString(), noRecords, elapsedTime);
          
        

    }// end getTPsByNeName
}
