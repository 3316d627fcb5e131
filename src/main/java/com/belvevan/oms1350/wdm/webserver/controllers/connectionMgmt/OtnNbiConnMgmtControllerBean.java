/*
 * Declares the operations that the NBI connection controller hands each endpoint to, with the
 * implementation injected under the qualifier "OtnNbiConnMgmtControllerBean". Modifying calls
 * return a DeferredResult that is completed asynchronously, while lookups return their response
 * directly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Map;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnNbiConnMgmtControllerBean {
	
	 DeferredResult<OtnConnectionResponse> modifyConnection(String invariantId, NbiModifyParamReq data);
	
	 /**
	  * The controller passes the request map unchanged; its endpoint documentation makes the
	  * connection name entry mandatory and alias, alias2 and customer name optional.
	  */
	 DeferredResult<OtnConnectionResponse> modifyConnectionLabel(String connId, Map<String, String> data);
	
	 DeferredResult<OtnConnectionResponse> modifyASAPConnection(String invariantId, Map<String, String> data);
	
	 /**
	  * The controller reaches this through POST with a body map, although it only retrieves
	  * connection details.
	  */
	 NbiProvisionableResponse getConnection(String invariantId, Map<String, String> data);
	
	 DeferredResult<OtnConnectionResponse> modifySNC(String invariantId, NbiModifySNCReq data);
	
	 NbiProvisionableResponse getAvailableTimeSlotsOfConnection(String invariantId);

	 /**
	  * Takes the invariant id, whereas retrieveConnectionSwitchData takes the connection id.
	  */
	 NbiSwitchDataResponse retrieveSwitchData(String invariantId);
	
	 NbiSwitchDataResponse retrieveConnectionSwitchData(String connId);
	
	 NbiTopoResponse retrieveRouteTopoLinkData(String connId);
	
	 NbiTPBrowserResponse getAllPtps(String nprNeId);
	
	 NbiTPBrowserResponse getContainingTps(String nprNeId, String ctpNativeName);
	
	 NbiTPBrowserResponse getContainedPotentialTPs(String nprComponentId, String ptpName);

	 NbiFixedXcDataResponse retrieveAllFixedXcData(String neId);
	 
	 /**
	  * The controller passes false for its PTP/FTP endpoint and true for its CTP endpoint, so one
	  * method serves both.
	  */
	 NbiPortBrowserResponse retrieveAllPortsPerNode(String nprNodeID, boolean isRetrieveAllCTPs);
}
