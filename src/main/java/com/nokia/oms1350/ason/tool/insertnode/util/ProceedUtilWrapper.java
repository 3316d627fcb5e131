package com.nokia.oms1350.ason.tool.insertnode.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ProceedUtilWrapper {


	public InsertNodeData getInsertNodeDataFromJsonString(Object obj) {
		try {
			return new ObjectMapper().readValue(value, InsertNodeData.class);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid insert node data: " + e.getMessage(), e);
		}
	}
}
