/*
 * Names the source of an event: a type and parent type, manager and element names, two source
 * names, a native name and a short layer rate. CommonEventDetails_M holds one as eventSource.
 * PSEEvent_M uses four of them: one for the protection group and one each for the protected
 * resource and the resources switched to and away from.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

public class EventSource_M {
	/**
	 * type and parentType have no initializer and so start as null, unlike the five name fields,
	 * which start as "".
	 */
	public String type;
	public String parentType;
	public String managerName = "";
	public String elementName = "";
	public String sourceName1  = "";
	public String sourceName2 = "";
	public String nativeEmsName = "";
	/**
	 * Defaults to 0 when the object is built with the no-arg constructor.
	 */
	public short layerRate;
	
	public EventSource_M() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentType(String parentType) {
		this.parentType = parentType;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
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

	public String getNativeEmsName() {
		return nativeEmsName;
	}

	public void setNativeEmsName(String nativeEmsName) {
		this.nativeEmsName = nativeEmsName;
	}

	public short getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(short layerRate) {
		this.layerRate = layerRate;
	}

	/**
	 * Assigns all eight fields as passed, so a null here overrides the "" default.
	 */
	public EventSource_M(String type, String parentType, String managerName, String elementName, String sourceName1,
			String sourceName2, String nativeEmsName, short layerRate) {
		super();
		this.type = type;
		this.parentType = parentType;
		this.managerName = managerName;
		this.elementName = elementName;
		this.sourceName1 = sourceName1;
		this.sourceName2 = sourceName2;
		this.nativeEmsName = nativeEmsName;
		this.layerRate = layerRate;
	}
}
