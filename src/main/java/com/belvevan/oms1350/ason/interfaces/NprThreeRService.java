package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

public interface NprThreeRService {

	NprResponse create(Object value, JsonNode jsonNode, String value2, String value3);
	NprResponse delete(ThreeR threeR, String value, boolean flag);
	NprResponse modify(Object value);
}
