/*
 * Holds one transmission parameter of a connection request as a stored copy, with its naming,
 * current and chosen values, A and Z data and editor arguments. Only type and value can be changed
 * through methods; every other field has a getter only.
 */
package com.belvevan.oms1350.ason.data;

/** The stored copy of a transmission parameter of a connection request. */
public class OtnConnTxParamsClone {

	private String currentValue;
	private String discA;
	private String discZ;
	private OtnTxParamEditorArgsClone editorArgs;
	private String name;
	private String parameter;
	private String type;
	private String value;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean disabled;

	public String getCurrentValue() {
		return currentValue;
	}

	public String getDiscA() {
		return discA;
	}

	public String getDiscZ() {
		return discZ;
	}

	public OtnTxParamEditorArgsClone getEditorArgs() {
		return editorArgs;
	}

	public String getName() {
		return name;
	}

	public String getParameter() {
		return parameter;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
