/*
 * Runs an ingress or egress optical power adjustment, or its abort, on one port of a wavelength
 * tracker job, and reports the outcome in a WLTrackerResponse. startAdjust and abortAdjust set the
 * shared isAbort flag and choose the action name, then hand off to otsPowerAdjust. otsPowerAdjust
 * looks up the cached job and resolves the target TP, either from the job's in-progress adjustment
 * or by matching connection ends. It then sends modifyParamsForTpsSync up to three times, waiting
 * for the async event through a listener, with a single NE status poll as a fallback. Finally the
 * getAdjustmentResult overloads poll the NE port parameters until they report a final status and
 * result, and classify it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_TerminationPointBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJobRepository;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.resourceDefs.DomainType_T;
import com.lucent.oms.idl.tpDefs.PortParamData_THolder;
import com.lucent.oms.idl.tpDefs.TPNameInfo_T;
import com.lucent.oms.idl.tpParameters.TpParameters_T;
import com.lucent.oms.idl.wltDefs.WLTCommonData_T;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends the CORBA bean base class, which supplies getWdmCorbaInterface and
 * getI18nMessageFactory, used by every step below.
 */
public class WltPowerAdjustActionServiceHelper extends WdmCorbaBeanPropertiesImpl{
	final static Logger log = LoggerFactory.getLogger(WltPowerAdjustActionServiceHelper.class);
	/**
	 * Separate named logger; the full CORBA request dump is written to it at error level, so it
	 * appears whenever that logger allows errors.
	 */
	final static Logger WLT_LOG = LoggerFactory.getLogger("otn.wlt.log");

	/**
	 * Action names sent as the parameter name of the single TpParameters_T; only
	 * WLT_ACTION_INGRESS_ADJUST selects the ingress status/result names when polling.
	 */
	final static String WLT_ACTION_INGRESS_ADJUST = "IngressPowerAdjust";
	final static String WLT_ACTION_EGRESS_ADJUST  = "EgressPowerAdjust";
	final static String WLT_ACTION_EGRESS_ABORT = "AbortEgressPowerAdjust";
	final static String WLT_ACTION_INGRESS_ABORT = "AbortIngressPowerAdjust";

	/**
	 * Port parameter names requested from the NE and matched case-insensitively in the
	 * single-query getAdjustmentResult, for both directions.
	 */
	final static String WLT_STATUS_INGRESS_ADJUST = "IngressPowerAdjustStatus";
	final static String WLT_STATUS_EGRESS_ADJUST  = "EgressPowerAdjustStatus";

	final static String WLT_RESULT_INGRESS_ADJUST = "IngressPowerAdjustResult";
	final static String WLT_RESULT_EGRESS_ADJUST  = "EgressPowerAdjustResult";

	/**
	 * Result or status texts that count as a successful adjustment during polling.
	 */
	final static String NO_THRU_SERVICES = "No through services provisioned";
	final static String SUCCESS_IN_C_BAND  = "Success in C band";
	
    /**
     * Read by otsPowerAdjust for the ack timeout and by getAdjustmentResult for poll count and
     * interval; the latter reads it without a null check, while the ack-timeout lookup falls back
     * to 89000 ms on any exception.
     */
    Properties wltProperties;
	public Properties getWltProperties() {
		return wltProperties;
	}
	public void setWltProperties(Properties p) {
		this.wltProperties = p;
	}

	/**
	 * Picks ingress when the filter action starts with "ingress" in any case, e.g. "INGRESS" or
	 * "ingressAdjust"; a null or any other action selects egress.
	 */
	public WLTrackerResponse startAdjust(WdmRequest req, WLTrackerFilterParams filter){		
		
		// isAbort is instance state, so it must be reset here; left true from an earlier
		// abortAdjust, otsPowerAdjust would return right after the first request as though it were
		// an abort.
		isAbort=false;
		if (filter.getAction()!=null && filter.getAction().toLowerCase().startsWith("ingress"))
			return otsPowerAdjust(req, filter, WLT_ACTION_INGRESS_ADJUST);	
		else
			return otsPowerAdjust(req, filter, WLT_ACTION_EGRESS_ADJUST);		
	}
	
	/**
	 * Read by otsPowerAdjust to take the TP from the job's in-progress adjustment and to return
	 * straight after the first request instead of waiting and polling.
	 */
	boolean isAbort=false;
	/**
	 * Uses the same ingress/egress choice as startAdjust, but sends the abort action names.
	 */
	public WLTrackerResponse abortAdjust(WdmRequest req, WLTrackerFilterParams filter){
		
		isAbort=true;
		if (filter.getAction()!=null && filter.getAction().toLowerCase().startsWith("ingress"))
			return otsPowerAdjust(req, filter, WLT_ACTION_INGRESS_ABORT);	
		else
			return otsPowerAdjust(req, filter, WLT_ACTION_EGRESS_ABORT);		
	}	
			
	/**
	 * Resolves the job and TP, sends the adjustment command, waits for its event or polls, then
	 * polls for the final result; throws RuntimeException only when no job is found, otherwise all
	 * failures are reported through the returned response.
	 */
	private WLTrackerResponse otsPowerAdjust(WdmRequest req, WLTrackerFilterParams filter, String action) { 
										
		// Collects job, end and port context so each log line below carries the full picture.
		final StringBuilder dbg = new StringBuilder(200); 
		dbg.append("adjustment action(").append(action).append(") ");
		
		long id_conn = filter.getConnectionId();
		long nprId = filter.getNprConnectionId();
		long id_tp  = filter.getTpId();
		
		if (log.isInfoEnabled())  
			log.info(toStringService(req, filter));
		
		HelperWltServiceListener juListener = null; 
		WLTrackerResponse rsp = new WLTrackerResponse(req);
		 
		WLTrackerLDPort ldport = new  WLTrackerLDPort();
		
		// No cached job is fatal; when both connection ids are negative the connection could not
		// be resolved, otherwise the TP id is appended to the i18n key.
		WdmWltJob job = WdmWltCache.getInstance().getJob(filter);		
		if (job==null){
			if (id_conn<0 && nprId < 0)
				throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN "); 

			else
				throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1" +id_tp); 
		}
		
		
		dbg.append("key(").append(job.getKey()).append(") ");
		
		// Defaults are written back onto the cached job, so later calls for the same job see them
		// too.
		if (job.getDirection()==null)
			job.setDirection(filter.getDirection());
		
		if (job.getDisplayType()==null)
			job.setDisplayType(Wdm_WltDisplayType.OPDT_OTS);
		
		//on abort with a WLT key, use the TP of the in-progress adjustment
		if (filter.getWltKey()!=null && filter.getWltKey().length()>0 && isAbort) {			
			
			// The failure for a missing in-progress TP is only recorded in rsp; execution
			// continues with the TP id from the filter.
			job.setAutoAbort(true);

			TPData tpdata = job.getInprogressAdjustmentTP();	
			if (tpdata!=null)
				id_tp = tpdata.getTpId();
			else {			
				// no adjustment for this key
				OtnI18nMessage err =  this.getI18nMessageFactory().otnI18nMessage("I18N_NO_INPROGRESS_ADJUSTMENT");
				rsp.setResponseFailed(err);		
			}		
		}
				
		// A negative TP id means no port was supplied, so it is derived from the A-end of the OTS
		// common data via getTP; if nothing matches, id_tp stays negative and the repository
		// lookup below yields no TP.
		if (id_tp<0){
			WdmWltCorbaServices wlt = new WdmWltCorbaServices();
			wlt.setWdmCorbaInterface(this.getWdmCorbaInterface());
			wlt.setI18nMessageFactory(this.getI18nMessageFactory());

			WLTCommonData_T wltOTSDetailsCommonData = null;

			try{
			    wltOTSDetailsCommonData = wlt.getOptPowerMonitorDisplayCommonData(job,log);
			    
			}
			catch(Exception ee) {			
				final OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(ee);
				rsp.setResponseFailed(err);		
				dbg.append(" ** exception failed: ").append(err.getMessage());
				// CORBA exceptions are logged without a stack trace; any other exception is logged
				// with its trace.
				if(ee instanceof GenericCorbaException)
					log.error("{}", dbg.toString());
				else
					log.error(dbg.toString(),ee); 	
				return rsp;	
				
			}
						
			if (wltOTSDetailsCommonData==null){
				OtnI18nMessage err =  this.getI18nMessageFactory().otnI18nMessage("I18N_GENERAL_FAILURE");
				rsp.setResponseFailed(err);		
				dbg.append(" ** wlt common data is null ");
				if (log.isErrorEnabled())  
					log.error(dbg.toString());
				return rsp; 
			}
			
			dbg.append("aEnd(").append(wltOTSDetailsCommonData.aEndNEName).append("/").append(wltOTSDetailsCommonData.aEndTpName).append(") ");
			dbg.append("zEnd(").append(wltOTSDetailsCommonData.zEndNEName).append("/").append(wltOTSDetailsCommonData.zEndTpName).append(") ");
			dbg.append("direction(").append(job.getDirection().toString()).append(") ");
			
			TPData tpData = getTP(wltOTSDetailsCommonData, job, filter);
		
			if(tpData != null){
				id_tp = tpData.getTpId();
			}	
		}

		dbg.append("tpId(").append(id_tp).append(") ");
					
		int neId = -1;
		String neName = "";
		int tpId = -1;
		String tpName = "";
		short rate = -1;
		String nodeName = "";
		String tpDisplayName = "";
			
		// When the repository has no TP, the -1 and empty defaults above are sent.
		// startAdjustmentInprogress records the TP on the job, which is what a later abort with a
		// WLT key reads back.
		TPData tpdata = WdmWltJobRepository.getInstance().getTP(id_tp);		
		
		if (tpdata!=null){
			tpId = (int) tpdata.tpId;
			neId =  (int) tpdata.neId;
			neName =  tpdata.neName;
			tpName =  tpdata.tpName;
			rate = (short) tpdata.layerRate;
			nodeName = tpdata.nodeName;
			tpDisplayName = tpdata.tpDisplayLabel;	
			
			job.startAdjustmentInprogress(tpdata);	
		}
		
		// connection adjust: port id is sent as -2
		if(job.getConnectionName()!= null){
			// For a connection-level adjustment the port id is sent as -2 even when a TP was
			// resolved, while the port name stays the resolved one.
			tpId = -2;
		}
		
		String args[] = {nodeName + "/" + tpDisplayName}; 
		OtnI18nMessage startMessage =  this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_INPROGRESS_1", args);
		rsp.add(startMessage);
		
		dbg.append("ne(").append(neName).append("/").append(neId).append(") ");
		dbg.append("port(").append(tpName).append("/").append(tpId).append(") ");	
		
		ldport.setNeId(neId);
		ldport.setNeName(neName);
		ldport.setPortId(tpId);
		ldport.setPortName(tpName);
		ldport.setAdjStatus("");
		ldport.setAdjResult("");		
		// The adjustment port is attached to rsp now so the polling methods can write its status
		// and result in place.
		rsp.setAdjustmentResult(ldport);
								
		ObjectReference_T[] tpList = new ObjectReference_T[1];
		tpList[0] = new ObjectReference_T(tpId, tpName, tpName, tpName, "", "");

		ObjectReference_T neInfo = new ObjectReference_T(neId, neName, neName, neName, "", "");
		
		//corba ingress/egress optical power adjustment
		TpParameters_T[] miscParams = new TpParameters_T[1];
		// One parameter entry carries the layer rate, the action name and the "execute" command.
		miscParams[0] = new TpParameters_T(rate,   action, "execute", "");
						
		DomainType_T domainType = DomainType_T.from_int (1);
		CmdOriginator_T cmdOriginator = new CmdOriginator_T(0, OriginatorType_T.OT_TP, "", OriginatorInterface_T.OI_USER);
		
		Wdm_RequestManager_I reqm = new Wdm_RequestManager_I(this.getWdmCorbaInterface());

		StringBuilder qqq = new StringBuilder(8000);
		qqq.append("requestManager.adjust power(): ");
		qqq.append(Debug.print_fields(tpList));
		qqq.append(Debug.print_fields(neInfo));
		qqq.append(Debug.print_fields(miscParams)); 
		
		if (WLT_LOG.isErrorEnabled())  
			WLT_LOG.error("{}", qqq.toString());  
						
		// isAdjustmentStarted ends the retry loop early; startTime gives the elapsed seconds
		// reported on timeout.
		boolean isAdjustmentStarted = false;
		long startTime = System.currentTimeMillis();
		
		try{		
					
			String hostip = this.getWdmCorbaInterface().getLocalHostname();
		    // One header is reused for every attempt and every later poll; only refNum (and
		    // processPath during polling) changes on it.
		    MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, 
		    		reqm.getModuleName(), job.getUser(), "modifyParamsForTpsSync");

		    boolean isTimeout = false;
		    juListener = new HelperWltServiceListener(rsp,log);
		           
		    long tmout = req.getTimeout();
		    // Up to three attempts. Each one bumps the request id and registers the new refNum
		    // with the listener before sending, so a retry is tracked under a fresh id.
		    for (int i=0; i < 3 && !isAdjustmentStarted; i++){
		    	
		    	isTimeout = false;
		    	req.setRequestId(req.getRequestId()+1);
		    	hdr.refNum = req.getRequestId();
		    	juListener.addRequestId(hdr.refNum);
		    		    	
		    	//request the power adjustment
		    	reqm.getRequestManager_I().modifyParamsForTpsSync(hdr, tpList, neInfo, domainType, miscParams, cmdOriginator, true);

		    	// An abort is reported complete as soon as the synchronous request returns: status
		    	// 11 is set and there is no wait or poll. Returning here also skips
		    	// stopAdjustmentInprogress at the end.
		    	if (isAbort){

		    		String pargs[]= new String[1];

		    		pargs[0] = nodeName + "/" + tpDisplayName;
		    		final OtnI18nMessage msg =  this.getI18nMessageFactory().otnI18nMessage("I18N_ABORT_ADJUSTMENT_COMPLETE_1",pargs);
		    		rsp.add(msg);
		    		rsp.setResponseStatus(11);
		    		log.info("WLT abort returning message: {}", msg.getMessage());
		    		if (juListener!=null)
		    			juListener.close();

		    		return rsp;
		    	}

		    	if (log.isDebugEnabled()) {
		    		StringBuilder dud = new StringBuilder(500);
		    		dud.append(dbg.toString());
		    		dud.append(" - iteration(").append(i).append(") requestId(").append(hdr.refNum).append(")");	
		    		dud.append(" corba request successful, ");
		    		dud.append("awaiting async response ");		

		    		log.debug(dud.toString());
		    	}

		    	//short wait for the async response
		    	tmout = 5000;
		    	if (juListener.waitForResponse(tmout)) {	

		    		isAdjustmentStarted = true;
		    		juListener.close();
		    		juListener = null;

		    		// Completion status 12 from the event means the command failed. The port's
		    		// result becomes the text after the last colon of the last message, via
		    		// getErroredResult.
		    		if (rsp.getReqCompletionStatus() == 12) {
		    			StringBuilder dud = new StringBuilder(500);
		    			dud.append(dbg.toString());
		    			dbg.append(" *** failure: event indicates command failure");	

		    			if (log.isErrorEnabled())  
		    				log.error("{}", dbg.toString());  

		    			job.stopAdjustmentInprogress();
		    			ldport.setAdjStatus("failed");		
		    			ldport.setAdjResult(this.getErroredResult(rsp));

		    			return rsp;

		    		}else {
		    			StringBuilder dud = new StringBuilder(500);
		    			dud.append(dbg.toString());
		    			dud.append(" - iteration(").append(i).append(") ");
		    			dud.append(" - modify port successful ");	

		    			if (log.isDebugEnabled())  
		    				log.debug("{}", dud.toString());  
		    		}

		    	}else if(isAdjustmentInProgressFailed(action, req, hdr, job, tpdata)) {

		    		StringBuilder dud = new StringBuilder(500);
		    		dud.append(dbg.toString());
		    		dud.append("- polling indicates request Inprogress");
		    		isAdjustmentStarted = true;
		    		juListener.close();
		    		juListener = null;

				}else {	    		   	

		    		// wait for final confirmation

		            // Get the ack timeout for the modifyParamsForTpsSync call.
		            try {
		            	// Ack timeout defaults to 90000 ms; an unparseable value, or any exception
		            	// during the lookup, gives 89000 ms.
		            	String snmpAckTimeout = this.getWltProperties().getProperty("wlt.adjust.ackTimeout", "90000");
		              	tmout = Integer.parseInt(snmpAckTimeout);
		            }catch(Exception ee) {
		              tmout = 89000;
		            }

		    		// A timeout leaves isAdjustmentStarted false, so the loop retries with a new
		    		// request id. isTimeout is reset at the start of each attempt, so only the
		    		// last attempt's outcome is reported below.
		    		if (!juListener.waitForResponse(tmout)){
		    			isTimeout = true;
		    			StringBuilder dud = new StringBuilder(500);
		    			dud.append(dbg.toString());
		    			dud.append("- job event timeout(").append(tmout/1000).append("s) iteration(").append(i).append(") ");		    			
		    		}
		    		else { 

		    			if (rsp.getReqCompletionStatus() == 12) {
		    				StringBuilder dud = new StringBuilder(500);
		    				dud.append(dbg.toString());
		    				dud.append(" *** failure: event indicates command failure");	

		    				if (log.isErrorEnabled())  
		    					log.error("{}", dud.toString()); 

		    				job.stopAdjustmentInprogress();
		    				ldport.setAdjStatus("failed");		
		    				ldport.setAdjResult(this.getErroredResult(rsp));

		    				if (juListener!=null) juListener.close();
		    				return rsp;

		    			}
		    			isAdjustmentStarted = true;
		    			juListener.close(); 
		    			juListener = null;
		    		}

		    	}
		    }

		    // A timeout only logs a warning; the response is not failed here, and polling for the
		    // result still runs next.
		    if (isTimeout){
		    	String pargs[]= new String[3];
		    	pargs[0]= nodeName + "/" + tpDisplayName;
		    	pargs[1] = "NE SNMP timeout";
		    	pargs[2] = "";

		    	OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_FAILED_3",pargs); 		    	
		    	StringBuilder dud = new StringBuilder(500);
		    	dud.append(dbg.toString());

		    	dbg.append("- job event timeout ** elapsed(").append((System.currentTimeMillis()-startTime)/1000).append("s): "); 
		    	dbg.append(err.getMessage());          	  

		    	if (log.isWarnEnabled()) 
		    		log.warn("{}", dbg.toString());			
		    }

		    // Abort actions return earlier, so here any action other than ingress adjust polls the
		    // egress status and result names.
		    if (action !=null && action.equals(WLT_ACTION_INGRESS_ADJUST)){	    	  		           
		    	String[] params = {WLT_STATUS_INGRESS_ADJUST, WLT_RESULT_INGRESS_ADJUST };	    	  		           
		    	getAdjustmentResult(hdr, job, tpdata, params, rsp);
		    } else{	    	  		           
		    	String[] params = {WLT_STATUS_EGRESS_ADJUST, WLT_RESULT_EGRESS_ADJUST };	    	  		           
		    	getAdjustmentResult(hdr, job, tpdata, params, rsp); 	  
		    }
		}catch (Throwable t){			
			OtnI18nMessage err =  this.getI18nMessageFactory().otnI18nMessage(t);
			rsp.setResponseFailed(err);		
			dbg.append(" ** exception failed: ").append(err.getMessage());			
			if (t instanceof GenericCorbaException)
				log.error(dbg.toString());
			else
				log.error(dbg.toString(), t);
			
			if (juListener!=null) juListener.close();
		}
		
		// The listener is closed on every path that reaches here, and the job's in-progress mark
		// set by startAdjustmentInprogress is ended.
		if (juListener!=null) juListener.close();
		job.stopAdjustmentInprogress();
		
		return rsp;
	}	
	
	/**
	 * Takes the last message and returns the text after its last colon; e.g. "Adjustment failed:
	 * span loss" gives " span loss", with the leading space kept. A message with no colon is
	 * returned whole, and no messages gives "unknown".
	 */
	public String getErroredResult(WdmResponse rsp){
		
		OtnI18nMessage[] msgs = rsp.getMessages();
		if (msgs==null || msgs.length==0)
			return "unknown";		
		
		String err  = msgs[msgs.length-1].getMessage();		
		int x = err.lastIndexOf(":");
		
		if (x==-1) return err;
		if ( x+1> err.length()) return err;
		
		return err.substring(x+1);
	}

	/**
	 * Compares the connection's A1, A2, Z1 and Z2 TPs, in that order, with the common data's A-end
	 * NE name and TP name. The TP name may match either tpName or tpDisplayLabel, and the first
	 * match wins. Returns null when the connection or either name is missing, or when nothing
	 * matches.
	 */
	public TPData getTP(WLTCommonData_T wltCommon, WdmWltJob job, 
    		WLTrackerFilterParams filter){
		
        String neName = wltCommon.aEndNEName;
        String tpName = wltCommon.aEndTpName;
        
		NetworkConnection conn = job.getConnection();
		
		if (conn==null)
		    return null;
		
		if (neName == null)
		    return null;

		if (tpName == null)
		    return null;
		
		if (conn.getA1TPData()!=null && conn.getA1TPData().neName!=null && 
			conn.getA1TPData().tpName!=null){
			if (conn.getA1TPData().neName.equals(neName) && 
			    (conn.getA1TPData().tpName.equals(tpName) || 
					conn.getA1TPData().tpDisplayLabel.equals(tpName)))
		   			return conn.getA1TPData();		
		}
		
		if (conn.getA2TPData()!=null && conn.getA2TPData().neName!=null && 
			conn.getA2TPData().tpName!=null){
			if (conn.getA2TPData().neName.equals(neName) && 
			    (conn.getA2TPData().tpName.equals(tpName) ||
			    conn.getA2TPData().tpDisplayLabel.equals(tpName)) )
			    return conn.getA2TPData();		
		}	
					
		if (conn.getZ1TPData() !=null && conn.getZ1TPData().neName !=null && 
			conn.getZ1TPData().tpName!=null){
			if (conn.getZ1TPData().neName.equals(neName) && 
			   (conn.getZ1TPData().tpName.equals(tpName) || 
			   conn.getZ1TPData().tpDisplayLabel.equals(tpName)))
			   return conn.getZ1TPData();		
		}
		
		if (conn.getZ2TPData() != null && conn.getZ2TPData().neName!=null && 
			conn.getZ2TPData().tpName != null){
			if (conn.getZ2TPData().neName.equals(neName) &&
			   (conn.getZ2TPData().tpName.equals(tpName) || 
			   conn.getZ2TPData().tpDisplayLabel.equals(tpName)))
			   return conn.getZ2TPData();	
		}
			
		return null;
	}

    /**
     * One-line summary of the request and filter ids, logged at info level on each adjustment
     * call.
     */
    public String toStringService(WdmRequest req, WLTrackerFilterParams filter){
    	
    	StringBuilder dud = new StringBuilder(500);
    	dud.append(this.getClass().getSimpleName()).append(": ");
    	dud.append(req.getServiceName()).append(" id(");
    	dud.append(req.getRequestId()).append(") ");
    	dud.append("conn(").append(filter.getConnectionId()).append(") nprId(");
    	dud.append(filter.getNprConnectionId()).append(") ");
    	dud.append("tpId(").append(filter.getTpId()).append(") ");
    	dud.append("direction(").append(filter.getDirection()).append(")");

    	return dud.toString();
    } 
    
	/**
	 * Polls the NE up to "wlt.adjustStatus.iterations" times (default 12), sleeping
	 * "wlt.adjustStatus.sleepInterval" seconds (default 15) between polls. With the defaults that
	 * is 11 sleeps, about 165 s, before it gives up with a timeout.
	 */
	public void getAdjustmentResult(MessageHeader_T hdr, WdmWltJob job, TPData tpdata, 
			String[] params, WLTrackerResponse rsp) {			

		Wdm_TerminationPointBrowser tpBrowser = new Wdm_TerminationPointBrowser(this.getWdmCorbaInterface());
				
		// If not set use defaults below
		String iterations = this.getWltProperties().getProperty("wlt.adjustStatus.iterations", "12");
		String sleeptime = this.getWltProperties().getProperty("wlt.adjustStatus.sleepInterval", "15"); 

		int count = 0;
		// A malformed property is logged and replaced by its default, so polling always runs with
		// usable numbers.
		try{count = Integer.parseInt(iterations);
		}catch(Exception ee){
			log.warn("getAdjustmentResult exception: ", ee);
			count=12;
		}

		int sleepInterval = 0;
		try{sleepInterval = Integer.parseInt(sleeptime);
		}catch(Exception ee){
			log.warn("getAsjustmentResult exception: ", ee);
			sleepInterval=15;
		}

		// Each requested parameter name is sent as an additionalInfo entry named "retrieveParams".
		NameAndValueString_T[] additionalInfo=new NameAndValueString_T[params.length];

		for (int i=0; i< params.length; i++){		  
			additionalInfo[i]= new NameAndValueString_T("retrieveParams", params[i]);
		}

		TPNameInfo_T tpNameInfo=new TPNameInfo_T(tpdata.neId, tpdata.tpId, tpdata.neName,
				tpdata.tpName, (short) tpdata.layerRate, additionalInfo);   						
		String result="";
		String status="";

		boolean isComplete = false;
		for (int x=0; x< count && !isComplete; x++){

			// No sleep before the first poll; an interrupted sleep is ignored and polling simply
			// continues.
			if (x > 0) {

				try{
					Thread.sleep(sleepInterval * 1000);
				}catch(Exception e){
					// do nothing
				}
			}

			// Every poll uses a fresh refNum on the shared header.
			hdr.refNum= hdr.refNum + 1;
			getAdjustmentResult(hdr, job, tpNameInfo, tpBrowser, x, rsp);

			result = rsp.getAdjustmentResult().getAdjResult();
			status = rsp.getAdjustmentResult().getAdjStatus();

			// keep trying if NE is not done
			if((status != null && 
				(status.trim().length() == 0 ||
				status.equalsIgnoreCase("inProgress") ||
				status.equalsIgnoreCase("In Progress"))) ||

				(result != null && 
				(result.trim().length() == 0 ||
				result.equalsIgnoreCase("inProgress") ||
				result.equalsIgnoreCase("In Progress"))))
				continue;
			else{
				String args[]= new String[3];
				args[0]=tpdata.nodeName + "/"+ tpdata.tpDisplayLabel; 
				args[1]=result;
				args[2]=status;
				
				// Any result containing "Success", "success" or "SUCCESS" counts, e.g. "Success in
				// C band", as do an exact "success" and NO_THRU_SERVICES; status 11 marks success.
				if (result != null && 
						(result.trim().length() == 0 || 
								result.equalsIgnoreCase("success") ||
								result.equalsIgnoreCase(NO_THRU_SERVICES) || 
								result.equalsIgnoreCase(SUCCESS_IN_C_BAND) ||
								result.contains("Success") ||
								result.contains("success") ||
								result.contains("SUCCESS"))){						

					rsp.add(this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_SUCCESS_3", args)); 
					rsp.setResponseStatus(11);
					isComplete = true;

				} else if (result!=null && 
						(result.trim().length()==0 ||
						 result.equalsIgnoreCase("aborted"))){
					
					// An "aborted" result is flagged on the response but still reported with the
					// success message and status 11.
					rsp.setAbort(true);
					rsp.add(this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_SUCCESS_3", args)); 
					rsp.setResponseStatus(11);
					isComplete = true;
					
				} else{

					// Any other final result fails the response, with the result and status placed
					// in the message arguments.
					OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_FAILED_3",args);
					rsp.setResponseFailed(err);
					isComplete = true;
				}				 	
			}
		}	

		// Status 13 with a "timeout" argument reports that the NE never left the in-progress or
		// blank state within the poll limit.
		if (!isComplete){

			String args[]= new String[3];
			args[0]=tpdata.nodeName+ "/"+ tpdata.tpDisplayLabel; 
			args[1]="timeout";
			args[2]="";

			rsp.setResponseStatus(13);
			rsp.add(this.getI18nMessageFactory().otnI18nMessage("I18N_ADJUSTMENT_FAILED_3", args));
		}	    	   
	}
	
	/**
	 * Makes one getPortParamDataFromNe query and copies any returned status or result into rsp's
	 * adjustment port, overwriting earlier values. On any exception it forces status "Completed"
	 * and result "Failed", so callers stop polling and classify the run as failed.
	 */
	public void getAdjustmentResult(MessageHeader_T hdr, WdmWltJob job, TPNameInfo_T tpNameInfo, 
			Wdm_TerminationPointBrowser tpBrowser, int iteration, WLTrackerResponse rsp){
		    
		StringBuilder dbg = new StringBuilder(200); 
		dbg.append("retrieve adjustment status: job(");
		dbg.append(job.getKey()).append(") ");
		dbg.append("port(").append(tpNameInfo.neNativeName).append("/").append(tpNameInfo.tpNativeName).append(") ");
		dbg.append("rate(").append(tpNameInfo.connectionRate).append(") ");	
		dbg.append("iteration(").append(iteration+1).append(") ");
		
		String status="";
		String result="";		
				
		try{
			// The header belongs to the caller, so this processPath stays set on it for any later
			// request that reuses the same header.
			hdr.processPath="getPortParamDataFromNe";
			PortParamData_THolder portParamDataHolder = new PortParamData_THolder();
			tpBrowser.geTerminationPointBrowser().getPortParamDataFromNe(hdr, tpNameInfo, portParamDataHolder);

			NameAndValueString_T[] portParams = portParamDataHolder.value.portParams;					
			boolean isResultFound=false;
			boolean isStatusFound = false;

			for (int i = 0; i < portParams.length; i++) {

				boolean isParameterFound=false;
				NameAndValueString_T portParam = portParams[i];

				if (portParam.name != null){
					// Names of both directions are accepted whatever was requested; if the NE
					// returns several, the last one read wins.
					if (portParam.name.equalsIgnoreCase(WLT_STATUS_EGRESS_ADJUST)){ 		
						status = portParam.value;	  			  
						dbg.append("status(").append(status).append("/").append(portParam.name).append(") ");
						rsp.getAdjustmentResult().setAdjStatus(status);
						isParameterFound=true;
						isStatusFound=true;
					}

					if (portParam.name.equalsIgnoreCase(WLT_STATUS_INGRESS_ADJUST)){  	
						status=portParam.value;  	    			  
						dbg.append("status(").append(status).append("/").append(portParam.name).append(") ");
						rsp.getAdjustmentResult().setAdjStatus(status);	    			  
						isParameterFound=true;
						isStatusFound=true;
					}

					if (portParam.name.equalsIgnoreCase(WLT_RESULT_EGRESS_ADJUST)){
						result = portParam.value;  
						dbg.append("result(").append(result).append("/").append(portParam.name).append(") ");
						rsp.getAdjustmentResult().setAdjResult(result);
						 
						isParameterFound=true;
						isResultFound=true;
					}

					if (portParam.name.equalsIgnoreCase(WLT_RESULT_INGRESS_ADJUST)){	    			  
						result = portParam.value ;  
						dbg.append("result(").append(result).append("/").append(portParam.name).append(") ");
						rsp.getAdjustmentResult().setAdjResult(result);

						isParameterFound=true;
						isResultFound=true;
					}

					if (!isParameterFound)
						dbg.append(" unknownParam(").append(portParam.name).append("/").append(portParam.value).append(") ");
				}
			}

			// either result or status was not returned
			if (!isResultFound || !isStatusFound){				 	   				      

				// When nothing is returned, the port keeps its previous status and result, so the
				// caller's loop decides from the last known values.
				if (!isResultFound && !isStatusFound){				      
					dbg.append(" - no result or status returned,");
					dbg.append("returning previous values");	

				}else if(!isResultFound){
					
					// A "Completed" status with no result is promoted to result "Success", which
					// the polling loop then classifies as success.
					status = rsp.getAdjustmentResult().getAdjStatus();
							
					if (status!=null && status.trim().equalsIgnoreCase("Completed")){
						rsp.getAdjustmentResult().setAdjResult("Success");
						dbg.append(" - status is completed but no result, ");
						dbg.append("setting value to \"Success\"");								      
					}
					
				}else{
					//status not found
					dbg.append(" - status not found");					
				}	   
			}
			
			if (log.isDebugEnabled())
				log.debug(dbg.toString());
			
		}catch(Throwable t){
			OtnI18nMessage err =  this.getI18nMessageFactory().otnI18nMessage(t);
			dbg.append(" ** exception failed: ").append(err.getMessage());
			if (t instanceof GenericCorbaException)
				log.error(dbg.toString());
			else
				log.error(dbg.toString(), t);									

			rsp.add(err);

			// Forcing these values ends the poll: "Completed" is not in progress and "Failed"
			// contains no success text, so the loop reports a failure.
			rsp.getAdjustmentResult().setAdjStatus("Completed");
			rsp.getAdjustmentResult().setAdjResult("Failed");
		}
	}
	
	/**
	 * Polls the NE once using a throwaway response, so the caller's rsp is not touched. Returns
	 * true when the status is blank or in progress, or when any non-blank result exists. A failed
	 * query also returns true, because the single-query method then sets result "Failed".
	 */
	public boolean isAdjustmentInProgressFailed(String action, WdmRequest req, MessageHeader_T hdr, WdmWltJob job, TPData tpdata){
		
		String params[] = {WLT_STATUS_EGRESS_ADJUST, WLT_RESULT_EGRESS_ADJUST};
		if (action !=null && action.equals(WLT_ACTION_INGRESS_ADJUST))
			params = new String[]{WLT_STATUS_INGRESS_ADJUST, WLT_RESULT_INGRESS_ADJUST};
		
		Wdm_TerminationPointBrowser tpBrowser = new Wdm_TerminationPointBrowser(this.getWdmCorbaInterface());
		
		NameAndValueString_T[] additionalInfo=new NameAndValueString_T[params.length];

		for (int i=0; i< params.length; i++){		  
			additionalInfo[i]= new NameAndValueString_T("retrieveParams", params[i]);
		}

		TPNameInfo_T tpNameInfo=new TPNameInfo_T(tpdata.neId, tpdata.tpId, tpdata.neName,
				tpdata.tpName, (short) tpdata.layerRate, additionalInfo);  
		// The request id is bumped so this poll's response does not reuse the id of the pending
		// adjustment request.
		req.setRequestId(req.getRequestId()+1);
		
		WLTrackerResponse rsp = new WLTrackerResponse(req);
		WLTrackerLDPort ldport = new  WLTrackerLDPort();
		
		ldport.setNeId(tpdata.neId);
		ldport.setNeName(tpdata.neName);
		ldport.setPortId(tpdata.tpId);
		ldport.setPortName(tpdata.tpName);
		ldport.setAdjStatus("");
		ldport.setAdjResult("");	
		rsp.setAdjustmentResult(ldport);		
				
		getAdjustmentResult(hdr, job, tpNameInfo, tpBrowser, 1, rsp);
		
		String status = rsp.getAdjustmentResult().getAdjStatus();
		String result = rsp.getAdjustmentResult().getAdjResult();
		
		// A NO_THRU_SERVICES status forces a non-blank result, so the check below returns true
		// even when the NE gave no result.
		if (status!=null && status.equalsIgnoreCase(NO_THRU_SERVICES))
			result="Success";
		
		if (status!=null &&  (status.trim().length()==0 ||
				status.equalsIgnoreCase("inProgress") ||
				status.equalsIgnoreCase("in Progress"))){
			return true;
		}
		
		if (result!=null && result.trim().length()>0){
			return true;
		}
		
		return false;
	}


}
