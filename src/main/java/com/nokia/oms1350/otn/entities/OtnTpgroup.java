/*
 * Carries one TP group id, exposed only through a getter.
 */
package com.nokia.oms1350.otn.entities;

public class OtnTpgroup {

	private Long tpgroupid;

	public Long getTpgroupid() {
		return tpgroupid;
	}
}
