/*
 * One template parameter: name, class name, IDL name and value, type and value, set through
 * setters and written to JSON from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NBITemplateParameter {

	private String name;
	private String className;
	private String idlname;
	private String idlvalue;
	private String type;
	private String value;

	/**
	 * getName is the only reader, so outside serialization other code can read back only the name.
	 */
	public String getName() {
		return name;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setIdlname(String idlname) {
		this.idlname = idlname;
	}

	public void setIdlvalue(String idlvalue) {
		this.idlvalue = idlvalue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
