package com.belvevan.oms1350.wdm.common.validation.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

/**
 * A field of a form: its name, data type, valid values and the script run when it changes.
 */
public class FieldDefinition {

	/** The data type of the field, as the file names it. */
	public static final class DataType {
		private final String name;

		@JsonCreator
		public DataType(String name) {
			this.name = name;
		}

		@JsonValue
		public String name() {
			return name;
		}
	}

	private String fieldName;
	private DataType dataType;
	private String onChange;
	private List<String> validValues;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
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
}
