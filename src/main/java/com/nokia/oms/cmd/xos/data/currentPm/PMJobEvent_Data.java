/*
 * One data item of a PM job event: its port, time stamp, counter values and error. counterData
 * holds plain Objects, so nothing here restricts it to CounterObject.
 */
package com.nokia.oms.cmd.xos.data.currentPm;

import java.util.ArrayList;

public class PMJobEvent_Data {

	private ArrayList<Object> counterData;
	private CurrentPmError error;
	private PMPortData port;
	private String timeStamp;

	public void setCounterData(ArrayList<Object> counterData) {
		this.counterData = counterData;
	}

	public void setError(CurrentPmError error) {
		this.error = error;
	}

	public void setPort(PMPortData port) {
		this.port = port;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
