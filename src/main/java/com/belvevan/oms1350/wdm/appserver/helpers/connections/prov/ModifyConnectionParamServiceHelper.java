/*
 * Modifies the parameters of an existing connection order by rebuilding its connection and
 * transmission data from a Provisionable and sending them in one CORBA modifyConnectionOrderParams
 * call to the workflow manager. The caller injects the NE, TP and connection browsers, and
 * optionally an NBI parameter map, through setters before calling modifyConnectionParams. That
 * method resolves TP endpoints, builds either PM-only or full parameter data, persists routing
 * data through a Spring bean, registers a listener keyed on the request id, makes the call and
 * blocks until an asynchronous completion or a timeout. It then re-reads the connection to refresh
 * the order step and returns a ProvisionableRsp that carries any failure as an i18n message.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on the inherited getWdmCorbaInterface for the CORBA connection and host name, and on the
 * inherited getI18nMessageFactory for every message placed in the response.
 */
public class ModifyConnectionParamServiceHelper extends WdmCorbaBeanPropertiesImpl {
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ModifyConnectionParamServiceHelper.class);
    /**
     * Named logger that receives full field dumps of every argument sent to the workflow manager,
     * separate from the per-request logger.
     */
    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    private NEBrowser neBrowser = null;
    private TPBrowserService tpBrowser = null;
    private NetworkConnectionBrowser connBrowser = null;
    
    /**
     * Held on the instance, so a map set before one call is still applied to later calls until it
     * is replaced; it is read only in the full-parameter branch, and only when it is non-null and
     * non-empty.
     */
    public Map<String, String> nbiConnParams = null;
	
	public Map<String, String> getNbiConnParams() {
		return nbiConnParams;
	}

	public void setNbiConnParams(Map<String, String> nbiConnParams) {
		this.nbiConnParams = nbiConnParams;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}
	
	/**
	 * No exception escapes this method: every failure is turned into a failed status on the
	 * returned response, so callers must inspect the response rather than catch anything.
	 */
	public WdmResponse modifyConnectionParams(WdmRequest req, Provisionable conn, OrderData_T orderData, ConnectionData_T connectionData,
			ConnectionAdminData_T connAdminData, TransmissionData_T txData, RoutingData_T routeData, ScheduleData_T scheduleData) {

        Logger log = req.getLogger();
        log.debug("Entered modifyConnectionParams.");
                
        // Created before the try block so a response object exists to return and to mark failed on
        // every path.
        ProvisionableRsp rsp = new ProvisionableRsp(req);
        rsp.setConnection(conn);

        boolean waitForResponse = true;

        HelperConnLCServiceListener juListener = null;

        String hostip = this.getWdmCorbaInterface().getLocalHostname();

        StringBuilder dbg = new StringBuilder(100);
        dbg.append("Modify connection parameters in ModifyConnectionParamServiceHelper req(");
        dbg.append(req.toString());
        dbg.append(") modifyPM(");
        dbg.append(conn.isModifyPM());
        dbg.append(") ");

        
        try {
            // this gets the MessageHeader used for the call
            Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(this.getWdmCorbaInterface());
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),
                    req.getClientName(), "modifyConnectionOrderParams");
            // The same request id is later handed to the listener, which lets asynchronous events
            // for this call be matched back to this request.
            hdr.refNum = req.getRequestId(); /* use the req id batching calls together */
            
            // The current order id, connection id and order number identify the order being
            // modified; they are passed to the CORBA call separately from the new data arrays.
            long currentConnectionId = conn.longConnectionid();
            long currentOrderId = conn.longOrderid();
            String currentOrderNumber = conn.getOrdernumber();
            String clientRequestId = String.valueOf(req.getRequestId());
            
            StringBuilder dbgChanges = new StringBuilder(5000);
            dbgChanges.append("Modify Parameter changes for ");
            dbgChanges.append(connectionData.connectionName);
            dbgChanges.append(" ");
            
            // The holder wraps the incoming connection data so the helper can load its existing
            // values without overwriting them.
            ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
            cDataHolder.value = connectionData;
                       
            HelperConnectionData_T connHelper = null;
            TPResolver tpResolver = new TPResolver();
            // The resolver uses the injected browsers, so setOtnNEBrowser and setTpBrowser must be
            // called first; otherwise the getters return null.
            tpResolver.setOtnNEBrowser(getOtnNEBrowser());
            tpResolver.setTpBrowser(getTpBrowser());
            // this fixes tp endpoints in the conn
            tpResolver.update(conn);
               // update tpdata with TP params, only for trails
        		if(conn.isTrail()) {
                       TPData tp1 = conn.getTP_A1();
                       TPData tp2 = conn.getTP_Z1();
                       if(tpResolver.isCardSupportsMultipleSignalRates( tp1 ) ) {
                           tp1 = tpResolver.updateTpDataWithTPParams(tp1);
                       }
                       if(tpResolver.isCardSupportsMultipleSignalRates( tp2 ) ) {
                           tp2 = tpResolver.updateTpDataWithTPParams(tp2);
                       }
        		   }
     
        // Scans the transmission parameters for a case-insensitive "isD5X500Assoc" entry.
        // Boolean.valueOf yields true only for "true" in any case, so "yes" or a null value give
        // false, and if the name repeats, the last entry wins. A null parameter name throws and
        // ends in a failed response.
        if (txData.miscTransmissionParameters != null) {
            for (int x = 0; x < txData.miscTransmissionParameters.length; x++) {
                String paramName = txData.miscTransmissionParameters[x].name;
                String paramValue = txData.miscTransmissionParameters[x].value;
                if (paramName.equalsIgnoreCase("isD5X500Assoc")) {
                    conn.setD5X500Assoc(Boolean.valueOf(paramValue));
                }
            }
        }
            // In the PM branch only PM parameters are taken from the provisionable, and the
            // incoming txData is replaced by the output of a helper built without arguments. The
            // other branch builds txData from conn.
            if (conn.isModifyPM()) {
                // load the connection data params, do not overwrite,
                // then populate just the PM parameters from the provisionable
                connHelper = new HelperConnectionData_T(cDataHolder);
               
                connHelper.modifyPM(conn);

                HelperTransmissionData_T helperTxData = null;
                helperTxData = new HelperTransmissionData_T();
                txData = helperTxData.getTransmissionData_T();
            }
            else {
                // load the connection data params, do not overwrite
                connHelper = new HelperConnectionData_T(cDataHolder);
                // populate the params based on the provisionable list
                connHelper.modifyParameters(conn);
                
                // The NBI map is applied after modifyParameters, so its entries are layered on top
                // of the values taken from the provisionable.
                if (nbiConnParams != null && nbiConnParams.size() > 0) {
                	dbg.append("Modify connection parameters: updating connectionparameters size ").append(nbiConnParams.size());
                	connHelper.updateConnectionParameters(nbiConnParams);
                }

                // take the category from the helper's provisionable
                Provisionable originalConnData = connHelper.getProvisionable();
                // The category must be copied onto conn before the transmission helper is built
                // from conn below, so that the helper sees the category loaded from the existing
                // connection data.
                conn.setCategory(originalConnData.getCategory());                

                HelperTransmissionData_T helperTxData = null;
                helperTxData = new HelperTransmissionData_T(conn);
                txData = helperTxData.getTransmissionData_T();
            }

           
            // helper will take care to get the params for ConnectionData_T
            NetworkConnectionServiceHelperUtilities networkutilhelper = new NetworkConnectionServiceHelperUtilities();
            networkutilhelper.populateUserNameUsingConnectionData(connHelper, connAdminData, req);
            // The operation is marked as a parameter modification before getConnectionData_T
            // builds the structure that is sent.
            connHelper.setModifyParameterOperation();
            ConnectionData_T newConnectionData = connHelper.getConnectionData_T();

            if (log.isInfoEnabled()) {
                log.info(dbgChanges.toString());
            }

            if (log.isDebugEnabled()) {
                log.debug("modifyConnectionParams : Invoking persistRouteDataInDatabase for : {}",
                        connectionData.connectionName);
            }

            // If the bean lookup yields null, routing data is neither persisted nor cleared and is
            // sent exactly as received.
            GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
            if (genericOtnNcUtil != null) {
                genericOtnNcUtil.persistRouteDataInDatabase(routeData);
                // clear the routing details when the route data key is below -1
				if(routeData.routeDataKey  < -1) {
					// Only keys below -1 clear the details: a key of -2 sends an empty string,
					// while -1 or 0 keep them. The clearing happens after persistence, so the
					// persisted call still receives the details.
					routeData.routingDataDetails = "";
				}	

                
                log.debug("modifyConnectionParams : Done persisting routingData : key : {}", routeData.routeDataKey);
            }

            // Guarded so that the large dump of every argument is built only when this logger is
            // at debug level.
            if (INTERFACE_LOG.isDebugEnabled()) {
                StringBuilder qqq = new StringBuilder(8000);
                qqq.append("workFlowManager.modifyConnectionOrder(): isModifyPM(");
                qqq.append(conn.isModifyPM());
                qqq.append(")   - ");
                qqq.append(req.toString()).append("\n");
                qqq.append(Debug.print_fields(hdr));
                qqq.append(Debug.print_fields(orderData));
                qqq.append(Debug.print_fields(newConnectionData));
                qqq.append(Debug.print_fields(connAdminData));
                qqq.append(Debug.print_fields(txData));
                qqq.append(Debug.print_fields(routeData));
                qqq.append(Debug.print_fields(scheduleData));
                INTERFACE_LOG.debug(qqq.toString());
            }

            dbg.append("wait(");
            dbg.append(waitForResponse);
            dbg.append(") ");

            if (waitForResponse) {
                // register first, before making the call
                juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
                juListener.allowCompletionForMessageKey("OH1015I");                
                juListener.allowCompletionForMessageKey("OH1016I");                
                juListener.allowCompletionForMessageKey("OH1014E");                
            }

            // make the corba call to the workflow manager
            wfm.getWorkFlowManager_I().modifyConnectionOrderParams(hdr, 
                    new OrderData_T[] { orderData}, 
                    new ConnectionData_T[] { newConnectionData },
                    new ConnectionAdminData_T[] { connAdminData },
                    new TransmissionData_T[] { txData }, 
                    new ScheduleData_T[] { scheduleData },
                    new RoutingData_T[] { routeData }, 
                    currentOrderId, 
                    currentConnectionId,
                    currentOrderNumber, 
                    false, 
                    clientRequestId,
                    true );

            // wait for the response to be complete from that listener
            long tmout = req.getTimeout();

            // tmout is in milliseconds and is divided by 1000 for the logs, so a timeout of 120000
            // is shown as 120 secs.
            if (waitForResponse) {
                if (log.isDebugEnabled()) {
                    StringBuilder dud = new StringBuilder(500);
                    dud.append(dbg.toString());
                    dud.append("- corba request successful, ");
                    dud.append("awaiting async response ");
                    dud.append(tmout / 1000L);
                    dud.append(" secs");
                    log.debug(dud.toString());
                }

                // A false result means no allowed completion arrived within tmout, and the
                // response is then failed with the timeout message; on true, the response keeps
                // whatever the listener recorded.
                if (!juListener.waitForResponse(tmout)) {
                    // timed out waiting for the response
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
                    rsp.setResponseFailed(err);
                    
                    if (log.isErrorEnabled()) {
                        StringBuilder dud = new StringBuilder(500);
                        dud.append(dbg.toString());
                        dud.append("- job event timeout(");
                        dud.append(tmout / 1000L);
                        dud.append("s)  returning: ");
                        dud.append(err.getMessageUnformatted());
                        log.error(dud.toString());
                    }
                }
            }
            else {
                // just return command accepted
                if (log.isDebugEnabled()) {
                    StringBuilder dud = new StringBuilder(500);
                    dud.append(dbg.toString());
                    dud.append("- corba request successful ");
                    log.debug(dud.toString());
                }
                // On this path the response carries only an acceptance message, with no completion
                // from the listener.
                OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
                rsp.add(ok);
            }

        }
        catch (OtnTxInvalidValueException e) {         	 
      	   	  // The exception message is used as the i18n key, together with its parameters, so
      	   	  // the caller sees the specific invalid-value text.
      	   	  OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(e.getMessage(), e.getParams() );     	 
	       	  rsp.setResponseFailed(err);      	      	 
        }
        catch (Throwable t) {
            // Any other failure, including CORBA errors, fails the response. GenericCorbaException
            // is logged without a stack trace, and every other throwable is logged with one.
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            if (t instanceof GenericCorbaException) {
                log.error(dbg.toString());
            } else {
                log.error(dbg.toString(), t);
            }
        }

        // Runs after both catch blocks so the listener is closed on success, timeout and failure
        // alike; it is still null if the failure happened before registration.
        if (juListener != null) {
            juListener.close();
        }
        
        // The connection is re-read even after a failure or timeout, so the order step reflects
        // the stored state; a null result leaves the order step unchanged.
        if (waitForResponse) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(getConnBrowser());
			NetworkConnection nc = util.getNetworkConnection(conn, log);
			if (nc != null) {
				conn.setOrderstep(nc.getConnectionState());
				dbg.append("updatedOrderStep(");
				Wdm_NtwConnProvWizOrderStep st = conn.getOrderstep();
				// A null order step after setOrderstep means the state was not turned into a step
				// value, so the raw connection state is logged instead.
				if(st == null ) {
					dbg.append(nc.getConnectionState());
				}else {
					dbg.append(st.toString());
				}
				dbg.append(") ");
			}
		}

        // The summary, including the completion status, is logged once at the end for every
        // outcome.
        if (log.isInfoEnabled()) {
            dbg.append(" - completionStatus: ");
            dbg.append(rsp.getReqCompletionStatus());
            log.info(dbg.toString());
        }

        return rsp;
    }
    
    public void setOtnNEBrowser(NEBrowser neBrowser) {
        this.neBrowser = neBrowser;
    }
    
    /**
     * Read by the TP resolver inside modifyConnectionParams; it returns null until setOtnNEBrowser
     * is called.
     */
    public NEBrowser getOtnNEBrowser() {
        return this.neBrowser;
    }
    
    /**
     * Also passed to the TP resolver, so it must be set before modifyConnectionParams is called.
     */
    public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

	/**
	 * Passed to the utility that re-reads the connection after the call, so it must be set
	 * whenever the response is awaited.
	 */
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}
}
