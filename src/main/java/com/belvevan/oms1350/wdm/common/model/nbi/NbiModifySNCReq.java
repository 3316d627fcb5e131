/*
 * SNC modification request: the operation, the user and request ids, the role to act on, the
 * LcData entries it applies to, and a flag for ignoring alarms, all read through getters only.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.List;

public class NbiModifySNCReq {
	private String operation;
	private String userId;
	private String requestId;
	private String roleToBeOperated;
	private List<LcData> lcDataList;
	/**
	 * A primitive boolean, so a flag that was never set reads as false.
	 */
	private boolean ignoreAlarm;

	public String getOperation() {
		return operation;
	}

	public String getUserId() {
		return userId;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getRoleToBeOperated() {
		return roleToBeOperated;
	}

	public List<LcData> getLcDataList() {
		return lcDataList;
	}

	public boolean isIgnoreAlarm() {
		return ignoreAlarm;
	}
}
