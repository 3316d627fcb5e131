package com.belvevan.oms1350.ason.data;

public class OtnConnTxParamsClone {

	private String currentValue;
	private String discA;
	private String discZ;
	private OtnTxParamEditorArgsClone editorArgs;
	private String name;
	private String parameter;
	private Object type;
	private Object value;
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

	public Object getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public boolean isDisabled() {
		return disabled;
	}
}
