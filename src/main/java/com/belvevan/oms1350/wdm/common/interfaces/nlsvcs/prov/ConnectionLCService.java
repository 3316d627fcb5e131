/*
 * Declares the connection life-cycle operations as one service interface: retrieval and deletion
 * driven by a ConnFilterParams filter, renaming, and computations that also take the raw
 * HttpServletRequest. It adds NBI lookups by node, NE, port and connection ids, switch and route
 * data, and reroute and display helpers that work from a NetworkConnection. Return types vary per
 * call, from WdmResponse to NBI response types, plain maps and arrays.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.nokia.nfmt.model.NCWatchableEntity;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The connection life-cycle calls that the controllers make directly (not through the channel):
 * retrievals for the NBI and the GUI, service testing and latency computation, route display.
 */
public interface ConnectionLCService {

	WdmResponse retrieveConnection(WdmRequest req, ConnFilterParams filter);

	WdmResponse deleteConnection(WdmRequest req, ConnFilterParams filter);

	/**
	 * Returns nothing, so the caller gets no result back from the rename.
	 */
	void sendRenameConnectionToServer(String connId, String connName);

	/**
	 * These three need the incoming HttpServletRequest as well as the WdmRequest.
	 */
	ComputeserviceTestingMeasurementResponse ComputeCustomServiceTesting(WdmRequest req, HttpServletRequest httpReq);

	ComputeLatencyMeasurementResponse ComputeLatencyValue(WdmRequest req, HttpServletRequest httpReq);

	ComputeserviceTestingMeasurementResponse ComputePRBSandLatencyValue(WdmRequest req, HttpServletRequest httpReq);

	/**
	 * Returns the same response type as ComputeLatencyValue but takes only the WdmRequest.
	 */
	ComputeLatencyMeasurementResponse JobTaskDetails(WdmRequest req);

	LatencyMeasurmentResponse LatencyMeasurementValues(WdmRequest req);

	/**
	 * The NBI browse calls take ids and names as strings; retrieveAllPortsPerNode also takes the
	 * isCTP flag.
	 */
	NbiTPBrowserResponse getAllPtps(String nprNeId);

	NbiTPBrowserResponse getContainedPotentialTPs(String nprNeId, String ptpName);

	NbiTPBrowserResponse getContainingTps(String nprNeId, String ctpNativeName);

	NbiPortBrowserResponse retrieveAllPortsPerNode(String nprNodeId, boolean isCTP);

	NbiFixedXcDataResponse retrieveAllFixedXcData(String neId);

	/**
	 * Lookups by connection id or invariant id take a long; the lookup by name takes a String.
	 */
	NbiProvisionableResponse getNetConnByConnId(long connId);

	NbiProvisionableResponse getNetConnByConnName(String connName);

	NbiProvisionableResponse getNetConnByInvariantConnId(long invariantConnId);

	NbiProvisionableResponse getAssociatedNetConnByInvariantConn(long invariantConnId);

	/**
	 * From here on, ids arrive as strings alongside the WdmRequest.
	 */
	NbiProvisionableResponse getAvailableTimeSlotsOfConnection(WdmRequest req, String invariantConnId);

	NbiProvisionableResponse nbiRetrieveConnection(WdmRequest req, String invariantConnId);

	NbiSwitchDataResponse retrieveSwitchData(WdmRequest req, String invariantConnId);

	NbiSwitchDataResponse retrieveConnectionSwitchData(WdmRequest req, String connId);

	NbiTopoResponse retrieveRouteTopoLinkData(WdmRequest req, String connId);

	/**
	 * Declared with the concrete HashMap type, so an implementation must return a HashMap or a
	 * subclass of it.
	 */
	HashMap<String, Object> retrieveConnDataForMOtn(String connId);

	List<LLDPParamInfo> getLLDPParameter(String connId);

	Map<String, String> getOpsaDetails(String connId);

	/**
	 * Keyed by a request id; the result maps names to lists of NCWatchableEntity.
	 */
	Map<String, List<NCWatchableEntity>> getProvisionStatusFromJson(String requestId);

	/**
	 * Builds a Provisionable from a connection id and a transform request, and also receives the
	 * WdmResponse rsp.
	 */
	Provisionable getRerouteViaTempNEProvisionable(long connId, TransformNetworkReq req, WdmResponse rsp);

	WdmResponse getCommandDeployer(WdmRequest req, NetworkConnection conn);

	String getRoutingDisplay(WdmRequest req, NetworkConnection conn);

	WdmResponse getPGDetails(WdmRequest req, NetworkConnection conn);

	WdmResponse getTimeslotDetails(WdmRequest req);

	/**
	 * Returns photonic cross-connect data as an array. The NetworkConnection serves as a filter
	 * here, as it does in getServiceConnectionCountForEqm, which returns a count.
	 */
	TopologyData_T[] getPhotonicXcData(WdmRequest req, NetworkConnection filter);

	int getServiceConnectionCountForEqm(WdmRequest req, NetworkConnection filter);
}
