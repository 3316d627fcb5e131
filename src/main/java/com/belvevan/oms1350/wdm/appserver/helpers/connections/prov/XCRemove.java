/*
 * A plain bean carrying an NE name, a cross connection name and an SNC id; each getter returns
 * what its setter last stored, or null until set.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

public class XCRemove {
	private String neName;
	private String crossConnectionName;
	private String sncId;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getCrossConnectionName() {
		return crossConnectionName;
	}

	public void setCrossConnectionName(String crossConnectionName) {
		this.crossConnectionName = crossConnectionName;
	}

	public String getSncId() {
		return sncId;
	}

	public void setSncId(String sncId) {
		this.sncId = sncId;
	}
}
