package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.Collection;
import java.util.List;

public class NbiSwitchDataResponse {
	private String invariantConnId;
	private Collection listOfAsonIds;
	private String status;
	private String message;
	private List PGSwitchData;
	private String connId;

	public void setInvariantConnId(String invariantConnId) {
		this.invariantConnId = invariantConnId;
	}

	public void setListOfAsonIds(Collection listOfAsonIds) {
		this.listOfAsonIds = listOfAsonIds;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPGSwitchData(List PGSwitchData) {
		this.PGSwitchData = PGSwitchData;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}
}
