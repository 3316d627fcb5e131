package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

import java.util.List;

public class WLTrackerEvent {

	private String failed;
	private List<WLTrackerLDPort> ldports;
	private String message;
	private boolean refreshChart;
	private String succeed;

	public void setFailed(String failed) {
		this.failed = failed;
	}

	public void setLdports(List<WLTrackerLDPort> ldports) {
		this.ldports = ldports;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRefreshChart(boolean refreshChart) {
		this.refreshChart = refreshChart;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}
}
