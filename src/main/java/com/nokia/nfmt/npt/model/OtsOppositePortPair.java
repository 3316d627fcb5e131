/*
 * Pairs a port with its opposite port, each given by a name and an id.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsOppositePortPair {
	/**
	 * The opposite id is boxed and stays null when unset; portId is a primitive long with a setter
	 * but no getter.
	 */
	private Long oppositePortId;
	private String oppositePortName;
	private String portName;
	private long portId;

	public Long getOppositePortId() {
		return oppositePortId;
	}

	public String getOppositePortName() {
		return oppositePortName;
	}

	public String getPortName() {
		return portName;
	}

	public void setOppositePortId(Long oppositePortId) {
		this.oppositePortId = oppositePortId;
	}

	public void setOppositePortName(String oppositePortName) {
		this.oppositePortName = oppositePortName;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}
}
