/*
 * Models one named template parameter as strings: name, value, type, label and class name, each
 * with a plain getter and setter and a Schema description. OtnTemplateParameterGroup.find matches
 * on name with case-sensitive equals, so name is the lookup key within a group.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class OtnTemplateParameter {
	public String name;
	/**
	 * Held as text whatever type says; no conversion happens in this class.
	 */
	public String value;
	public String type;
	public String label;
	public String className;
	
	@Schema(description = "Specifies the name of the Parameter")
	public String getName() {
		return name;
	}
	public void setName(String c) {
		this.name=c;
	}
	@Schema(description = "Specifies the value of the Parameter")
	public String getValue() {
		return value;
	}
	public void setValue(String c) {
		this.value=c;
	}
	@Schema(description = "Specifies the Type of the Parameter")
	public String getType() {
		return type;
	}
	public void setType(String s) {
		this.type=s;
	}
	@Schema(description = "Specifies the Label of the Parameter")
	public String getLabel() {
		return label;
	}
	public void setLabel(String s) {
		this.label=s;
	}
	@Schema(description = "Specifies the ClassName of the Parameter")
	public String getClassName() {
		return className;
	}
	public void setClassName(String s) {
		this.className=s;
	}


}
