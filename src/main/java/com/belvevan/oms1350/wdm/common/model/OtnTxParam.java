/*
 * One transmission parameter held as plain strings: label, name, current value, previous value,
 * provisioning layer and type, each with a getter and setter.
 */
package com.belvevan.oms1350.wdm.common.model;

public class OtnTxParam {
	private String label;
	private String name;
	private String value;
	/**
	 * Stored beside value so that one object can carry both the earlier and the new setting; the
	 * class never copies one into the other.
	 */
	private String oldValue;
	private String provisioningLayer;
	private String type;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getProvisioningLayer() {
		return provisioningLayer;
	}

	public void setProvisioningLayer(String provisioningLayer) {
		this.provisioningLayer = provisioningLayer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
