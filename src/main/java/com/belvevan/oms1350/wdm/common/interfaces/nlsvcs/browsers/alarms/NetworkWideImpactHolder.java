/*
 * Per-object counts of infrastructure and service impact; it has only setters, so field visibility
 * ANY is what lets Jackson write its private fields into the JSON.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NetworkWideImpactHolder {

	private int infraCount;
	private int objId;
	private int serviceCount;

	public void setInfraCount(int infraCount) {
		this.infraCount = infraCount;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}
}
