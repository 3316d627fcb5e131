package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class PmCounterConnectionData {
	private Long connectionId;
	private String connectionName;
	private String startTimeAZ;
	private String endTimeAZ;
	private String startTimeZA;
	private String endTimeZA;
	private String startTime;
	private String endTime;

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setStartTimeAZ(String startTimeAZ) {
		this.startTimeAZ = startTimeAZ;
	}

	public void setEndTimeAZ(String endTimeAZ) {
		this.endTimeAZ = endTimeAZ;
	}

	public void setStartTimeZA(String startTimeZA) {
		this.startTimeZA = startTimeZA;
	}

	public void setEndTimeZA(String endTimeZA) {
		this.endTimeZA = endTimeZA;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
