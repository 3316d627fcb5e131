package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;
import java.util.List;

public interface ControlPlaneGmreService {

	NprResponse getAllNpaLinkDetails(String value, String value2, String value3, String value4, String value5, List<Integer> list, String value6);
	NprResponse getAllSNCsWithDetails(String value, String value2, Integer number, String value3, String value4, List<Integer> list, String value5);
	NprResponse getEmsDetails(ControlPlaneDomain controlPlaneDomain, String value);
	NprResponse performMaintenanceOperationOnGmreNode(String value, String value2, ControlPlaneDomain controlPlaneDomain, String value3, String value4);
	NprResponse performMigrationOperationOnGmreNeList(String value, String value2, String[] strings, String value3, String value4);
}
