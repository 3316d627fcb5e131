/*
 * Describes where an event came from: an element id, a source id and two name strings. The name
 * fields start as empty strings rather than null, so a default-built instance can be read without
 * null checks. The four-argument constructor and the setters still accept null and store it as
 * given.
 */
package com.belvevan.oms1350.model.deser.PSEEventChannel;

public class EventSource_M {
	public int elementId;
	public String sourceName1 = "";
	public String sourceName2 = "";
	public int sourceId;
	
	public EventSource_M() {
		
	}

	public int getElementId() {
		return elementId;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public String getSourceName1() {
		return sourceName1;
	}

	public void setSourceName1(String sourceName1) {
		this.sourceName1 = sourceName1;
	}

	public String getSourceName2() {
		return sourceName2;
	}

	public void setSourceName2(String sourceName2) {
		this.sourceName2 = sourceName2;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public EventSource_M(int elementId, String sourceName1, String sourceName2,
			int sourceId) {
		this.elementId = elementId;
		this.sourceName1 = sourceName1;
		this.sourceName2 = sourceName2;
		this.sourceId = sourceId;
	}
	
	
}
