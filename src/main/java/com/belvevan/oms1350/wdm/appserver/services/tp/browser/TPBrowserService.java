/*
 * Answers TP browser requests by finding the NEs a request names and asking TPBrowserHelper for
 * their TPs, 3R port pairs, pack types, cards, client ports or timeslots. Each result goes into a
 * TPBrowserResponse as a request header with completion status 11 plus the data. NEs are found by
 * NE name, node name or node id, through NEBrowserHelper or, for client ports, a passed NEBrowser.
 * Before each helper call, the resolved NE id, model and sometimes name are written back into the
 * caller's filter, so one filter object is shared and changed across a loop.
 * getAllEligibleConnectionEndTPs goes through getTPsByNeName, which builds a TPRequestHolder with
 * grabRequest and prunes results with filterTPs. Both helpers must be injected before any query.
 */
package com.belvevan.oms1350.wdm.appserver.services.tp.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.RA.lr.DefaultLR;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.common.model.NbiPortData;
import com.belvevan.oms1350.wdm.common.model.NbiTPData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailed3RData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.oms.cmd.exception.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-request state of its own besides the two helper references, but several methods
 * write into the request filter objects they receive, so callers should not reuse a filter
 * expecting its NE fields unchanged.
 */
public class TPBrowserService implements TPBrowser {
    
    /**
     * Class-wide logger: getPortTimeslots writes its info line here, and getAllPorts falls back to
     * it when no WdmRequest is given. filterTPs takes a parameter of the same name that shadows
     * this field.
     */
    static final Logger log = LoggerFactory.getLogger( TPBrowserService.class );
    
    /**
     * Source of all TP, port, pack type, card and timeslot data; nearly every method dereferences
     * it, so a null value fails at the first query with a NullPointerException.
     */
    private TPBrowserHelper helper;
    /**
     * Resolves NEs by name, by node id and by NE id; getClientPorts does not use it and resolves
     * through the NEBrowser argument instead.
     */
    private NEBrowserHelper neHelper;
    
    
    public TPBrowserHelper getHelper() {
        return helper;
    }


    /**
     * Injection point with no null check, so a missing helper only shows up at the first call that
     * uses it.
     */
    public void setHelper(TPBrowserHelper helper) {
        this.helper = helper;
    }


    public NEBrowserHelper getNeHelper() {
        return neHelper;
    }


    /**
     * Injection point for NE lookups; like setHelper it accepts null without complaint.
     */
    public void setNeHelper(NEBrowserHelper neHelper) {
        this.neHelper = neHelper;
    }


    /**
     * Returns the TPs that can end a connection. Request type 5 covers every NE of a node; request
     * type 4 covers one NE given by name. Any other request type gives back an empty response with
     * no header. Each NE processed adds one header with status 11 followed by its filtered TP
     * list, which may be empty. When the NE or node cannot be resolved, a RuntimeException is
     * thrown whose message starts with an I18N key.
     */
    @Override
    public TPBrowserResponse getAllEligibleConnectionEndTPs(WdmRequest req, TPBrowserRequest filter) {
        
        //First Thing First: 
        //you need a NeID - 
        //Either you have it OR 
        //Either you get it by Ne Name
        
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("TPBrowserService.getAllEligibleConnectionEndTPs: ");
        dbg.append("userLabel(");
        dbg.append(req.getUserLabel());
        dbg.append(") ");
        
        
        
        // Local copies of the filter fields; neId and tid are reassigned per NE below, while the
        // filter itself is also updated in step with them.
        long neId = filter.neId;
        String tid = filter.neName;
        String nodename = filter.nodeName;
        // ptpRate and toSupportRate only feed the debug prefix here; the rate that reaches the
        // helper is read back from the filter by grabRequest.
        int ptpRate = filter.ofPhysicalLayerRate;
        String toSupportRate = filter.toSupportConnectionRate;
        // nprId is a Long; the null check below runs before the comparison, so a null id leads to
        // name resolution rather than an unboxing failure.
        Long nprId = filter.nprId;
        
        dbg.append("rate(");
        dbg.append(toSupportRate);
        dbg.append(") ");
        dbg.append("ptpRate(");
        dbg.append(ptpRate);
        dbg.append(") ");
        
        
        
        
        TPBrowserResponse resp = new TPBrowserResponse();
        NetworkElement ne = null;
        // neList is only filled in the request type 5 branch; request type 4 works with the single
        // NE held in ne.
        List<NetworkElement> neList = null;
        if(filter.requestType == 5){
            // Worked case: nprId null and tid "A" whose NE has node id 17 gives nprId 17, and
            // every NE of node 17 is then queried. If both tid and nodename are blank, nprId stays
            // as given and is passed to the node lookup unchanged.
            if(nprId == null || nprId < 0 ){//no node id given: resolve it by ne name or node name
               String nelabel = "<none>";
               // The NE name takes priority over the node name when both are non-blank.
               if( tid != null && tid.trim().length() > 0){//filter by neName
                   NetworkElement nel = getNeHelper().getNetworkElementByName(tid);
                   // An unknown NE name aborts the request; the warning carries the accumulated
                   // debug prefix, while the exception message carries only the I18N key and the
                   // name.
                   if(nel == null){
                       dbg.append(" ** no NEs found for ne(").append(tid).append(")");
                       if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                       throw new RuntimeException("I18N_INPUT_UNKNOWN_1  tid="+tid);
                   }
                   nelabel = tid;
                   nprId = nel.getNprNodeId();
               }else if( nodename != null && nodename.trim().length() > 0){//filter by nodename
                   // The node name is resolved with the same by-name lookup used for NE names;
                   // only the node id of the match is kept.
                   NetworkElement nel = getNeHelper().getNetworkElementByName(nodename);
                   if(nel == null){
                       dbg.append(" ** no NEs found for node(").append(nodename).append(")");
                       if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                       throw new RuntimeException("I18N_INPUT_UNKNOWN_1  node="+ nodename);
                   }
                   nprId = nel.getNprNodeId();
                   nelabel = nodename;
               }
               // A null list here is only logged; the shared check after this branch then throws.
               neList = getNeHelper().getNetworkElementsByNprNodeId(nprId);
               if(neList == null ){
                   dbg.append(" ** no NEs found for nelabel(").append(nelabel).append(") id(").append(nprId).append(")");
                   if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
               }
            } else {
                // With a non-negative nprId the node lookup runs directly, and a null list throws
                // at once with the id in the message.
                neList = getNeHelper().getNetworkElementsByNprNodeId(nprId);
                if(neList == null ){
                    dbg.append(" ** no NEs found for node id(").append(nprId).append(")");
                    if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                    throw new RuntimeException("I18N_INPUT_UNKNOWN_1  nprid(" + nprId + ")");
                }
            }
            
            // Only the name-resolution path can still arrive here with null. An empty list is not
            // null, so it passes and yields a response with no headers and no TPs.
            if(neList == null ){
                dbg.append(" ** no NEs found for node id(").append(nprId).append(")");
                if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+nprId);

        }

            //debug
            StringBuilder ldbg = new StringBuilder(500);
            ldbg.append(dbg.toString());
            ldbg.append("- all Network Elements for node(");
            ldbg.append(nprId);
            ldbg.append(") foundNEs(");
            ldbg.append(neList.size());
            ldbg.append(") ");
            int count=1;
            for (NetworkElement n : neList) {
                ldbg.append("\n");
                ldbg.append(count++);
                ldbg.append(". ");
                ldbg.append(n.getNeName());
                ldbg.append("(");
                ldbg.append(n.getNeId());
                ldbg.append(") model:");
                ldbg.append(n.getNeModel());
            }
            if(req.getLogger().isInfoEnabled()) req.getLogger().info(ldbg.toString());

            // Per NE the filter's neId and neModel are overwritten, so after the loop the filter
            // holds the last NE's values. actualFilter is the same object as filter, not a copy.
            for (NetworkElement ne1 : neList) {
                tid = ne1.getNeName();
                neId = ne1.getNeId();
                // setNeId takes a String here, so the long id is converted with String.valueOf.
                filter.setNeId(String.valueOf(neId));
                filter.setNeModel(ne1.getNeModel());
                TPBrowserRequest actualFilter = filter;
                
                // getTPsByNeName restores filter.toSupportConnectionRate before returning, so every
                // NE in this loop sees the caller's rate.
                List<TPDetailedData> filteredConnTPsForAll = getTPsByNeName(tid, neId, req, actualFilter );
                if(filteredConnTPsForAll == null)
                    filteredConnTPsForAll = new ArrayList <TPDetailedData> ();
                
                // One header with status 11 is added per NE before that NE's TPs, so headers and
                // TP lists follow the order of neList.
                resp.addRequestHeader(actualFilter)
                    .addCompletionStatus( 11 );
                resp.addTP( filteredConnTPsForAll);
            }
        }
        
        // Request type 4 needs a non-blank NE name: a blank name throws the missing-parameter key,
        // and an unresolved name throws the unknown-input key.
        if(filter.requestType == 4){
            
            if(tid == null || tid.trim().length() == 0 ){//missing input neName
               dbg.append(" - missing NE name");
               if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
               throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NE_NAME");
            }
            
            ne = getNeHelper().getNetworkElementByName(tid);
            if(ne == null ){//could not resolve NE name!!
                dbg.append(" neName(").append(tid).append(") - could not resolve NE name");
                if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+tid);
            }
            
            // The resolved NE's id replaces whatever id the caller supplied; the filter's neName
            // is left as given because it is the name just resolved.
            neId = ne.getNeId();
            filter.setNeId(String.valueOf(neId));
            filter.setNeModel(ne.getNeModel());
            TPBrowserRequest actualFilter = filter;
            
            
            
            List<TPDetailedData> filteredConnTPsForAll = getTPsByNeName(tid, neId, req, actualFilter );
            if(filteredConnTPsForAll == null)
                filteredConnTPsForAll = new ArrayList <TPDetailedData> ();
            
            resp.addRequestHeader(actualFilter)
                .addCompletionStatus( 11 );
            resp.addTP( filteredConnTPsForAll);
        }
        
        
        
        return resp;
    }

    
    
    /**
     * Fetches one NE's TPs from the helper and filters them with filterTPs; the result is never
     * null. When filter.isSupportinRate() is true, the requested rate is expanded by DefaultLR
     * into its supporting trail rates, and the helper is queried once per rate with the results
     * concatenated. Otherwise a single query runs at the requested rate.
     */
    private List<TPDetailedData> getTPsByNeName(String tid, long neId, WdmRequest req, TPBrowserRequest filter ) {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName()).append(".getTPsByName(): ");

        dbg.append("retrieve elligible ports for ne(");
        dbg.append(tid);
        dbg.append("/");
        dbg.append(neId);
        dbg.append(") ");

        // In this branch, filter.toSupportConnectionRate is overwritten with each supporting rate
        // in turn. After the loop it is set back to the rate the caller passed in.
        if(filter.isSupportinRate())
        {
            // The caller's rate is held here for the restore after the loop; if a call inside the
            // loop throws, that restore is skipped and the filter keeps the last rate tried.
            String inputRate = filter.toSupportConnectionRate;
            DefaultLR defaultLR = new DefaultLR();
            // An empty collection of rates means no helper query at all and an empty result list.
            Collection <String> listOfRates = defaultLR.getSupportingTrailRates(filter.toSupportConnectionRate);
            dbg.append("rates: ");
            dbg.append(listOfRates);
            dbg.append(" ");
            
            
            List<TPDetailedData> filteredConnTPsForAll = new ArrayList <TPDetailedData> ();
            List<TPDetailedData> tpdetailsForAll = new ArrayList<TPDetailedData>();
            
            for (String rate : listOfRates) 
            {
                // A fresh holder per rate: grabRequest copies the filter including the rate just
                // set, so each helper query sees exactly one supporting rate.
                TPRequestHolder hldr = new TPRequestHolder();
                filter.toSupportConnectionRate = rate;
                grabRequest(hldr, filter);
                // Set after grabRequest because that copies filter.getNeName(), which in the
                // request type 5 loop is not updated per NE; tid is the NE actually being queried.
                hldr.neName = tid;
                List<TPDetailedData> tpdetails = new ArrayList<TPDetailedData>();
                String model = filter.neModel;
                tpdetails = helper.getTPsOfNE(hldr);
                
                if (tpdetails == null) 
                {
                    tpdetails = new ArrayList<TPDetailedData>();
                }
                // filterTPs sees the filter with the current supporting rate, so any effective
                // rate it fills in on these TPs is this rate, not the caller's.
                List<TPDetailedData> filteredConnTPs = filterTPs(tpdetails, filter, req.getLogger());
               
                // Filtered and unfiltered results are kept apart only to report counts. Example:
                // rates giving 5 and 3 TPs with 1 dropped log totalFound(8) filteredOut(1)
                // returnedRecords(7).
                filteredConnTPsForAll.addAll(filteredConnTPs);
                
                tpdetailsForAll.addAll(tpdetails);
            }
            filter.toSupportConnectionRate = inputRate;
                
            dbg.append(" totalFound(");
            dbg.append(tpdetailsForAll.size());
            dbg.append(") filteredOut(");
            dbg.append(tpdetailsForAll.size() - filteredConnTPsForAll.size());
            dbg.append(") returnedRecords(");
            dbg.append(filteredConnTPsForAll.size());
            dbg.append(")");
            
            // At trace level the whole filtered list is appended via its toString; the single-rate
            // branch instead numbers each TP with toSimpleString.
            if(req.getLogger().isTraceEnabled())
            {
                dbg.append("\n");
                dbg.append(filteredConnTPsForAll.toString());
            }
            if(req.getLogger().isInfoEnabled()) req.getLogger().info(dbg.toString());
            return filteredConnTPsForAll;
        }
        else
        {
                // Single query at whatever rate the filter currently holds; the holder's NE name
                // is again forced to tid.
                TPRequestHolder hldr = new TPRequestHolder();
                grabRequest(hldr, filter);
                hldr.neName = tid;
                    
                // This first info line holds only the NE prefix; the same builder is logged again
                // below with the counts appended.
                if(req.getLogger().isInfoEnabled()) req.getLogger().info(dbg.toString());
                List<TPDetailedData> tpdetails = new ArrayList<TPDetailedData>();
                String model = filter.neModel;
                tpdetails = helper.getTPsOfNE(hldr);
                if (tpdetails == null) {
                    tpdetails = new ArrayList<TPDetailedData>();
                }
                // As in the multi-rate branch, filterTPs may change eRate on the TPs returned by
                // the helper before they are counted.
                List<TPDetailedData> filteredConnTPs = filterTPs(tpdetails, filter, req.getLogger());
                dbg.append(" totalFound(");
                dbg.append(tpdetails.size());
                dbg.append(") filteredOut(");
                dbg.append(tpdetails.size() - filteredConnTPs.size());
                dbg.append(") returnedRecords(");
                dbg.append(filteredConnTPs.size());
                dbg.append(")");
                if(req.getLogger().isTraceEnabled())
                {
                    int count = 0;
                    for(TPDetailedData tpx: filteredConnTPs){
                        dbg.append("\n");
                        dbg.append(++count);
                        dbg.append(". ");
                        dbg.append(tpx.toSimpleString());
                    }
                }
                if(req.getLogger().isInfoEnabled()) req.getLogger().info(dbg.toString());
                return filteredConnTPs;
        }

    }

    
    
    
    /**
     * Returns a new list in input order without null TPs, without TPs whose layer rate
     * Wdm_LayerRate.from_int does not know, and without pseudo TPs (negative id) at a checked ODU
     * layer rate whose effective rate does not match. It also changes eRate on the TPs it is
     * given. The debug line is written only when at least one TP was dropped.
     */
    private List<TPDetailedData> filterTPs(List<TPDetailedData> tps, TPBrowserRequest req, Logger log) {

        
        
        // A null input is treated as empty, giving an empty result.
        if (tps == null) 
        {
            tps = new ArrayList<TPDetailedData>();
        }

        // For "Path" requests whose rate does not start with "ODU", a TP whose eRate is null or
        // "DSR" (any case) takes the requested rate; the null test comes first so equalsIgnoreCase
        // is never called on null. A null requested rate skips this block entirely.
        if("Path".equals(req.objectType) && req.toSupportConnectionRate != null && !req.toSupportConnectionRate.startsWith("ODU") )//not physical, but ODU ---> new ports to be filled
        {
            for (TPDetailedData tp : tps) 
            {
                if (tp == null) continue;
                if (tp.eRate == null) tp.eRate = req.toSupportConnectionRate;
                if (tp.eRate.equalsIgnoreCase("DSR")) tp.eRate = req.toSupportConnectionRate;
            }
        }
        // count only grows for dropped TPs, so it numbers the debug lines and also decides whether
        // anything is logged.
        int count = 0;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("filterTPs: ");
        dbg.append("requestedRate(");
        dbg.append(req.toSupportConnectionRate);
        dbg.append(") ");
        
        ArrayList<TPDetailedData> arr = new ArrayList<TPDetailedData>();
        for (TPDetailedData tp : tps) 
         {
            if (tp == null) // no further need for null
            {
                dbg.append("\n");
                dbg.append(count++);
                dbg.append(". ");
                dbg.append("** null TP thrown out **");
                continue;
            }
            
            // Applies to every request type, and runs before the layer-rate checks, so a replaced
            // eRate is what the ODU comparison below reads; with a null requested rate the eRate
            // becomes null.
            if(tp.eRate != null && tp.eRate.equals("2")){
                tp.eRate = req.toSupportConnectionRate;
            }
           
            // An unmapped numeric layer rate drops the TP, whether or not it is a pseudo TP.
            Wdm_LayerRate lr = Wdm_LayerRate.from_int(tp.getLayerRate());
            if (lr == null) {
                dbg.append("\n");
                dbg.append(count++);
                dbg.append(". ");
                dbg.append(tp.toSimpleString());
                dbg.append(" - unknown layer rate(");
                dbg.append(tp.getLayerRate());
                dbg.append(") ");
                continue;
            }

            // only check effective rate property if we are dealing with pseudo TPs
            if (tp.getTpId() < 0) {

                // Only the listed layer-rate values are checked against the effective rate; any
                // other value falls to default and the TP is kept.
                switch (lr.value()) {
                // ODU layer rates
                case 236:
                case 238:
                case 240:
                case 243:
                case 245:
                case 250:
                case 252: {

                    // A null result here, from an eRate that does not map, counts as a mismatch
                    // unless one of the accepted-anyway cases below applies first.
                    Wdm_LayerRate oduEffectiveRate = Wdm_LayerRate.from_str(tp.eRate);

                    if (lr == Wdm_LayerRate.Wdm_LayerRate_ODU3 || lr == Wdm_LayerRate.Wdm_LayerRate_ODU3E2) {
                        break;//special case for ODU3 - accepted whatever the effective rate
                    }
                    if (lr == Wdm_LayerRate.Wdm_LayerRate_ODU2 || lr == Wdm_LayerRate.Wdm_LayerRate_ODU2E) {
                        break;//special case for ODU2 - accepted whatever the effective rate
                    }
                    // Otherwise the pseudo TP is kept only when its effective rate maps to the
                    // same Wdm_LayerRate as its layer rate; any other effective rate, or none,
                    // falls through to the mismatch line and the TP is dropped.
                    if (oduEffectiveRate != null && lr == oduEffectiveRate) {
                        break;
                    }
                    // Records "n. tp - mismatch(layerRate!= eRate)" and skips the add, so the TP
                    // is left out of the result.
                    dbg.append("\n");
                    dbg.append(count++);
                    dbg.append(". ");
                    dbg.append(tp.toSimpleString());
                    dbg.append(" - mismatch(");
                    dbg.append(lr.toExternalString());
                    dbg.append("!= ");
                    dbg.append(tp.eRate);
                    dbg.append(")");
                    continue;
                }
                default:
                    break;
                }
            }
            // Survivors keep their original order and are the same objects as in the input list.
            arr.add(tp);
        }
        
        // Logged at debug level only when something was dropped, because count stays 0 otherwise.
        if(count > 0 && log.isDebugEnabled()) log.debug("{}", dbg.toString());
      
        return arr;
    }
    
    /**
     * Copies the fields the helper reads from the request into the holder, including the current
     * toSupportConnectionRate, so it must run after any rate change. tpId is not copied, and
     * callers overwrite neName afterwards with the NE they are querying.
     */
    private void grabRequest(TPRequestHolder hldr, TPBrowserRequest req){
        
        hldr.neId = req.neId;
        hldr.ptpRate = req.ofPhysicalLayerRate;
        hldr.toSupportRate = req.toSupportConnectionRate;
        hldr.objType = req.objectType;
        hldr.isAsymmetric = req.isAsymmetric;
        hldr.neModel = req.getNeModel();
        hldr.neName = req.getNeName();
        
        hldr.isLogicalLink  = req.isLogicalLink;
        hldr.isUnterminated = req.isUnterminated_portSelection;
        hldr.isLBand        = req.isLBand;
        
        
        
        hldr.isOPSB = req.isOPSB;
        hldr.isYcable = req.isYcable;
        hldr.broadcast = req.broadcast;
    }
    
    
    
    
    /**
     * Returns 3R port pairs per NE: request type 5 covers all NEs of a node id, request type 4 one
     * NE by name; other types give an empty response. When isMultiLayerService is set the helper
     * is asked for rate "all" instead of the requested rate. Both ports of every pair are stamped
     * with the NE's name and id before being added.
     */
    @Override
    public TPBrowserResponse get3RPorts(WdmRequest req, TPBrowserRequest filter) {

        //First Thing First: 
        //you need a NeID - 
        //Either you have it OR 
        //Either you get it by Ne Name
        
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("get3RPorts: ");
        dbg.append("userLabel(");
        dbg.append(req.getUserLabel());
        dbg.append(") ");
        
        
        // tpId is only passed to the helper on the request type 5 path; the request type 4 holder
        // does not set it.
        long neId = filter.neId;
        String toSupportRate = filter.toSupportConnectionRate;
        boolean isLBand = filter.isLBand();
        long tpId = filter.tpId;
        Long nprId = filter.nprId;
        String tid = filter.neName;
        
        dbg.append("rate(");
        dbg.append(toSupportRate);
        dbg.append(") ");
        dbg.append("isMultiLayerService(");
        dbg.append("rate(");
        dbg.append(filter.isMultiLayerService);
        dbg.append(") ");
        
        
        // Only the local rate changes; filter.toSupportConnectionRate keeps the caller's value,
        // and that is what the response headers carry.
        if(filter.isMultiLayerService)
            toSupportRate = "all";
        
        
        TPBrowserResponse resp = new TPBrowserResponse();
        NetworkElement ne = null;
        List<NetworkElement> neList = null;
        if(filter.requestType == 5){
            
            // Unlike getAllEligibleConnectionEndTPs there is no name fallback: a negative node id
            // throws the missing NODE_ID key, and the comparison unboxes nprId.
            if (nprId < 0 ) {//missing node Id
                dbg.append(" ** missing node Id");
                if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NODE_ID");
            }
            
            // A null list throws the unknown-input key; an empty list passes and produces no
            // headers or ports.
            neList = getNeHelper().getNetworkElementsByNprNodeId(nprId);
            if(neList == null ){//no NEs found - we are either trying a wrong node address, or there is nothing there...
                dbg.append(" ** no NEs found for node id(").append(nprId).append(")");
                if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+ nprId );
            }
            //debug
            StringBuilder ldbg = new StringBuilder(500);
            ldbg.append(dbg.toString());
            ldbg.append("All Network Elements for node ");
            ldbg.append(nprId);
            ldbg.append(": ");
            ldbg.append( "noNEsFound(");
            ldbg.append(neList.size());
            ldbg.append(") ");
            int count=1;
            for (NetworkElement n : neList) {
                ldbg.append("\n");
                ldbg.append(count++);
                ldbg.append(". ");
                ldbg.append(n.getNeName());
                ldbg.append("(");
                ldbg.append(n.getNeId());
                ldbg.append(") model:");
                ldbg.append(n.getNeModel());
            }
            if(req.getLogger().isInfoEnabled()) req.getLogger().info(ldbg.toString());

            // Here the filter also receives the NE name per NE, so after the loop it describes the
            // last NE of the node.
            for (NetworkElement ne1 : neList) {
                tid = ne1.getNeName();
                
                neId = ne1.getNeId();
                filter.setNeId(String.valueOf(neId));
                filter.setNeModel(ne1.getNeModel());
                filter.setNeName(tid);
                
                
                
                // The holder is built by hand rather than by grabRequest, so only neId, rate, the
                // isLBand flag and tpId reach the helper.
                TPRequestHolder hldr = new TPRequestHolder();
                hldr.neId = neId;
                hldr.toSupportRate = toSupportRate;
                hldr.isLBand = isLBand;
                hldr.tpId = tpId;
                
                List<TPDetailedData> tpdetails = getHelper().get3RPorts(hldr);
                if (tpdetails == null) {
                    tpdetails = new ArrayList<TPDetailedData>();
                }
                
                // set the NE name and id on both ports
              

                for (TPDetailedData tp:tpdetails) {
                  // The detour through Object lets the cast be written whatever the static
                  // relation of the two types; at run time every element must be a
                  // TPDetailed3RData or a ClassCastException is thrown.
                  TPDetailed3RData tp3r = (TPDetailed3RData) (Object) tp;
                  tp3r.getPort1().setNeName(tid);
                  tp3r.getPort2().setNeName(tid);
                  
                  tp3r.getPort1().setNeId(neId);
                  tp3r.getPort2().setNeId(neId);
                }
                    
                
                
                // One header with status 11 per NE, always pointing at the same filter object.
                resp.addRequestHeader(filter)
                .addCompletionStatus( 11 );
                resp.addTP( tpdetails );
                
            }//iterator

        }//if request_type == NPR
        
        // Same name checks as in getAllEligibleConnectionEndTPs; the filter's neId and neModel are
        // then set from the resolved NE.
        if(filter.requestType == 4){
            
            if(tid == null || tid.trim().length() == 0 ){//missing input neName
               dbg.append(" - missing NE name");
               if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
               throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NE_NAME");
            }
            
            ne = getNeHelper().getNetworkElementByName(tid);
            if(ne == null ){//could not resolve NE name!!
                dbg.append(" neName(").append(tid).append(") - could not resolve NE name");
                if(req.getLogger().isWarnEnabled()) req.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+ tid );
            }
            
            neId = ne.getNeId();
            filter.setNeId(String.valueOf(neId));
            filter.setNeModel(ne.getNeModel());
            
            
            
            // No tpId is set on this holder, unlike the request type 5 path.
            TPRequestHolder hldr = new TPRequestHolder();
            hldr.neId = neId;
            hldr.toSupportRate = toSupportRate;
            hldr.isLBand = isLBand;
            
            List<TPDetailedData> tpdetails = getHelper().get3RPorts(hldr);
            if (tpdetails == null) {
                tpdetails = new ArrayList<TPDetailedData>();
            }
           
            // set the NE name and id on both ports
            

            for (TPDetailedData tp:tpdetails) {
              TPDetailed3RData tp3r = (TPDetailed3RData) (Object) tp;
              tp3r.getPort1().setNeName(tid);
              tp3r.getPort2().setNeName(tid);
              
              tp3r.getPort1().setNeId(neId);
              tp3r.getPort2().setNeId(neId);
            }
             

            
            resp.addRequestHeader(filter)
                .addCompletionStatus( 11 );
            resp.addTP( tpdetails );
        }   
        
        return resp;
    }



    
    /**
     * Returns pack types per NE for request type 5 (all NEs of a node id) or 4 (one NE by name).
     * The helper receives the NE name and id, the requested rate, a two-entry condition array and
     * the filter, which already carries this NE's id and model. filter.objectType must be non-null
     * since equals is called on it.
     */
    @Override
    public TPBrowserResponse getPackTypesOnNode(WdmRequest request, TPBrowserRequest filter) {
        
      //First Thing First: 
        //you need a NeID - 
        //Either you have it OR 
        //Either you get it by Ne Name
        
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getPackTypesOnNode: ");
        dbg.append("userLabel(");
        dbg.append(request.getUserLabel());
        dbg.append(") ");
        
        
        
        long neId = filter.neId;
        String tid = filter.neName;
        String nodeName = filter.nodeName;
        String inputConnERate = filter.toSupportConnectionRate;
        // Example: objectType "Trail" gives {"Trail", "LogicalLink"}; "Path" gives {"Path", null},
        // the second slot staying null.
        String[] conditions = new String[2];
        conditions[0] = filter.objectType;
        if(filter.objectType.equals("Trail"))
        {
            conditions[1] = "LogicalLink";            
        }
        // nprId stays a Long, so a null filter.nprId is only unboxed when requestType 5 uses it.
        Long nprId = filter.nprId;
        
       
        dbg.append("ctpeRate(");
        dbg.append(inputConnERate);
        dbg.append(") ");
        
        TPBrowserResponse resp = new TPBrowserResponse();
        NetworkElement ne = null;
        List<NetworkElement> neList = null;
        if(filter.requestType == 5){
            
            // A negative node id throws the missing NODE_ID key; a null list from the node lookup
            // throws the unknown-input key.
            if (nprId < 0 ) {//missing node Id
                dbg.append(" ** missing node Id");
                if( request.getLogger().isWarnEnabled() ) request.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NODE_ID");
            }
            
            neList = getNeHelper().getNetworkElementsByNprNodeId(nprId);
            if(neList == null ){//no NEs found - we are either trying a wrong node address, or there is nothing there...
                dbg.append(" ** no NEs found for node id(").append(nprId).append(")");
                if( request.getLogger().isWarnEnabled() ) request.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+ nprId );
            }
           
            // Same numbered NE listing as the other node-based methods, logged at info level.
            StringBuilder ldbg = new StringBuilder(500);
            ldbg.append(dbg.toString());
            ldbg.append("All Network Elements for node ");
            ldbg.append(nprId);
            ldbg.append(": ");
            ldbg.append( "noNEsFound(");
            ldbg.append(neList.size());
            ldbg.append(") ");
            int count=1;
            for (NetworkElement n : neList) {
                ldbg.append("\n");
                ldbg.append(count++);
                ldbg.append(". ");
                ldbg.append(n.getNeName());
                ldbg.append("(");
                ldbg.append(n.getNeId());
                ldbg.append(") model:");
                ldbg.append(n.getNeModel());
            }
            if( request.getLogger().isInfoEnabled() ) request.getLogger().info(ldbg.toString());

            for (NetworkElement ne1 : neList) {
                tid = ne1.getNeName();
                
                neId = ne1.getNeId();
                filter.setNeId(String.valueOf(neId));
                filter.setNeModel(ne1.getNeModel());
                filter.setNeName(tid);
                // The rate is written back into the filter each round so the helper sees the
                // caller's rate alongside this NE's id, model and name.
                filter.setRate(inputConnERate);
                
                List<PackTypesDetailedData> packTypesData = getHelper().getPackTypesData(tid, neId, inputConnERate, conditions, request, filter);
                
                resp.addRequestHeader(filter)
                .addCompletionStatus( 11 );
                // Unlike the TP methods, a null pack type list is passed on as-is rather than
                // replaced by an empty list.
                resp.addPackTypes( packTypesData );
                
            }//iterator

        }//if request_type == NPR
        
        if(filter.requestType == 4){
            
            if(tid == null || tid.trim().length() == 0 ){//missing input neName
               dbg.append(" - missing NE name");
               if( request.getLogger().isWarnEnabled() ) request.getLogger().warn(dbg.toString());
               throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NE_NAME");
            }
            
            ne = getNeHelper().getNetworkElementByName(tid);
            if(ne == null ){//could not resolve NE name!!
                dbg.append(" neName(").append(tid).append(") - could not resolve NE name");
                if( request.getLogger().isWarnEnabled() ) request.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 "+ tid );
            }
            
            neId = ne.getNeId();
            filter.setNeId(String.valueOf(neId));
            filter.setNeModel(ne.getNeModel());
            
            
            // Request type 4 does not set the filter's NE name or rate; the helper gets the name
            // as the tid argument.
            List<PackTypesDetailedData> packTypesData = getHelper().getPackTypesData(tid, neId, inputConnERate, conditions, request, filter);
            
            resp.addRequestHeader(filter)
            .addCompletionStatus( 11 );
            resp.addPackTypes( packTypesData );
        }   
        
        return resp;
    }
    
    
    /**
     * Collects NE ids from the comma-separated "neIds" user parameter plus the single id for the
     * request type, then makes one helper call for all of them. Request type 1 adds the filter's
     * nprId, request type 0 adds its neId, and any other type throws. A null request or filter
     * throws the missing Request key.
     */
    @Override
    public TPBrowserResponse getCardDataOnNe(WdmRequest request, TPBrowserRequest filter) {

        if (request != null && filter != null) {
            StringBuilder dbg = new StringBuilder(500);
            dbg.append("getCardDataOnNe: ");
            dbg.append("userLabel(");
            dbg.append(request.getUserLabel());
            dbg.append(") ");

            TPBrowserResponse resp = new TPBrowserResponse();
            // The set removes duplicates: "neIds" of "3,5,3" plus nprId 5 gives {3, 5}, so the
            // helper sees each NE once.
            Set<Long> neIdSet = new HashSet<Long>();

            // first check whether we have more than 1 nes queried
            String neIdsStr = filter.getUserParam("neIds");

            if (neIdsStr != null && !neIdsStr.isEmpty()) {
                dbg.append("neIdsStr(");
                dbg.append(neIdsStr);
                dbg.append(") ");
                neIdSet.addAll(UsefulUtil.StringToLongSet(neIdsStr,","));
            }
            
            List<CardData> cardData;

            if (filter.requestType == 1) {
                // Only a positive id is added; with 0 or a negative id the request still goes
                // through if the "neIds" parameter supplied at least one id.
                long nprNeId = filter.getNprId();
                dbg.append("nprNeId(");
                dbg.append(nprNeId);
                dbg.append(") ");

                if (nprNeId > 0)
                    neIdSet.add(nprNeId);

                if (neIdSet.isEmpty()) {
                    dbg.append(" ** missing npr neid");
                    if (request.getLogger().isWarnEnabled())
                        request.getLogger().warn(dbg.toString());
                    throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NPR NEIDS");
                }
                if (request.getLogger().isInfoEnabled())
                    request.getLogger().info(dbg.toString());

                // The first argument repeats the request type, 1 here, so the helper can tell
                // which kind of id the set holds.
                cardData = getHelper().getCardDataOnNes(1, neIdSet, filter);

                resp.addRequestHeader(filter).addCompletionStatus(11);
                resp.setCardData(cardData);
            } else if (filter.requestType == 0) {
                long neId = filter.getNeId();
                dbg.append("neId(");
                dbg.append(neId);
                dbg.append(") ");

                if (neId > 0)
                    neIdSet.add(neId);

                if (neIdSet.isEmpty()) {
                    dbg.append(" ** missing npr neid");
                    if (request.getLogger().isWarnEnabled())
                        request.getLogger().warn(dbg.toString());
                    throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NPR_NEIDS");
                }
                if (request.getLogger().isInfoEnabled())
                    request.getLogger().info(dbg.toString());

                // Same flow as request type 1 with the filter's neId and mode 0; a response is
                // only returned from these two branches.
                cardData = getHelper().getCardDataOnNes(0, neIdSet, filter);

                resp.addRequestHeader(filter).addCompletionStatus(11);
                resp.setCardData(cardData);
            } else {
                dbg.append(" ** missing request type ");
                if (request.getLogger().isWarnEnabled())
                    request.getLogger().warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 REQUEST_TYPE");
            }

            

            return resp;

        } else
            // missing input
            throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 Request");
    }

    /**
     * True when the model starts with either of the two prefixes; a null model throws
     * NullPointerException, so callers test for null first.
     */
    public boolean is1830ONE(String neModel)   {
        if(neModel.startsWith("1830ONE") ||
               neModel.startsWith("LM1")
                )
        {
            return true;
        }
        return false;
    }
    
    //Avaliable Timeslots..

    @Override
    public TPBrowserResponse getPortTimeslots(WdmRequest req, TSBrowserRequest filter){
        // Builds the timeslot list of one port. A string of available timeslots comes either from
        // getAvaliableChannelizedPorts (a BBOX_NE model when the first input is false) or from the
        // first tuple of getAvailableTimeslots. That string is then expanded: the fixed ranges
        // "1..80", "1..32", "1..8", "1..2" and, for OPTSG only, "1..16" become that many Available
        // tuples. "Invalid" or empty with showAllTimeslots "yes" gives Unavailable tuples sized by
        // rate; anything else is read as "-"-separated numbers. TPs named "MDL-..." get a full
        // range appended, and nothing is built for a null or empty tpName.
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getPortTimeslots: ");
        dbg.append("userLabel(");
        dbg.append(req.getUserLabel());
        dbg.append(") ");
        
        String neId = filter.neId;
        String Rate = filter.rate;
        String tpName = filter.tpName;
        String showAllTimeslots = filter.showAllTimeslots;
        String containerRate = filter.containerRate;
        String ptpRate = filter.ptpRate;
        
        // The first request input must be a Boolean; a null input fails on unboxing and any other
        // type fails the cast.
        boolean isTimeSlot = (Boolean)req.getInputs().get(0);
        
        dbg.append("rate(");
        dbg.append(tpName);
        dbg.append(") ");
        dbg.append("containerRate(");
        dbg.append(containerRate);
        dbg.append(") ");
        // filter.neId must be numeric or parseLong throws NumberFormatException; the model is
        // taken from the first NE returned, and an empty or null list leaves it as "".
        List<NetworkElement> ne = getNeHelper().getNetworkElementsByNeId(Long.parseLong(filter.neId));
        String neModel = "";
        if(ne != null && ne.size() >0)
            neModel = ne.get(0).getNeModel();
        
        TPBrowserResponse resp = new TPBrowserResponse();
        List<TimeSlotTuple> availableTs = new ArrayList <TimeSlotTuple> ();
        String availableTimeslots=" ";
        
        if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE") && isTimeSlot == false){
            
            req.getLogger().info(" tpName = {}  , containerRate ={} , Rate = {}, neID = {},ptpRate = {} ",tpName, containerRate, Rate, neId, ptpRate);
            availableTimeslots = getHelper().getAvaliableChannelizedPorts( neId, Rate, tpName, containerRate, isTimeSlot,neModel);
            req.getLogger().info(" availableTimeslots = {}", availableTimeslots);
            
            if(availableTimeslots.isEmpty()){
                availableTimeslots = "";
            }
            
        }
        else{
            availableTs = getHelper().getAvailableTimeslots( neId, Rate, tpName, containerRate, isTimeSlot,neModel);
        }
        ArrayList<TimeSlotTuple> arr = new ArrayList<TimeSlotTuple>();
        String className = "timeSlots";
        // Outside the BBOX_NE helper path the string is the first tuple's odujNum. With exactly
        // two tuples, the first "Invalid" and tpName starting "OTUODU1", the second tuple's value
        // is used; a null value or no tuples gives "".
        if(!neModel.equalsIgnoreCase("BBOX_NE") || isTimeSlot ){
            if (availableTs.size() !=0 ){
                availableTimeslots = availableTs.get(0).odujNum;
                if(availableTs.size()==2 && availableTimeslots.equalsIgnoreCase("Invalid") && tpName.startsWith("OTUODU1")){
                    availableTimeslots = availableTs.get(1).odujNum;
                }
                if(availableTimeslots ==null){
                    availableTimeslots ="";
                }
            }
            else{
                availableTimeslots ="";
            }
        }
        // With a null or empty tpName no tuples are built, but the header and an empty item list
        // are still returned.
        if(tpName!=null && !tpName.equals("")){

            dbg.append("availableTimeslots(");
            dbg.append(availableTimeslots);
            dbg.append(") ");
            
            
            if(log.isInfoEnabled()) log.info("{}", dbg.toString());

            dbg.append("ptpRate :=");
            dbg.append(ptpRate);

            // BBOX_NE odujNum is upper-cased containerRate + shelfSlotPort + "-" + i. Example:
            // tpName "P-1-2-3", containerRate "odu2", i = 5 and a ptpRate other than OTU4x2 gives
            // shelfSlotPort "-1-2" and "ODU2-1-2-5". With ptpRate null or OTU4x2 it gives
            // "ODU2-P-1-2-3-5".
            if(availableTimeslots.equalsIgnoreCase("1..80")){
                for(int i=1; i<=80; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i+"/"+className);
                    
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            if(ptpRate == null || ptpRate.equalsIgnoreCase("OTU4x2"))
                            {
                                shelfSlotPort = "-"+tpName;
                            }
                            else
                            {
                                // Takes the text from the first "-" up to, not including, the last
                                // one; with a single "-", as in "P-3", this is the empty string,
                                // so the result becomes "ODU2-5".
                                shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                            }
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" +i);
                        
                    }
                    else if(neModel!=null && is1830ONE(neModel) && containerRate.toUpperCase().equals("ODUFLEX")){
                        
                        
                        data.setOdujNum(Rate + containerRate + tpName.substring(tpName.indexOf("-")) + "-" +i);
                    }
                    else{
                        // Non-BBOX form: Rate + upper-cased containerRate + tpName from its first
                        // "-" + "-" + i, e.g. Rate "ODU4", "odu2", "P-1-2-3", i = 5 gives
                        // "ODU4ODU2-1-2-3-5". tpName must contain "-" or substring(-1) throws.
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +i);
                    }
                    
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if (availableTimeslots.equalsIgnoreCase("1..32")){
                // In this and the following fixed ranges the BBOX_NE form always trims at the last
                // "-" when tpName has one, without the ptpRate check used for "1..80".
                for(int i=1; i<=32; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i+"/"+className);
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE")){
                       
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            
                                shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" +i);
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +i);
                        
                    }
                    
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if (availableTimeslots.equalsIgnoreCase("1..8")){
                for(int i = 1; i <= 8; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i+ "/" + className);
                    
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            
                                shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" + i);
                        
                    }
                    else if(neModel!=null && is1830ONE(neModel) && containerRate.toUpperCase().equals("ODUFLEX")){
                        
                        data.setOdujNum(Rate+ containerRate + tpName.substring(tpName.indexOf("-")) + "-" + i );
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +i);
                    }
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if (availableTimeslots.equalsIgnoreCase("1..2")){
                for(int i=1; i<=2; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i + "/" + className);
                    
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            
                              shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" +  i);
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +  i);
                    }

                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if(containerRate.equals("OPTSG") && availableTimeslots.equalsIgnoreCase("1..16")){

                for(int i=1; i<=16; i++){
                    
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i + "/" + className);
                    
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            
                              shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum("DSR_OC3_STM1" + shelfSlotPort + "-" +  i);
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +  i);
                    }
                    
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if((availableTimeslots.equalsIgnoreCase("Invalid") || !(availableTimeslots.length()!=0)) && showAllTimeslots.equalsIgnoreCase("yes")){
                int timeslotsCount = 0;
                if(Rate.startsWith("ODU2")){
                	timeslotsCount = 8;
                }
                else if(Rate.startsWith("ODU3")){
                	timeslotsCount = 32;
                }
                else if(Rate.startsWith("ODU4")){
                	timeslotsCount = 80;
                }
                for(int i=1; i<=timeslotsCount; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    // These tuples are marked Unavailable, unlike every other branch, so the full
                    // grid can be shown with nothing selectable.
                    data.setAvailability("Unavailable");
                    data.setKey(i + "/" + className);
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            
                              shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" + i);
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +  i);
                    }
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
            else if(availableTimeslots.length() > 0 && !availableTimeslots.equalsIgnoreCase("Invalid") && availableTimeslots.split("-").length >=1){
                String tsArray[] = availableTimeslots.split("-");
                for(String s: tsArray){
                    
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(Integer.parseInt(s));
                    data.setAvailability("Available");
                    data.setKey(Integer.parseInt(s) + "/" +className );
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                            if(ptpRate == null || ptpRate.equalsIgnoreCase("OTU4x2"))
                            {
                                shelfSlotPort = "-"+tpName;
                            }
                            else
                            {
                                shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                            }
                        }
                        

                        // On BBOX_NE an OPTSG container uses the same fixed prefix as the "1..16"
                        // branch; the shelfSlotPort rule here matches the "1..80" branch,
                        // including the ptpRate check.
                        if(containerRate.equals("OPTSG"))
                        {
                            data.setOdujNum("DSR_OC3_STM1" + shelfSlotPort + "-" + Integer.parseInt(s));
                            
                        }
                        else
                        {
                             data.setOdujNum(containerRate.toUpperCase()+ shelfSlotPort + "-" + Integer.parseInt(s));
                        }

                        
                    }
                    else if(neModel!=null && is1830ONE(neModel) && containerRate.toUpperCase().equals("ODUFLEX"))
                    {
                        data.setOdujNum(Rate + containerRate + tpName.substring(tpName.indexOf("-")) + "-" + Integer.parseInt(s));
                    }
                    else
                    {
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" + Integer.parseInt(s));
                    }
                    
                    data.setTimeSlot(Integer.parseInt(s));
                    arr.add(data);
                    
                }
            }
            // Runs after the branches above and appends to what they produced, so an "MDL-" port
            // can end up with duplicate timeslot ids. The count comes from the Rate prefix: ODU1
            // 2, ODU2 8, ODU3 32, ODU4 80, otherwise 0.
            if (tpName.startsWith("MDL-")){
                int timeslotsCount = 0;
                if(Rate.startsWith("ODU1")){
                	timeslotsCount = 2;
                }
                if(Rate.startsWith("ODU2")){
                	timeslotsCount = 8;
                }
                else if(Rate.startsWith("ODU3")){
                	timeslotsCount = 32;
                }
                else if(Rate.startsWith("ODU4")){
                	timeslotsCount = 80;
                }
                        for(int i=1; i<= timeslotsCount ; i++){
                    TimeSlotTuple data = new TimeSlotTuple();
                    data.setClassName(className);
                    data.setId(i);
                    data.setAvailability("Available");
                    data.setKey(i+"/"+className);
                    
                    if(neModel!=null && neModel.equalsIgnoreCase("BBOX_NE"))
                    {
                        String shelfSlotPort = "-"+tpName;
                        
                        if(tpName != null && tpName.indexOf("-") != -1)
                        {
                          shelfSlotPort = tpName.substring(tpName.indexOf("-"), tpName.lastIndexOf("-"));
                        }
                        

                        data.setOdujNum(containerRate.toUpperCase() + shelfSlotPort + "-" + i);
                        
                    }
                    else{
                        data.setOdujNum(Rate + containerRate.toUpperCase() + tpName.substring(tpName.indexOf("-")) + "-" +  i);
                    }
                    data.setTimeSlot(i);
                    arr.add(data);
                }
            }
        }
        // The header and status 11 are added on every path that gets this far, even when arr is
        // empty.
        resp.addRequestHeader(filter)
        .addCompletionStatus( 11 );
        resp.setItems(arr);
        return resp;   
    }

    

    /**
     * Looks up ports for request type 6 (NE id and TP name), 7 (NE id and display label) or 8 (TP
     * id); any other type returns an empty response with no header. req may be null, in which case
     * the debug label uses the filter's TP name and the class logger is used.
     */
    @Override
    public TPBrowserResponse getAllPorts(WdmRequest req, TPBrowserRequest filter) {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getAllPorts: ");
        dbg.append("userLabel(");
        if(req != null)
            dbg.append(req.getUserLabel());
        else
            dbg.append( filter.getTpName());
        dbg.append(") ");
        
        TPBrowserResponse resp = new TPBrowserResponse();
        
        Logger logger = log;
        if(req != null)
            logger = req.getLogger();
        
        //OTN TP request
        if(filter.requestType == 6){
            
            long neId = filter.getNeId();
            String tpName = filter.getTpName();
            
            // An NE id of 0 is accepted, as only negative ids are rejected, while a null or empty
            // TP name is rejected.
            if (neId < 0 || tpName == null || tpName.length() <= 0) {//missing neId or tpName
                dbg.append(" ** missing OTN neId or tpName ");
                if (logger.isWarnEnabled()) logger.warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 OTN NE_ID OR TP_NAME");
            }
            
            dbg.append("neId(");
            dbg.append(neId);
            dbg.append(") ");
            dbg.append("tpName(");
            dbg.append(tpName);
            dbg.append(") ");
            if(logger.isInfoEnabled()) logger.info(dbg.toString());
            
            TPRequestHolder hldr = new TPRequestHolder();
            hldr.neId = neId;
            hldr.objName = tpName;
            
            List<TPDetailedData> tpdetails = getHelper().getAllPortsByNeIdAndTpName(hldr);
                
            if (tpdetails == null) {
                tpdetails = new ArrayList<TPDetailedData>();
            }
            resp.addRequestHeader(filter)
            .addCompletionStatus( 11 );
            resp.addTP( tpdetails);
            
        }
        
        
      //OTN TP request by tpDisplayLabel
        if(filter.requestType == 7){
            
            long neId = filter.getNeId();
            // The display label travels in the filter's TP name field; only the helper method used
            // differs from request type 6.
            String tpDisplayLabel = filter.getTpName();
            
            if (neId < 0 || tpDisplayLabel == null || tpDisplayLabel.length() <= 0) {//missing neId or tpDisplayLabel
                dbg.append(" ** missing OTN neId or tpDisplayLabel ");
                if (logger.isWarnEnabled()) logger.warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 OTN NE_ID OR TP_DISPLAYLABEL");
            }
            
            dbg.append("neId(");
            dbg.append(neId);
            dbg.append(") ");
            dbg.append("tpDisplayLabel(");
            dbg.append(tpDisplayLabel);
            dbg.append(") ");
            if(logger.isInfoEnabled()) logger.info(dbg.toString());
            
            TPRequestHolder hldr = new TPRequestHolder();
            hldr.neId = neId;
            hldr.objName = tpDisplayLabel;
            
            List<TPDetailedData> tpdetails = getHelper().getAllPortsByNeIdAndTpDisplayLabel(hldr);
                
            if (tpdetails == null) {
                tpdetails = new ArrayList<TPDetailedData>();
            }
            resp.addRequestHeader(filter)
            .addCompletionStatus( 11 );
            resp.addTP( tpdetails);
            
        }
        
        //OTN TP by its id request
        if(filter.requestType == 8){
            
            long tpId = filter.getTpId();
            
            // Only a positive TP id is accepted here, unlike the NE id checks above, which also
            // let 0 through.
            if (tpId <= 0) {//missing tpId
                dbg.append(" ** missing OTN tpId ");
                if (logger.isWarnEnabled()) logger.warn(dbg.toString());
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 OTN TPID");
            }
            
            dbg.append("tpId(");
            dbg.append(tpId);
            dbg.append(") ");
            if(logger.isInfoEnabled()) logger.info(dbg.toString());
            
            TPRequestHolder hldr = new TPRequestHolder();
            hldr.tpId = tpId;
            
            List<TPDetailedData> tpdetails = getHelper().getAllPortsByTpId(hldr);
                
            if (tpdetails == null) {
                tpdetails = new ArrayList<TPDetailedData>();
            }
            resp.addRequestHeader(filter)
            .addCompletionStatus( 11 );
            resp.addTP( tpdetails);
            
        }
        
        return resp;
    }


    /**
     * A positive tpId selects the lookup by TP id; 0 or negative falls back to the lookup by NE
     * id, TP name and rate.
     */
    @Override
    public TPData getTheOtherEndTpDataOfNc(long tpId, long neId, String tpName, short tpRate) {

        TPData tpData = null;

        if (tpId > 0) {
            tpData = getHelper().getTheOtherEndTpIdOfNc(tpId);
        } else {
            tpData = getHelper().getTheOtherEndTpIdOfNc(neId, tpName, tpRate);
        }

        return tpData;
    }
    
    
    /**
     * Get TpData by specifying input parameters
     */
    @Override
    public TPData getTpByNeIdTpNameAndTpRate(long neId, String tpName, short tpRate) {
        
        TPData tpData = null;
        
        tpData = getHelper().getTpByNeIdTpNameAndTpRate(neId, tpName, tpRate);
        
        return tpData;
        
    }
    
    @Override
    public TPData getTPByNeIdAndTpName(long neId, String tpName) {
        return getHelper().getTpByNeIdAndTpName(neId, tpName);
    }

    /**
     * All four values are passed on; choosing between the id and the name-based lookup is left to
     * the helper.
     */
    @Override
    public Long getNcIdByTpInfo(long tpId, long neId, String tpName, short tpRate) {
        return getHelper().getNcIdByTpInfo(tpId, neId, tpName, tpRate);
    }

    
    @Override
    public TPData getTpDataForNbi(long tpId) {

        TPData tpData = null;
        tpData = getHelper().getTpForNbiByTpId(tpId);
        return tpData;

    }


    @Override
    public TPData getTPDataByTpId(long tpId) {
        TPData tpData = null;
        tpData = getHelper().getTPDataByTpId(tpId);
        return tpData;
    }

    @Override
    public List<TPData> getTPDataListByTpIds(List<Long> tpIds) {
        List<TPData> tpDatas = null;
        tpDatas = getHelper().getTPDataListByTpIds(tpIds);
        return tpDatas;
    }
    
    
    /**
     * Get InvMuxPort (if exists) by PortId
     *
     */
    @Override
    public Long getInvMuxPortByPortId(long tpId) {
        
        return getHelper().getInvMuxPortByPortId(tpId);
    }
    
    @Override
    public NbiTPBrowserResponse getAllPtps(String nprNeId) {
        List<NbiTPData> tpData = null;
        NbiTPBrowserResponse resp = new NbiTPBrowserResponse();
             
        // tpData is dereferenced right after this call, so the helper must not return null; the
        // list is set on the response unchanged.
        tpData = getHelper().getAllPtps(nprNeId);
        if(tpData.size() >= 0) 
            resp.setCompletionStatus_successful();
        else
            resp.setCompletionStatus_failed();
        
        resp.setTpList(tpData);
        return resp;
    }

    public NbiTPBrowserResponse getContainingTps(Long nprNeId, String ctpNativeName) {
        List<NbiTPData> tpData = null;
        NbiTPBrowserResponse resp = new NbiTPBrowserResponse();
             
        // Same pattern as getAllPtps, keyed by the node id and the native name of the CTP.
        tpData = getHelper().getContainingTps(nprNeId, ctpNativeName);
        if(tpData.size() >= 0) 
            resp.setCompletionStatus_successful();
        else
            resp.setCompletionStatus_failed();
        
        resp.setTpList(tpData);
        return resp;
    }

    public NbiTPBrowserResponse getContainedPotentialTPs(Long nprNeId, String ptpName) {
        List<NbiTPData> tpData = null;
        NbiTPBrowserResponse resp = new NbiTPBrowserResponse();
             
        // Same pattern again, keyed by the node id and the PTP name.
        tpData = getHelper().getContainedPotentialTPs(nprNeId, ptpName);
        if(tpData.size() >= 0) 
            resp.setCompletionStatus_successful();
        else
            resp.setCompletionStatus_failed();
        
        resp.setTpList(tpData);
        return resp;
    }

    
    public int getServiceConnectionCountForEqm(int NeID, String sourceTpName, String destTpName) {
        return getHelper().getServiceConnectionCountForEqm(NeID, sourceTpName, destTpName);
    }

    @Override
    public Map<Long, String> getHsaAlarmsForPortsById(Map<Long, TPData> tpdata) {
        
        return getHelper().getHsaAlarmsForPortsById(tpdata);
    }

    /**
     * This overload goes to a different helper method, getHsaAlarmsForAllPorts, which also
     * receives the connection id.
     */
    @Override
    public Map<Long, String> getHsaAlarmsForPortsById(Map<Long, TPData> tpdata,Long connId) {
        
        return getHelper().getHsaAlarmsForAllPorts(tpdata,connId);
    }

    public TPBrowserResponse getPortLossData(WdmRequest req, ConnFilterParams filter, Wlt2Data data) {
        return null;
    }
    
    public List<TPData> getTcmTpDataByCtpIdAsList(Long ctpIdIn) {
        
        List<TPData> retTpDataList = getHelper().getTcmTpDataByCtpIdAsList(ctpIdIn);
        
        return retTpDataList;
        
    }

    @Override
    public Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprTpIds, boolean isCloneTpIds) {
        
        return getHelper().getTpDataByNprTpIds(nprTpIds, isCloneTpIds);
    }

    /**
     * Same as the two-argument overload with a frequency passed through to the helper.
     */
    @Override
    public Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprTpIds, boolean isCloneTpIds,String frequency) {
        
        return getHelper().getTpDataByNprTpIds(nprTpIds, isCloneTpIds,frequency);
    }
    
    public TPDetailedData getCtpByPtpIdAndFrequency(Long ptpId, String frequency) {
        
        return getHelper().getCtpByPtpIdAndFrequency( ptpId, frequency);
    }

    /**
     * Builds a holder with only tpId set, as request type 8 of getAllPorts does, but returns the
     * helper's list directly, which may be null.
     */
    @Override
    public List<TPDetailedData> getPortsByTpId(long tpId) {
        TPRequestHolder hldr = new TPRequestHolder();
        hldr.tpId = tpId;
        return getHelper().getAllPortsByTpId(hldr);
    }

    /**
     * Returns client ports for the NEs a request names, resolving them through the passed
     * NEBrowser instead of neHelper and reporting bad input with ValidationException. Request type
     * 5 takes an NE name, or else a node name (retried with "#OCS" appended), to obtain a node id,
     * then loads every NE of that node. Request type 4 uses the NEs found for the given name as
     * they are. The final NE list and the unchanged filter go to the helper in one call.
     */
    @Override
    public TPBrowserResponse getClientPorts(WdmRequest request, TPBrowserRequest filter, NEBrowser nebrowser) {
     
        //First Thing First: 
        //you need a NeID - 
        //Either you have it OR 
        //Either you get it by Ne Name
        
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getClientPorts: ");
        dbg.append("userLabel(");
        dbg.append(request.getUserLabel());
        dbg.append(") ");
        
        
        String tid = filter.neName;
        String nodename = filter.nodeName;
        Long nprId = filter.nprId;
       
        
        TPBrowserResponse resp = new TPBrowserResponse();
        NetworkElement ne = null;
        List<NetworkElement> neList = null;
        if(filter.requestType == 5){
            
            if(tid != null && tid.trim().length() > 0){
                NEBrowserRequest neReq = new NEBrowserRequest();
                neReq.setNeName(tid);
                NEBrowserResponse neRsp = nebrowser.getNetworkElementByName(neReq);
                // The browser may return a null response, so the list is read only from a non-null
                // one.
                if(neRsp != null)
                {
                    neList = neRsp.getNeList();
                }
                
                if(neList == null || neList.size() == 0)
                    throw new ValidationException("Invalid  neName="+tid);
                
                // Only the first match is used, and only for its node id; the node lookup below
                // replaces the list.
                NetworkElement nel = neList.get(0);
                nprId = nel.getNprNodeId();
                
            }
            else if( nodename != null && nodename.trim().length() > 0)
            {
                NEBrowserRequest neReq = new NEBrowserRequest();
                neReq.setNeName(nodename);
              
                NEBrowserResponse neRsp= nebrowser.getNetworkElementByName(neReq);
                if(neRsp != null)
                {
                    neList = neRsp.getNeList();
                }
                
                if(neList == null || neList.size() == 0)
                {
                    neReq = new NEBrowserRequest();
                    // Second try with the suffix: node "N1" is looked up again as "N1#OCS", and
                    // only when that also finds nothing is the node name rejected.
                    neReq.setNeName(nodename +"#OCS");
                    neRsp= nebrowser.getNetworkElementByName(neReq);
                    if(neRsp != null)
                    {
                      neList = neRsp.getNeList();
                    }
                    
                    if(neList == null || neList.size() == 0)
                     throw new ValidationException("Invalid NodeName "+nodename);
               
                }
                  NetworkElement nel = neList.get(0);
                  nprId = nel.getNprNodeId();
            }
            // Skipped when nprId is null or negative; neList then keeps the by-name result, or
            // stays null when no name was given, which the check below rejects.
            if(nprId != null && nprId >= 0)
            {
                NEBrowserRequest neReq = new NEBrowserRequest();
                neReq.setNprNodeId(nprId);
                
                NEBrowserResponse neRsp = nebrowser.getNetworkElementsByNprNodeId(neReq);
                
                // Cleared first so a null browser response cannot leave the by-name list in place.
                neList = null;
                
                if(neRsp!=null)
                {
                  neList = neRsp.getNeList();
                }
                
                if(neList == null|| neList.size() == 0)
                {
                 throw new ValidationException("Invalid NodeID ("+nprId+")");
                }
                
            }
            
        }
        else if(filter.requestType == 4)
        {
          dbg.append("filter(byNEName) ");
          if(tid == null || tid.trim().length() == 0){
              throw new ValidationException("NE Name is missing!");
          }
          
          NEBrowserRequest neReq = new NEBrowserRequest();
          neReq.setNeName(tid);
          NEBrowserResponse neRsp = nebrowser.getNetworkElementByName(neReq);
          if(neRsp != null)
          {
              neList = neRsp.getNeList();
          }
          if( neList == null || neList.size() == 0)
          {
            throw new ValidationException("Invalid  neName="+tid);
          }
         
      }
      
      
      //lets get the ports
      if( neList == null || neList.isEmpty() )
      {
        throw new ValidationException("Invalid Input");
      }

      // The helper gets the whole NE list in one call; one header with status 11 is added
      // regardless of how many NEs it holds.
      List<ClientPortDetailedData> clientPorts = getHelper().getclientPorts( request, filter, neList);
      resp.addRequestHeader(filter)
          .addCompletionStatus( 11 );
      resp.addClientPorts( clientPorts );
                
        return resp;
       
    }

    public NbiPortBrowserResponse getAllPortsPerNode(String nprNodeID, boolean isCTP) {
        List<NbiPortData> portData = null;
        NbiPortBrowserResponse resp = new NbiPortBrowserResponse();
             
        // portData is dereferenced next, so the helper must not return null; isCTP is passed
        // through unchanged.
        portData = getHelper().getAllPortsPerNode(nprNodeID,isCTP);
        
        if(portData.size() >= 0) 
            resp.setCompletionStatus_successful();
        else
            resp.setCompletionStatus_failed();
        
        resp.setTpList(portData);
        return resp;
    }
    
    public String getUserParameterValueByTpId(long tpId, String paramName){
        return getHelper().getTpParameterUserValueByName(tpId, paramName);
    }
    
    

    /**
     * Same helper call as the positive-id branch of getTheOtherEndTpDataOfNc, without the
     * name-based fallback.
     */
    public TPData getTheOtherEndTpIdOfNetworkConnection(long tpId) {
        return getHelper().getTheOtherEndTpIdOfNc(tpId);
    }


    /**
     * Delegates to neHelper directly, the same lookup the name-based request types use.
     */
    public NetworkElement getNetworkElementByName(String neName) {
         
        return getNeHelper().getNetworkElementByName(neName);
    }
}
