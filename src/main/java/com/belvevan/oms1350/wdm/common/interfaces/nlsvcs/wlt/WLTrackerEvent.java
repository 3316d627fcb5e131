/*
 * Reports tracker progress: a state string, success and failure text, a message, the affected LD
 * ports, and whether to refresh a chart.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;

/**
 * Fields that have only setters, such as failed and message, are still serialized through field
 * visibility ANY.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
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

	/**
	 * The state is null until one of the three state setters runs, and each call overwrites the
	 * previous value.
	 */
	private String state;

	public String getState() {
		return state;
	}

	public void setInprogress() {
		state = "INPROGRESS";
	}

	public void setCompleted() {
		state = "COMPLETED";
	}

	public void setAborted() {
		state = "ABORTED";
	}

	/** Marks the event as one of a power adjustment. */
	public void setAdjustmentEvent() {
		adjustmentEvent = true;
	}

	/**
	 * Starts false, and nothing in the class sets it back once setAdjustmentEvent has run.
	 */
	private boolean adjustmentEvent;

	public boolean isAdjustmentEvent() {
		return adjustmentEvent;
	}
}
