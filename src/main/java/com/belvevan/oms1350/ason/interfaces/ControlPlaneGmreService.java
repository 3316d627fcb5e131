/*
 * Declares operations on control plane domains, each returning an NprResponse: listing link and
 * SNC details, reading EMS details, and running maintenance or migration operations. Four of the
 * five take a request id, an nbi request id, a tag and the job user name, so a caller has to pass
 * these through each call.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;
import java.util.List;

public interface ControlPlaneGmreService {

	/**
	 * The customIdList and objectTypeString parameters also appear on getAllSNCsWithDetails, which
	 * takes a control plane id where this method takes a user label.
	 */
	NprResponse getAllNpaLinkDetails(String requestId, String nbiRequestId, String tag, String userLabel, String jobUserName, List<Integer> customIdList, String objectTypeString);
	NprResponse getAllSNCsWithDetails(String requestId, String nbiRequestId, Integer ctrPlaneId, String tag, String jobUserName, List<Integer> customIdList, String objectTypeString);
	NprResponse getEmsDetails(ControlPlaneDomain controlPlaneDomain, String requestId);
	NprResponse performMaintenanceOperationOnGmreNode(String requestId, String nbiRequestId, ControlPlaneDomain controlPlaneDomain, String tag, String jobUserName);
	NprResponse performMigrationOperationOnGmreNeList(String requestId, String nbiRequestId, String[] neNamesList, String tag, String jobUserName);
}
