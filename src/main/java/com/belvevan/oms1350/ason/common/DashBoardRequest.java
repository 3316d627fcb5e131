package com.belvevan.oms1350.ason.common;

import java.util.Map;

public class DashBoardRequest {

	private Map<String,Object> requestMap;
	public Object RequestType;

	public void setRequestMap(Map<String,Object> requestMap) {
		this.requestMap = requestMap;
	}
}
