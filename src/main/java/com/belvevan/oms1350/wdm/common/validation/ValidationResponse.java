package com.belvevan.oms1350.wdm.common.validation;

import java.util.List;

/**
 * What the GUI needs to validate one group or field of a form: the scripts to run and the values
 * and type the field accepts.
 */
public class ValidationResponse {

	/**
	 * All properties stay null unless set.
	 */
	private String onLeavingGroup;
	private String inputData;
	private String onChange;
	private List<String> validValues;
	/**
	 * A plain string, while FieldDefinition wraps its data type in a DataType.
	 */
	private String dataType;

	public String getOnLeavingGroup() {
		return onLeavingGroup;
	}

	public void setOnLeavingGroup(String onLeavingGroup) {
		this.onLeavingGroup = onLeavingGroup;
	}

	public String getInputData() {
		return inputData;
	}

	public void setInputData(String inputData) {
		this.inputData = inputData;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public List<String> getValidValues() {
		return validValues;
	}

	public void setValidValues(List<String> validValues) {
		this.validValues = validValues;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
