/*
 * Holds an id, a name and a string value. The id stays null until one of the two setters is
 * called.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class NameStrVal {

	private Long id;
	private String name;
	private String val;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVal() {
		return val;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This overload lets callers pass a primitive long, which is boxed into the Long field.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
