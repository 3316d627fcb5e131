/*
 * Handles manual ASAP requests on a network connection: enable, disable or return to system
 * default. It looks up the connection by id through a helper that uses the injected connection
 * browser and copies name and order data onto the response. It then maps the request to an ASAP
 * value and sends modifyASAPParam over CORBA. After that it waits on a listener, keyed by the
 * request id, for the asynchronous job result. setConnBrowser must be called before
 * asapConnection. Every failure path marks the response as failed instead of throwing.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.ApplicationChecker;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.lucent.oms.idl.connectionDefs.ASAPModifyParams_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASAPConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ASAPConnectionServiceHelper.class);
		
	
	/**
	 * These strings are sent as the ASAP value in ASAPModifyParams_T.
	 */
	public static final String enableASAP = "yes" ;
	public static final String disableASAP = "no" ;
	public static final String defaultASAP = "notset" ;
	public NetworkConnectionBrowser connBrowser;
	
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}
	
	
	public WdmResponse asapConnection(WdmRequest req, ConnFilterParams deleteRequest ){
		 // Uses the request's own logger, so output follows that request rather than DEFAULT_LOG.
		 Logger log = req.getLogger();

	        ProvisionableRsp drsp = new ProvisionableRsp(req);
	        String hostip = getWdmCorbaInterface().getLocalHostname();
			
	        HelperConnLCServiceListener juListener = null;

	        if (log.isInfoEnabled()) {
	            log.info(toStringService(req, deleteRequest));
	        }             
			
			long connectionId = deleteRequest.longConnectionid();
            
	    	NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
	    	util.setConnBrowser(getConnBrowser());
			
	    	// The result is dereferenced right away, so the lookup must find the connection.
	    	NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionId, log);
	    	
	    	Provisionable p = new Provisionable();
	    	p.setConnectionname(conn.getName());
			p.setConnectionid(connectionId);
			p.setOrdernumber(conn.getOrderNumber());
			p.setOrderid(conn.getOrderId());                
			drsp.setConnection(p);
			
			if (log.isInfoEnabled()) {
	            log.info("Connection category:{}", conn.getConnectionCategory());
	        } 
			
	        // Order id and number are read back from the Provisionable so the CORBA call uses the
	        // same values the response reports.
	        long orderId = p.longOrderid();
			String orderNumber = p.getOrdernumber();
			
		    String commandName = deleteRequest.getActiontype() ;
		    
			
			String cmdName = "";
			String asapValue = "";
		
			// The service name AsapConnectionEnable selects enable regardless of the action type;
			// otherwise the action type is matched by substring. If nothing matches, asapValue
			// stays empty.
			if ( ( req.getServiceName() !=null  && req.getServiceName().equals("AsapConnectionEnable") ) ||
					( commandName!=null && commandName.indexOf("NtwConnManualEnableASAP")>=0)
					) {
				asapValue = enableASAP;
				cmdName = "Enable ASAP";
			} else if (commandName != null && commandName.indexOf("NtwConnManualDisableASAP") >= 0) {
				asapValue = disableASAP;
				cmdName = "Disable ASAP";
				
			} else if (commandName != null && commandName.indexOf("NtwConnManualSysDefaultASAP") >= 0) {
				asapValue = defaultASAP;
				cmdName = "Default ASAP";
				
			} 
			StringBuilder dbg = new StringBuilder(200);
			dbg.append(getClass().getSimpleName());
			dbg.append(".asapConnection(");
			dbg.append(cmdName);
			dbg.append("):  action(");
			dbg.append(commandName);
			dbg.append(")  conn(");
			dbg.append(p.getConnectionname());
			dbg.append("/");
			dbg.append(connectionId);
			dbg.append("/");
			dbg.append(orderId);
			dbg.append("/");
			dbg.append(orderNumber);
			dbg.append(")   ");

			// Unknown numeric codes fall back to the NA enums, so the toString calls in the debug
			// text below always have a value.
			Wdm_OrderType orderType = Wdm_OrderType.from_int(conn.getOrderType());
			
			if (orderType == null) {
				orderType = Wdm_OrderType.OT_NA;	
			}
			Wdm_OrderStep orderStep = Wdm_OrderStep.from_int(conn.getSvcState());
			if (orderStep == null) {
				orderStep = Wdm_OrderStep.CST_NA;	
			}
			dbg.append("type(");
			dbg.append(orderType.toString());
			dbg.append(") step(");
			dbg.append(orderStep.toString());			
			dbg.append(") ");

	        try {
	        	
	        	Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());
	        	MessageHeader_T hdr = MessageHeaderHelper.
	                    getMessageHeader(hostip, wfm.getModuleName(),
	        			req.getClientName(), "modifyASAPParam");
	        	// The request id becomes the header reference number; the listener uses it to
	        	// match job events, and clientRequestId carries the same number as text.
	        	hdr.refNum = req.getRequestId();
	        	
	        	juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);
		         
	        	String clientRequestId = Long.toString(hdr.refNum) ;

	        	boolean performJobUpdates = true;
	        	
	        	log.info("ApplicationChecker.isWdmAppUp() :{}",ApplicationChecker.isWdmAppUp());
	        	// When the application check fails, it throws a GenericCorbaException so that
	        	// condition and any error from the check itself share one handler. That handler
	        	// fails the response, closes the listener and returns before any CORBA call.
	        	try {
	        		
	        		if(!ApplicationChecker.isWdmAppUp()){
	        			String errMsg = "Communication problem to OTN server. If this problem persists, please check the System Control screen under System Administrator to verify that "
	        					+ "OTN SERVER process is up.";

	        			log.info("Throwing GenericCorbaException forcefully... ");
	        			throw new GenericCorbaException(errMsg);
	        		}

	        	}catch(Throwable t) {
		        	log.info("t.getMessage() :#{}",t.getMessage(),t);

					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
					drsp.setResponseFailed(err);					
					
					dbg.append("## exception occurred :## ");
					dbg.append(err.getMessage());
					log.info("err.getMessage() :{}",err.getMessage());
					
					// A GenericCorbaException is logged without a stack trace because its message
					// already describes the server failure; other throwables include the trace.
					if (t instanceof GenericCorbaException) {
						log.error(dbg.toString());
					} else {
						log.error(dbg.toString(), t);
					}

					log.info("Returning from here....Skipping Modify ASAP Operation.....!");
					if (juListener != null) {
						juListener.close();
					}

					return drsp;
				}
	        
	        // If no action matched, asapValue is still the empty string here.
	        ASAPModifyParams_T asapParam = new ASAPModifyParams_T(connectionId, asapValue);
			wfm.getRequestManager_I().modifyASAPParam(hdr , asapParam, orderId, orderNumber, clientRequestId, performJobUpdates);  
			    
			// The timeout is in milliseconds; 30000 is reported as 30 secs.
			long tmout = req.getTimeout();
			
			if (log.isDebugEnabled()) {
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("- corba request successful, ");
                dud.append("awaiting async response ");
                dud.append((tmout/1000));
                dud.append(" secs");
                log.debug(dud.toString());
            }			
			// A timeout only marks the response failed; execution still falls through to the
			// completed log and the listener close below.
			if (juListener.waitForResponse(tmout) == false) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
				StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dbg.append("- job event timeout(");
                dbg.append((tmout/1000));
                dbg.append("s)  returning: ");
                dbg.append(err.getMessageUnformatted());
                if (log.isErrorEnabled()) {
                	log.error("{}", dbg);
                }
			}
			dbg.append(" - completed");
            if (log.isInfoEnabled()) {
            	log.info("{}", dbg);
            }
			
	        } catch (Throwable t) {				
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
				drsp.setResponseFailed(err);					

	        	
				dbg.append(" ** exception failed: ");
				dbg.append(err.getMessage());

				if (t instanceof GenericCorbaException) {
					log.error(dbg.toString());
				} else {
					log.error(dbg.toString(), t);
				}
	        }
	        // Closes the listener on the normal and outer-catch paths whenever it was created.
	        if (juListener != null) {
	        	juListener.close();
	        }
	        return drsp;
	}
	


	    /**
	     * Builds the one-line summary of request label and connection/order identifiers logged at
	     * info level on entry.
	     */
	    public String toStringService(WdmRequest req, ConnFilterParams d) {
	        StringBuilder dud = new StringBuilder(500);

	        dud.append(" userLabel(");
	        dud.append(req.getUserLabel());
	        dud.append(") ");
	        dud.append(" connId=");
	        dud.append(d.getConnectionid());
	        dud.append(" orderId=");
	        dud.append(d.getOrderid());
	        dud.append(" ConnectionName =");
	        dud.append(d.getConnectionname());
	        dud.append(" OrderNumber =");
	        dud.append(d.getOrdernumber());
	        dud.append(" ");
	        
	        dud.append(") ");
	        
	        return dud.toString();
	    }        
		

}
