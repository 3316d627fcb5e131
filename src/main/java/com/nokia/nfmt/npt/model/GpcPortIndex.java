/*
 * Identifies a port by NE id, port id and interface index. It has getters only, so its values
 * arrive through Jackson's field access and otherwise stay null.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcPortIndex {
	private Integer neId;
	private Long portId;
	private Long portIfIndex;

	public Integer getNeId() {
		return neId;
	}

	public Long getPortId() {
		return portId;
	}

	public Long getPortIfIndex() {
		return portIfIndex;
	}
}
