/*
 * Declares create, delete and modify for ThreeR objects; create and modify take an untyped object,
 * and delete takes a typed ThreeR.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

public interface NprThreeRService {

	NprResponse create(Object threeR, JsonNode orderNode, String requestId, String userName);
	NprResponse delete(ThreeR threeR, String reqId, boolean asynch);
	NprResponse modify(Object threeR);
}
