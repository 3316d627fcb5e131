package com.belvevan.oms1350.wdm.common.validation.model;

import java.util.List;

/**
 * A validation file: the field groups of a form.
 */
public class Form {

	/**
	 * Null when the file has no fieldGroups key.
	 */
	private List<FieldGroup> fieldGroups;

	public List<FieldGroup> getFieldGroups() {
		return fieldGroups;
	}

	public void setFieldGroups(List<FieldGroup> fieldGroups) {
		this.fieldGroups = fieldGroups;
	}
}
