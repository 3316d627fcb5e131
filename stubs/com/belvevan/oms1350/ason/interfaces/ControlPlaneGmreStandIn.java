package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Stands in for the GMRE control plane on the network elements, which cannot be reached from here:
 * every request (NPA link and SNC reads, EMS details, maintenance and migration operations) is
 * refused (http 503) with the reason, so nothing is reported as done that was not.
 */
@Service("OtnGmreNodeServiceImpl")
public class ControlPlaneGmreStandIn implements ControlPlaneGmreService {

	@Override
	public NprResponse getAllNpaLinkDetails(String requestId, String nbiRequestId, String tag, String userLabel, String jobUserName,
			List<Integer> customIdList, String objectTypeString) {
		return refused(requestId);
	}

	@Override
	public NprResponse getAllSNCsWithDetails(String requestId, String nbiRequestId, Integer ctrPlaneId, String tag, String jobUserName,
			List<Integer> customIdList, String objectTypeString) {
		return refused(requestId);
	}

	@Override
	public NprResponse getEmsDetails(ControlPlaneDomain controlPlaneDomain, String requestId) {
		return refused(requestId);
	}

	@Override
	public NprResponse performMaintenanceOperationOnGmreNode(String requestId, String nbiRequestId, ControlPlaneDomain controlPlaneDomain,
			String tag, String jobUserName) {
		return refused(requestId);
	}

	@Override
	public NprResponse performMigrationOperationOnGmreNeList(String requestId, String nbiRequestId, String[] neNamesList, String tag,
			String jobUserName) {
		return refused(requestId);
	}

	private static NprResponse refused(String requestId) {
		NprResponse response = new NprResponse();
		response.setId(requestId);
		response.setOk(false);
		response.setHTTPResponse(503);
		response.setResponseMessage("The GMRE control plane of the network elements cannot be reached");
		return response;
	}
}
