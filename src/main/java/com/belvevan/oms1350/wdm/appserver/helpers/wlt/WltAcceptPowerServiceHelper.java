/*
 * Sends an Accept Power request for one connection to the request manager through a gateway proxy.
 * The direction comes from the filter and the service or protection choice from the request's user
 * label. They are joined as "direction-pathType" and split back into the AcceptPowers and pathType
 * name/value pairs passed to modifyWltParams. The response carries status 11 with
 * "acceptPowerSuccessful" on success and 12 with an error message on each failure path.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.requestManager.RequestManager_I;
import com.lucent.oms.idl.tpDefs.WLTDTPInfo_T;
import com.lucent.oms.idl.wltDefs.WLTNEData_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WltAcceptPowerServiceHelper extends WdmCorbaBeanPropertiesImpl{
	static final Logger log = LoggerFactory.getLogger(WltAcceptPowerServiceHelper.class);

	ConnectionObjectFactory connObjectFactory=null;
	public ConnectionObjectFactory getConnObjectFactory () {return connObjectFactory;}
	public void setConnObjectFactory (ConnectionObjectFactory p) {connObjectFactory = p;}
	
	
	public WdmResponse acceptPower(WdmRequest req, WLTrackerFilterParams filter) {
		Logger log = req.getLogger();
		OtnSyncSwitchResponse rsp = new OtnSyncSwitchResponse(req);
		
		String hostip = getWdmCorbaInterface().getLocalHostname();
		int connId = filter.getConnectionId();
		// Takes the part after the first '_' of the direction name, lower-cased, plus "Both":
		// "A_B" gives "bBoth". A name without '_' throws here, before any try block.
		String direction = filter.getDirection().toString().split("_")[1].toLowerCase()+"Both";
		//value after '=' in the user label: true = protection; false = service
		String isProtection = req.getUserLabel().split("=")[1];
		String svcProtDirInfo = "";
		// Example: direction "bBoth" and user label "x=true" give "bBoth-protection"; any value
		// other than "true", ignoring case, gives "service".
		svcProtDirInfo += direction+"-"+ (Boolean.parseBoolean(isProtection)?"protection":"service");	
		
		// Fetched before the try, so a failure here propagates to the caller instead of becoming a
		// status-12 response.
		String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(connId));
		
		if (log.isInfoEnabled()) {
			log.info(toStringService(req));
		}
		
		try {
			// Any exception from obtaining the proxy or building the header lands in the outer
			// catch and is reported as "cannot get RequestManager_I".
			GatewayFacade facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);        	
			RequestManager_I requestManager = facade.newProxyInstance(WltAcceptPowerServiceHelper.class.getClassLoader(), RequestManager_I.class);
			String requestManagerModuleName = "requestManager";		
			
			MessageHeader_T messageHeader = 
				MessageHeaderHelper.getMessageHeader(
					hostip, requestManagerModuleName, req.getClientName(), "modifyWltParams"
				);
			NameAndValueString_T[] nvPair = null;
			if (svcProtDirInfo != null && !"".equalsIgnoreCase(svcProtDirInfo)) {
				String[] values = svcProtDirInfo.split("-");
				// svcProtDirInfo is never empty, so nvPair stays null only when the direction text
				// itself contains '-', which splits it into more than two parts.
				if (values!=null && values.length>0 && values.length==2) {
					nvPair = new NameAndValueString_T[2];
					nvPair[0] = new NameAndValueString_T("AcceptPowers", values[0]);
					nvPair[1] = new NameAndValueString_T("pathType", values[1]);								
				}
			}
			if (nvPair==null) {
				log.error("WLT Accept Power:: no wlt modify parameters for Accept Power set");							
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("WLT_ACCEPTPOWER_NO_WLT_PARAMS"); 
				
				rsp.setReqCompletionStatus(12);
				rsp.setMessage(err.getMessage());
			}else {
				try {											
					// The call carries no per-NE data: one NE entry with an empty name, id -1 and
					// an empty port list.
					WLTNEData_T[] wltInputNeList = new WLTNEData_T[1];
					WLTDTPInfo_T[] wltPortList = new WLTDTPInfo_T[0];
					wltInputNeList[0] = new WLTNEData_T("", -1, wltPortList);
					
					NameAndValueString_T[] wltParams = new NameAndValueString_T[1];
					wltParams[0] = nvPair[0]; //AcceptPowers
					NameAndValueString_T[] additionalInfo = new NameAndValueString_T[1];
					additionalInfo[0] = nvPair[1]; //pathType
					
					if (log.isDebugEnabled()) {
						log.debug("Before modifyWltParams IDL call");
						log.debug("{} modifyWltParams(), connId:{}, connName:{}", this.getClass().getName(), connId, connName);
						log.debug("\nwltParams={}", wltParams.toString());
						log.debug("\nadditionalInfo={}", additionalInfo.toString());		
					}
					
					requestManager.modifyWltParams(messageHeader, connId, connName, wltInputNeList, wltParams, additionalInfo, true);																
					rsp.setMessage("acceptPowerSuccessful");
					rsp.setReqCompletionStatus(11);
					
				}catch (Throwable t) {
					log.error("Exception occured during Modify WLT Params:: ", t);
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
					
					rsp.setReqCompletionStatus(12);
					rsp.setMessage(err.getMessage());
				}			
				
			}			
		}catch(Exception ex) {
			String errMsg = "cannot get RequestManager_I"; 				
			log.error("WLT Accpet Power Exception{}",ex);
			rsp.setReqCompletionStatus(12);
			rsp.setMessage(errMsg);
		}		
		return rsp;
	}
	
	private String toStringService(WdmRequest req) { 	
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(")");
		return dud.toString(); 
	}
	
}
