package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.AsonSbnIdentifier;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import java.util.List;
import java.util.Map;
import org.springframework.http.HttpEntity;

public interface OtnAsonTrailService {

	void getActiveAsonSbnFromAsonLogicalLink(long number, List<AsonSbnIdentifier> list, String value);
	NprResponse getAsonTrailFailureInfo(AsonTrail asonTrail, String value, boolean flag);
	NprResponse getAsonTrailRoutingConstraints(AsonTrail asonTrail, String value);
	HttpEntity<String> getAsonTrails(List<Number> list);
	NprResponse getBackupRoute(AsonTrail asonTrail, String value, String value2);
	NprResponse getBlockingReversion(AsonTrail asonTrail, String value);
	NprResponse getConfiguredBackupRoute(AsonTrail asonTrail, String value, String value2);
	List<Number> getConnectablePorts(int number);
	NprResponse getCurrentRoute(AsonTrail asonTrail, String value, String value2);
	NprResponse getCurrentRouteL0(Integer number, String value, String value2, boolean flag, boolean flag2);
	NprResponse getCurrentRouteL0(int number, String value, String value2, boolean flag, boolean flag2, int number2);
	NprResponse getForeignConnections(Integer number, String value);
	NprResponse getInheritedPriorities(AsonTrail asonTrail, String value, String value2);
	NprResponse getNominalRouteProblems(AsonTrail asonTrail, String value, String value2);
	NprResponse getTrafficPaymap(Integer number, String value);
	NprResponse getTrailsFromAsonLink(Integer number, String value);
	void scheduledSwitchRouteImpl(Map<String,Object> map, String value);
	NprResponse setPreConfiguredBackup(AsonTrail asonTrail, JsonNode jsonNode, String value, String value2, String value3);
	NprResponse switchRoute(AsonTrail asonTrail, String value, String value2, String value3);
}
