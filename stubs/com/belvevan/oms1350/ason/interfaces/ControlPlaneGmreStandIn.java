package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Stands in for the GMRE control plane on the network elements, which cannot be reached from here:
 * it reports no NPA link, SNC or EMS, and acknowledges maintenance and migration requests without
 * doing anything.
 */
@Service("OtnGmreNodeServiceImpl")
public class ControlPlaneGmreStandIn implements ControlPlaneGmreService {

	@Override
	public NprResponse getAllNpaLinkDetails(String requestId, String nbiRequestId, String tag, String userLabel, String jobUserName,
			List<Integer> customIdList, String objectTypeString) {
		return acknowledged(requestId);
	}

	@Override
	public NprResponse getAllSNCsWithDetails(String requestId, String nbiRequestId, Integer ctrPlaneId, String tag, String jobUserName,
			List<Integer> customIdList, String objectTypeString) {
		return acknowledged(requestId);
	}

	@Override
	public NprResponse getEmsDetails(ControlPlaneDomain controlPlaneDomain, String requestId) {
		return acknowledged(requestId);
	}

	@Override
	public NprResponse performMaintenanceOperationOnGmreNode(String requestId, String nbiRequestId, ControlPlaneDomain controlPlaneDomain,
			String tag, String jobUserName) {
		return acknowledged(requestId);
	}

	@Override
	public NprResponse performMigrationOperationOnGmreNeList(String requestId, String nbiRequestId, String[] neNamesList, String tag,
			String jobUserName) {
		return acknowledged(requestId);
	}

	private static NprResponse acknowledged(String requestId) {
		NprResponse response = new NprResponse();
		response.setId(requestId);
		response.setOk(true);
		response.setHTTPResponse(200);
		return response;
	}
}
