/*
 * Pairs an object identifier with an array of uuids. The getter hands out the stored array itself,
 * so a caller's edits change this object.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTUuid {
	private String objectIdentifier;
	private String[] uuids;

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public String[] getUuids() {
		return uuids;
	}

	public void setUuids(String[] uuids) {
		this.uuids = uuids;
	}
}
