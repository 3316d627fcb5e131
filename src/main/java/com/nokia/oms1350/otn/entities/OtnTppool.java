/*
 * Carries the numtppoolmember count, exposed only through a getter.
 */
package com.nokia.oms1350.otn.entities;

public class OtnTppool {

	private Integer numtppoolmember;

	public Integer getNumtppoolmember() {
		return numtppoolmember;
	}
}
