/*
 * Holds the id of one NE, readable through getNeId.
 */
package com.nokia.oms.cmd.gpc;

public class GpcNeContainer {

	private Integer neId;

	public Integer getNeId() {
		return neId;
	}
}
