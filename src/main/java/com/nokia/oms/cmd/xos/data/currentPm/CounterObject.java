/*
 * One PM counter: its name and its value, both held as text.
 */
package com.nokia.oms.cmd.xos.data.currentPm;

public class CounterObject {

	private String name;
	private String value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
