package com.nokia.oms1350.ason.tool.insertnode.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.stereotype.Component;

/**
 * Reads the insert node data that a network transformation keeps as JSON.
 */
@Component
public class ProceedUtilWrapper {

	/**
	 * One mapper serves every call and is never reconfigured after it is built.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	public InsertNodeData getInsertNodeDataFromJsonString(String json) {
		try {
			// Any failure, including malformed or null JSON, becomes an IllegalArgumentException
			// that keeps the cause.
			return mapper.readValue(json, InsertNodeData.class);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid insert node data: " + e.getMessage(), e);
		}
	}
}
