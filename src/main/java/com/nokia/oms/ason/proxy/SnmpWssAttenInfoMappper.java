/*
 * Holds a single ifIndex Integer, written through its setter and null until set.
 */
package com.nokia.oms.ason.proxy;

public class SnmpWssAttenInfoMappper {

	private Integer ifIndex;

	public void setIfIndex(Integer ifIndex) {
		this.ifIndex = ifIndex;
	}
}
