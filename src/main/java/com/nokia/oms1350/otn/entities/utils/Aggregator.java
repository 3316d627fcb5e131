package com.nokia.oms1350.otn.entities.utils;

import java.util.List;

public class Aggregator {

	public static final Object Aggregation = null;
	private String className;
	private List<String> groupedProperties;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setGroupedProperties(List<String> groupedProperties) {
		this.groupedProperties = groupedProperties;
	}
}
