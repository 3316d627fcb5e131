/*
 * Details of one connection: its id, node, direction, four port ids and two user labels, set
 * through setters and written to JSON from the fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class SlteLxDetails {

	/**
	 * connectionId is the only value with a getter, so it is the only one other code can read
	 * back. All ids are primitive longs, so an unset one is written as 0, not null.
	 */
	private long connectionId;
	private long a2portId;
	private long aportId;
	private long direction;
	private long nodeId;
	private String portUserlabel;
	private String slteUserLabel;
	private long z2portId;
	private long zportId;

	public long getConnectionId() {
		return connectionId;
	}

	public void setA2portId(long a2portId) {
		this.a2portId = a2portId;
	}

	public void setAportId(long aportId) {
		this.aportId = aportId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setDirection(long direction) {
		this.direction = direction;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public void setPortUserlabel(String portUserlabel) {
		this.portUserlabel = portUserlabel;
	}

	public void setSlteUserLabel(String slteUserLabel) {
		this.slteUserLabel = slteUserLabel;
	}

	public void setZ2portId(long z2portId) {
		this.z2portId = z2portId;
	}

	public void setZportId(long zportId) {
		this.zportId = zportId;
	}
}
