/*
 * Describes an aggregation over a class: the kind (Count is the only Aggregation), the class name
 * and the properties to group by. All three are set through setters and none can be read back
 * here.
 */
package com.nokia.oms1350.otn.entities.utils;

import java.util.List;

public class Aggregator {

	private Aggregation aggregationType;
	private String className;
	private List<String> groupedProperties;

	public void setAggregationType(Aggregation aggregationType) {
		this.aggregationType = aggregationType;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setGroupedProperties(List<String> groupedProperties) {
		this.groupedProperties = groupedProperties;
	}
	public enum Aggregation {

		Count;
	}
}
