/*
 * Builds and launches latency measurement command requests, either for an ODUj connection or for a
 * TCM trail. Each public entry point prepares a calling context whose acted-upon object is a
 * request data bean. That bean is filled from the parameter and from connection, TP and node
 * lookups. createAndStoreRequest then creates the request through the factory, stores it, runs its
 * write step and stores its entity once more. The helper passes itself as completion callback, but
 * its callback methods are empty. For a connection whose source NE model is 1830PSD, it also sets
 * the class-wide maxRetries and retry fields from the system parameters.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.nfmt.event.latencyMeasurement.model.MeasureLatencyParameter;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMMeasureLatencyParameter;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
("LatencyMeasurementCmdHelper")
public class LatencyMeasurementCmdHelper implements RequestCompletionCallback {
    private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementCmdHelper.class);
    @Autowired
    @Qualifier("otnConnBrowser")
    private  NetworkConnectionBrowser otnConnBrowser;
    
    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;

    @Autowired
    @Qualifier("otnTpBrowserHelper")
    private  TPBrowserHelper otnTpBrowserHelper;
    
    @Autowired
    private OtnNodeUtil otnNodeUtil;


    // Injected through setSystemParams rather than on the field; configureRetries falls back to a
    // count of 1 while it is null.
    OmsAppSystemParameters systemParams;
    
    // Keys for the three counters that both prepare methods put, each starting at zero, into the
    // context's additional info.
    private static final String COUNTER = "counter";
    private static final String REQUESTSCOUNT = "Total Number of requests";
    private static final String SUCCESSCOUNT = "Total Success count";
    
    public static final String COMPUTE_LATENCY = "Latency";
    // Compared case-insensitively with an Ason_Ne model; a match makes that NE a PSD end in
    // setRequestData.
    public static final String PSD = "1830PSD";

    @Autowired    
    @Qualifier("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters params) {
        systemParams = params;
    }

    public OmsAppSystemParameters getSystemParams() {
        return systemParams;
    } 
    
    // Static, so shared by every helper instance and every request. setRequestData assigns both
    // only when a source NE is PSD; otherwise they keep whatever value was last stored.
    public static int maxRetries=0;
    public static boolean retry=false;
    
    // Entry point for a connection measurement: builds the context, then creates, stores and
    // executes a request under the verb LatencyMeasurementCmdRequest. Runs in a read-write
    // transaction on otnAsonTransactionManager at read-committed isolation, joining a caller's
    // transaction if one is open. Spring applies this only when the method is called through the
    // bean proxy.
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public CmdRequest createMeasureLatencyRequest(MeasureLatencyParameter latencyParam) {
        CmdRequest cmdRequest = null;
        CmdRequestCallingContext context = prepareContext(latencyParam);
        cmdRequest = createAndStoreRequest(context, this, "LatencyMeasurementCmdRequest");
        logger.debug("Returning from LMHelper {}::{}", cmdRequest, cmdRequest.getRequestId());
        return cmdRequest;
    }
    
    // TCM counterpart of createMeasureLatencyRequest, with the same transaction settings; only the
    // context builder and the verb TCMLatencyMeasurementCmdRequest differ.
    @Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public CmdRequest measureTCMLatency(TCMMeasureLatencyParameter tcmLatencyParam) {
        CmdRequest cmdRequest = null;
        CmdRequestCallingContext context = prepareContextForTCM(tcmLatencyParam);
        cmdRequest = createAndStoreRequest(context, this, "TCMLatencyMeasurementCmdRequest");
        logger.debug("Returning from LMHelper {}::{}", cmdRequest, cmdRequest.getRequestId());
        return cmdRequest;
    }

    // Wraps a filled LatencyMeasurementRequestData in a fresh context; the created request later
    // reads it back through getObjectActedUpon.
    private CmdRequestCallingContext prepareContext(MeasureLatencyParameter latencyParam) {
        CmdRequestCallingContext context = new CmdRequestCallingContext();
        
        LatencyMeasurementRequestData lLMReqData=new LatencyMeasurementRequestData();
        setRequestData(lLMReqData, latencyParam);
        logger.debug("LatencyMeasurement connevent details: {}",latencyParam.getOdujId() );
        // Each counter is stored boxed as an Integer of value zero under its own key.
        int counter=0;
        int requestCount=0;
        int successCount=0;
        context.getAdditionalInfo().put(COUNTER, counter);
        context.getAdditionalInfo().put(REQUESTSCOUNT, requestCount);
        context.getAdditionalInfo().put(SUCCESSCOUNT, successCount);
        
        context.setObjectActedUpon(lLMReqData);
        return context;
    }
    
    // Same steps as prepareContext, but the acted-upon object is a
    // TCMLatencyMeasurementRequestData built from the trail parameter.
    private CmdRequestCallingContext prepareContextForTCM(TCMMeasureLatencyParameter tcmLatencyParam) {
        CmdRequestCallingContext context = new CmdRequestCallingContext();
        
        TCMLatencyMeasurementRequestData lLMTCMReqData=new TCMLatencyMeasurementRequestData();
        setRequestDataForTCM(lLMTCMReqData, tcmLatencyParam);
        logger.debug("LatencyMeasurement tcm event details: {}",tcmLatencyParam.getTcmTrailId() );
        int counter=0;
        int requestCount=0;
        int successCount=0;
        context.getAdditionalInfo().put(COUNTER, counter);
        context.getAdditionalInfo().put(REQUESTSCOUNT, requestCount);
        context.getAdditionalInfo().put(SUCCESSCOUNT, successCount);
        
        context.setObjectActedUpon(lLMTCMReqData);
        return context;
    }

    // Fills the request data from the parameter and from three kinds of lookup: the connection by
    // ODUj id for its rate, full TP data for both component ends, and each end's EML domain and NE
    // ids. The node chain runs from the TP's NE id to the OTN node, then to its NPR component NE
    // id, then to the Ason_Ne. Only the PSD step below is wrapped in a try, so a failing lookup
    // before it throws out of this method and out of the entry point.
    public void setRequestData(LatencyMeasurementRequestData lLMReqData, MeasureLatencyParameter latencyParam) {
        NetworkConnection conn=otnConnBrowser.getNetworkConnectionById(latencyParam.getOdujId());
        //assign service connectionId
        lLMReqData.setSrvConnId(latencyParam.getOdujId());
        TPData srcTPData=otnTpBrowserHelper.getAllTPDataByTpId(latencyParam.getOtnNccomponent().getSrcTp().getTpid());
        TPData sinkTPData=otnTpBrowserHelper.getAllTPDataByTpId(latencyParam.getOtnNccomponent().getSinkTp().getTpid());
        lLMReqData.setSourceTPData(srcTPData);
        lLMReqData.setSinkTPData(sinkTPData);
        //set rate of connection
        lLMReqData.setRate(conn.getConnRate());
        lLMReqData.setJobHandle(latencyParam.getJobHandle());
        // The service id goes to connId, which LatencyMeasurementCmdRequest uses for the failure
        // timestamp; the ODUj id went to srvConnId above.
        lLMReqData.setConnId(latencyParam.getSvcId());
        lLMReqData.setRequestId(latencyParam.getRequestId());
        lLMReqData.setSessionId(latencyParam.getSessionId());
        lLMReqData.setIsUser(latencyParam.getIsUser());
        lLMReqData.setClogStatus(latencyParam.getClogStatus());
        lLMReqData.setJobId(latencyParam.getJobId());
        
        Integer sourceNprId=otnNodeUtil.getOtnNodeByHandle(lLMReqData.getSourceTPData().getNeId()).getNprcomponentneid();
        Ason_Ne sourceAsonNe=otnNodeUtil.getEmlByNprcomponentId(sourceNprId);
        Integer sinkNprNeId=otnNodeUtil.getOtnNodeByHandle(lLMReqData.getSinkTPData().getNeId()).getNprcomponentneid();
        Ason_Ne sinkAsonNe=otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId);
        lLMReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
        lLMReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
        lLMReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
        lLMReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
        // Starts as non-PSD with a zero command count; the block below turns isPsd on only for a
        // PSD source.
        lLMReqData.setPsdCmdCount(0L);
        lLMReqData.setIsPsd(false);
        // Any exception in the PSD checks, such as from a null model or system mode, is logged
        // without its stack trace and swallowed. The fields set so far stay in place.
        try{
        if(sourceAsonNe!=null){
            // For example a model of 1830psd matches, since case is ignored.
            if(sourceAsonNe.getModel().equalsIgnoreCase(PSD)){
            		// A PSD source sets the shared retry count from OTN_Latency_Retry_Count and
            		// flags the data as PSD. It also records the source NE's WDM node handle
            		// together with its system mode.
            		maxRetries=configureRetries();
            		lLMReqData.setIsPsd(true);
            		retry=true;
                    lLMReqData.setPsdNeSystemModeDetails(sourceAsonNe.getWdmNodeHandle(),sourceAsonNe.getSystemMode().toString());   
            }
        }
        
        if(sinkAsonNe!=null){
            // A PSD sink only records its system mode details; isPsd and the retry fields depend
            // on the source alone.
            if(sinkAsonNe.getModel().equalsIgnoreCase(PSD)){
                  lLMReqData.setPsdNeSystemModeDetails(sinkAsonNe.getWdmNodeHandle(),sinkAsonNe.getSystemMode().toString());
            }
    }
        }catch(Exception e){
            logger.error("LatencyMeasurement exception");
        }
    }
    
    // Copies job and session fields from the parameter, then maps the trail's A end to the source
    // fields and its Z end to the sink fields. The same TCMTrail object is set as source TCM TP
    // data, as sink TCM TP data and as the trail itself. EML ids come from the same node chain as
    // in setRequestData, keyed by the trail's A and Z NE ids. No PSD check or connection rate
    // lookup is done for TCM.
    private void setRequestDataForTCM(TCMLatencyMeasurementRequestData lLMTCMReqData, TCMMeasureLatencyParameter tcmLatencyParam) {
        TCMTrail tcmTrail = tcmLatencyParam.getTcmTrail();
        
        lLMTCMReqData.setTcmTrailId(tcmLatencyParam.getTcmTrailId());
        lLMTCMReqData.setJobHandle(tcmLatencyParam.getJobHandle());
        lLMTCMReqData.setRequestId(tcmLatencyParam.getRequestId());
        lLMTCMReqData.setSessionId(tcmLatencyParam.getSessionId());
        lLMTCMReqData.setIsUser(tcmLatencyParam.getIsUser());
        lLMTCMReqData.setClogStatus(tcmLatencyParam.getClogStatus());
        lLMTCMReqData.setJobId(tcmLatencyParam.getJobId());
        
        //set source parameters with TCMTrail params
        lLMTCMReqData.setSourceTcmTpId(tcmTrail.getaEndTcmTpId());
        lLMTCMReqData.setSourceTcmDisplayLabel(tcmTrail.getaEndTcmDisplayLabel());
        lLMTCMReqData.setSourceCtpId(tcmTrail.getaEndCtpId());
        lLMTCMReqData.setSourceCtpName(tcmTrail.getaEndCtpName());
        lLMTCMReqData.setSourceNeId(tcmTrail.getaNeId());
        lLMTCMReqData.setSourceTcmNode(tcmTrail.getaEndTcmNode());
        lLMTCMReqData.setSourceTpType(tcmTrail.getaTpType());
        
        lLMTCMReqData.setSourceTpRate(tcmTrail.getaTpRate());
        //set source tcm tp data
        lLMTCMReqData.setSourceTCMTPData(tcmTrail);
        logger.debug("LatencyMeasurementHelper:: tcmTrail.getaTpRate(): {}", tcmTrail.getaTpRate());
        
        //set sink parameters with TCMTrail params
        lLMTCMReqData.setSinkTcmTpId(tcmTrail.getzEndTcmTpId());
        lLMTCMReqData.setSinkTcmDisplayLabel(tcmTrail.getzEndTcmDisplayLabel());
        lLMTCMReqData.setSinkCtpId(tcmTrail.getzEndCtpId());
        lLMTCMReqData.setSinkCtpName(tcmTrail.getzEndCtpName());
        lLMTCMReqData.setSinkNeId(tcmTrail.getzNeId());
        lLMTCMReqData.setSinkTcmNode(tcmTrail.getzEndTcmNode());
        lLMTCMReqData.setSinkTpType(tcmTrail.getzTpType());
        lLMTCMReqData.setSinkTpRate(tcmTrail.getzTpRate());
        //set sink tcm tp data
        lLMTCMReqData.setSinkTCMTPData(tcmTrail);
        logger.debug("LatencyMeasurementHelper:: tcmTrail.getzTpRate(): {}", tcmTrail.getzTpRate());
        
        lLMTCMReqData.setLatencyType(tcmLatencyParam.getLatencyType());
        //set trail as well
        lLMTCMReqData.setTcmTrail(tcmLatencyParam.getTcmTrail());
        
        
        Integer sourceNprId=otnNodeUtil.getOtnNodeByHandle(tcmTrail.getaNeId()).getNprcomponentneid();
        Ason_Ne sourceAsonNe=otnNodeUtil.getEmlByNprcomponentId(sourceNprId);
        Integer sinkNprNeId=otnNodeUtil.getOtnNodeByHandle(tcmTrail.getzNeId()).getNprcomponentneid();
        Ason_Ne sinkAsonNe=otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId);
        lLMTCMReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
        lLMTCMReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
        lLMTCMReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
        lLMTCMReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
    }
    
    // Steps run in a fixed order: the factory builds the request, storeRequest persists it,
    // executeDoWrite runs its write step, and the request entity is then stored through the
    // request's own storage manager. The cast requires the factory to return an AbstractCmdRequest
    // subclass; otherwise a ClassCastException ends the call.
    private CmdRequest createAndStoreRequest(CmdRequestCallingContext context, RequestCompletionCallback callback,
            String cmdVerb) {
        CmdRequest request = createRequest(context, callback, cmdVerb);
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed, Invoking executeDoWrite  ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        AbstractCmdRequest req = (AbstractCmdRequest) request;
        logger.debug("req obj = {}. Invoking Store on Request mgr ", req.getRequestId());
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed. Returning {}", request.getRequestId());
        return request;
    }

    // Asks the factory for a request of the given verb with this context and callback, then sets
    // that request as the context's working request, so each refers to the other before storing.
    private CmdRequest createRequest(CmdRequestCallingContext context, RequestCompletionCallback callback,
            String cmdVerb) {
        logger.trace("requestFactory= {}", requestFactory);
        CmdRequest request = requestFactory.create(cmdVerb, context, callback);
        logger.debug("REQ ::{}", request);
        context.setWorkingRequest(request);
        logger.debug("Request Generated:{}, ID = {}", request.getRequestVerb(), request.getRequestId());
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        return request;
    }

    // Completion callback for requests created here; it is empty, so the helper does nothing when
    // a request ends.
    @Override
    public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {

    }

    // Also empty, so no post-completion work is done for these requests.
    @Override
    public void handlePostCompletion(CmdRequestCallingContext ctx) {

    }
    
    // Returns the OTN_Latency_Retry_Count system property, or 1 when no system parameters have
    // been injected.
    public int configureRetries() {
    	logger.debug("Entered retry Count for Latency ");
        int latencyRetryCount = 1;
        if (systemParams != null) {
        	 latencyRetryCount= systemParams.getPropertyAsInteger("OTN_Latency_Retry_Count");
        }
        return latencyRetryCount;
    }
}
