/*
 * Sends a bulk change of performance-monitoring parameters for one or more connections to an
 * injected bulk PM service. It then turns the outcome into a response carrying localized messages.
 * modifyConnectionParams builds a message header from the local host name and the workflow
 * manager's module name. It runs a TPResolver fed by the NE and TP browsers set through the
 * setters, then passes the connection ids, order id, order number and assurance map to the
 * service. On success it adds one message per connection plus a summary; any Throwable becomes a
 * failed response instead.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.nwc.pm.OtnBulkPMService;
import com.nokia.oms1350.wdm.cmd.pmmodify.CPMUserPMParameterReqData;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Helper class for bulk modification of connection PM parameters.
 */

public class BulkPMServiceHelper extends WdmCorbaBeanPropertiesImpl {

	 	/**
	 	 * Used for progress messages; failures are logged through the request's own logger
	 	 * instead.
	 	 */
	 	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(BulkPMServiceHelper .class);

	    private NEBrowser neBrowser = null;
	    
	    private TPBrowserService tpBrowser = null;
	    
	    /**
	     * Injected by Spring as the bean named "otnBulkPMService"; it performs the actual
	     * parameter change.
	     */
	    @Qualifier("otnBulkPMService")
        @Autowired
        private OtnBulkPMService otnBulkPMService;
	    
	    
	    /**
	     * Used only to turn connection ids into names for the success messages when the request
	     * carries no connection names.
	     */
	    @Autowired
	    @Qualifier("otnConnBrowser")
	    private NetworkConnectionBrowser otnConnBrowser;
	    
	    /**
	     * @param req Request Interface with Service/Client/User data
	     * @param conn connection(s) whose PM parameters are modified
	     */
	    public WdmResponse modifyConnectionParams(WdmRequest req,
	            Provisionable conn,ConnFilterParams ctx) {

	    
	        Logger log = req.getLogger();
	        // The response carries the connection passed in whether the call succeeds or fails.
	        ProvisionableRsp drsp = new ProvisionableRsp(req);
	        drsp.setConnection(conn);
	        String hostip = getWdmCorbaInterface().getLocalHostname();
	        // dbg gathers request context that is written out only when the call fails.
	        StringBuilder dbg = new StringBuilder(100);

	        dbg.append("Modify connection parameters:  req(");
	        dbg.append(req.toString());
		    dbg.append(") modifyPM(");
		    dbg.append("ture");
		    dbg.append(") ");
		    
	        // Ids may be a comma-separated list, e.g. "12,15", which later yields two success
	        // messages.
	        String connectionIds  = conn.getConnectionid();
            String orderId        = conn.getOrderid();
            String orderNumber    = conn.getOrdernumber();
            // If this map is null and the operation matches below, the put throws and the request
            // ends as a failed response.
            Map<String,Object> assuranceMap = conn.getAssuranceParameters();
            
	        try {
	            Wdm_WorkFlowManager_I wfm =
	                    new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

	            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
	                    wfm.getModuleName(), req.getClientName(), "modifyConnectionOrderParams");
	            
	            DEFAULT_LOG.info(">>>>BulkPMServiceHelper call started...............");
	            // Dump the parameters we are using to change/modify
	            StringBuilder dbgChanges = new StringBuilder(5000);
	            dbgChanges.append("Modify Parameter Changes for ");
	            dbgChanges.append(conn.getConnectionname());
	            dbgChanges.append(" ");
	            
	            TPResolver tpResolver = new TPResolver();
	            tpResolver.setOtnNEBrowser(getOtnNEBrowser());
	            tpResolver.setTpBrowser(getTpBrowser());
	            // Resolution runs before the service call, so an exception here fails the request
	            // without anything being sent.
	            tpResolver.update(conn);
	            if (log.isInfoEnabled())
	                log.info(dbgChanges.toString());
	            DEFAULT_LOG.info(">>>>BulkPMServiceHelper hessian connectionId...............{}", connectionIds);
	            
	            // The comparison ignores case, so "bulk modify pm" also adds the operation name;
	            // any other operation sends the map unchanged.
	            if (StringUtils.equalsIgnoreCase("Bulk Modify PM", conn.getOperation())) {
	            	assuranceMap.put("opeartionName", conn.getOperation());
	            }
	           	            
	            // If this call throws, no success messages are added and the catch block marks the
	            // response failed.
	            otnBulkPMService.modifyConnectionOrderParams(hdr,connectionIds, orderId, orderNumber, assuranceMap);
	            DEFAULT_LOG.info(">>>>BulkPMServiceHelper completed succesfully{}",drsp.getReqCompletionStatus());
	            String connectionNameList = conn.getConnectionname();
	            // Names take precedence over ids: with names "A,B" present, two messages are built
	            // and the connection browser is never consulted.
	            if(StringUtils.isNotBlank(connectionNameList)){
	            	String [] connArray = connectionNameList.split(",");
	            	if (connArray != null) {
	            		for(String connectionName:connArray){
	        	            String[] params = new String[1];
	        	            params[0] = connectionName;
	        	            OtnI18nMessage done1 =getI18nMessageFactory().otnI18nMessage("I18N_MSG_MODIFYPM_SUCCESS",params);
	        	            drsp.add(done1);
	            		}
	            	}
	            }else if(StringUtils.isNotBlank(connectionIds)){
	            	String [] connIdArray = connectionIds.split(",");
	            	if (connIdArray != null) {
	            		for(String connId:connIdArray)
	            		{
	            			// Each id must parse as a long, and a null result from the browser
	            			// throws. Either case fails the response in the catch block, even
	            			// though the service call has already gone through.
	            			String connName = otnConnBrowser.getNetworkConnectionById(Long.parseLong(connId)).getName();
	            			String[] params = new String[1];
	            			params[0] = connName;
	            			OtnI18nMessage done1 =getI18nMessageFactory().otnI18nMessage("I18N_MSG_MODIFYPM_SUCCESS",params);
	            			drsp.add(done1);
	            		}
	            	}
	            	
	            }
	            OtnI18nMessage done =getI18nMessageFactory().otnI18nMessage("I18N_MSG_MODIFYPM_UPDATION_SUCCESS");
	            drsp.add(done);
	            // Reached only when every step above finished without throwing.
	            drsp.setResponseStatus(11);
	            
	        } catch (Throwable t) {
	            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
	            drsp.setResponseFailed(err);
	            dbg.append(" ** exception failed: ");
	            dbg.append(err.getMessage());
	            // CORBA exceptions are logged without a stack trace, and all other throwables with
	            // one.
	            if (t instanceof GenericCorbaException ) {
	                log.error(dbg.toString());
	            } else {
	                log.error(dbg.toString(), t);
	            }
	        }
	        return drsp;
	    }

	   /**
	    * Bulk PM modification using command framework
	    */
	    public void modifyConnectionUsingCommandFramework(WdmRequest req,
				Provisionable conn) {
	    	
	    	// Filled with the same connection ids and assurance map that modifyConnectionParams
	    	// sends to the bulk PM service.
	    	CPMUserPMParameterReqData userPmParamReqData = new CPMUserPMParameterReqData();
	    	userPmParamReqData.setConnectionIds(conn.getConnectionid());
	    	userPmParamReqData.setAssuranceMap(conn.getAssuranceParameters());
	    	
	    	
		}
	    
	    
	    /**
	     * The NE browser is handed to TPResolver on each modifyConnectionParams call, so it must
	     * be set beforehand.
	     */
	    public void setOtnNEBrowser(final NEBrowser browser) {
	        neBrowser = browser;
	    }
	    
	    public NEBrowser getOtnNEBrowser() {
	        return neBrowser;
	    }

		public TPBrowserService getTpBrowser() {
			return tpBrowser;
		}

		public void setTpBrowser(TPBrowserService tpBrowser) {
			this.tpBrowser = tpBrowser;
		}
	    
}
