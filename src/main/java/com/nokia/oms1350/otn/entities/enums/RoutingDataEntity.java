package com.nokia.oms1350.otn.entities.enums;

public enum RoutingDataEntity {

	TransformedConnectionRequestInputJson, ReRouteConnectionRequestInputJson, ConnectionRequestInputJson, ConnectionXml;
	private Object value;

	public Object getValue() {
		return value;
	}
}
