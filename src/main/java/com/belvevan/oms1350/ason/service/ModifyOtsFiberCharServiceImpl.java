package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberType;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * The fiber characteristics service as the ASON controllers use it: the characteristics of an OTS
 * physical connection and their change on the connection and on its network elements.
 */
public interface ModifyOtsFiberCharServiceImpl extends ModifyOtsFiberCharService {

	HttpEntity<String> getFiberCharacteristicForPhysicalLinkId(Integer connectId, ServletWebRequest request, HttpSession session);

	NprResponse modifyOtsFiberChar(long taskInfoId, PhysicalConn physicalConn, JsonNode orderNode, String requestId,
			List<Number> portIds, HashMap<Integer, FiberType> fiberTypes, HashMap<Integer, Float> fiberLengths);

	NprResponse modifySpanTypeOnNes(long taskInfoId, PhysicalConn physicalConn, JsonNode orderNode, String requestId,
			List<Number> portIds, List<FiberType> fiberTypes, List<Float> values, boolean spanType, boolean fiberLength);
}
