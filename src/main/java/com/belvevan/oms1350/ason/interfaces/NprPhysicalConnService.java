package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.List;
import java.util.Set;

public interface NprPhysicalConnService {

	NprResponse command(Object value, String value2, String value3, JsonNode jsonNode);
	NprResponse commandList(PhysicalConn physicalConn, String value, String value2, List<Object> list, boolean flag);
	List<Object> getConnList(Set<Long> set);
	boolean isModifyLatencyOnOts(PhysicalConn physicalConn);
}
