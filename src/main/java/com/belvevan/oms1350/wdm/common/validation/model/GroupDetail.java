package com.belvevan.oms1350.wdm.common.validation.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

/**
 * A group of fields, given in place or in another validation file named by include.
 */
public class GroupDetail {

	/** The kind of input of the group, as the file names it. */
	public static final class InputData {
		private final String name;

		/**
		 * Like DataType, this is read from and written as a bare JSON string, and the name is not
		 * checked.
		 */
		@JsonCreator
		public InputData(String name) {
			this.name = name;
		}

		@JsonValue
		public String name() {
			return name;
		}
	}

	private String groupName;
	/**
	 * Names another validation file that holds this group's content, which is read with a
	 * GroupDetail template.
	 */
	private String include;
	private InputData inputData;
	private List<FieldDefinition> fields;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getInclude() {
		return include;
	}

	public void setInclude(String include) {
		this.include = include;
	}

	public InputData getInputData() {
		return inputData;
	}

	public void setInputData(InputData inputData) {
		this.inputData = inputData;
	}

	public List<FieldDefinition> getFields() {
		return fields;
	}

	public void setFields(List<FieldDefinition> fields) {
		this.fields = fields;
	}
}
