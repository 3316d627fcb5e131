package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTUuid {
	private String objectIdentifier;
	private String[] uuids;

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public void setUuids(String[] uuids) {
		this.uuids = uuids;
	}
}
