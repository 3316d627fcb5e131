/*
 * Port of a PM data item: its id and rate, both as text.
 */
package com.nokia.oms.cmd.xos.data.currentPm;

public class PMPortData {

	private String portId;
	private String portRate;

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}
}
