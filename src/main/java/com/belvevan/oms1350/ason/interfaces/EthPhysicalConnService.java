package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.EthPhysicalConn;

public interface EthPhysicalConnService {

	NprResponse command(EthPhysicalConn ethPhysicalConn, Object value, String value2, boolean flag);
	NprResponse create(Object value, JsonNode jsonNode, String value2, boolean flag);
	NprResponse delete(EthPhysicalConn ethPhysicalConn, String value, boolean flag);
}
