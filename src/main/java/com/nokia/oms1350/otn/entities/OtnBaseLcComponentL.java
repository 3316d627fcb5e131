/*
 * Holds a single lccomponentid, exposed through a getter only.
 */
package com.nokia.oms1350.otn.entities;

public class OtnBaseLcComponentL {

	private Long lccomponentid;

	public Long getLccomponentid() {
		return lccomponentid;
	}
}
