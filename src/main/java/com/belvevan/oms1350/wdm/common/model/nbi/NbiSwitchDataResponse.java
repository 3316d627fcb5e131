/*
 * Holds a switch-data reply as private fields with get/set pairs and no logic; each field starts
 * null and each setter stores what it is given.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.Collection;
import java.util.List;

public class NbiSwitchDataResponse {
	private String invariantConnId;
	/**
	 * Raw type: elements come back as Object, so callers must cast, and a wrong element type fails
	 * only at that cast.
	 */
	private Collection listOfAsonIds;
	private String status;
	private String message;
	/**
	 * Also raw. Under JavaBeans naming the property stays PGSwitchData, because its first two
	 * letters are both capitals and decapitalizing leaves such names unchanged.
	 */
	private List PGSwitchData;
	private String connId;

	public String getInvariantConnId() {
		return invariantConnId;
	}

	public void setInvariantConnId(String invariantConnId) {
		this.invariantConnId = invariantConnId;
	}

	public Collection getListOfAsonIds() {
		return listOfAsonIds;
	}

	public void setListOfAsonIds(Collection listOfAsonIds) {
		this.listOfAsonIds = listOfAsonIds;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List getPGSwitchData() {
		return PGSwitchData;
	}

	public void setPGSwitchData(List PGSwitchData) {
		this.PGSwitchData = PGSwitchData;
	}

	public String getConnId() {
		return connId;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}
}
