/*
 * Carries the nwTransfData string, which has a getter but no setter.
 */
package com.nokia.oms1350.otn.entities;

public class OtnInsertNodeData {

	private String nwTransfData;

	public String getNwTransfData() {
		return nwTransfData;
	}
}
