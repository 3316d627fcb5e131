/*
 * Pairs a connection id with one of its server connections and the A and Z physical port ids that
 * server connection uses. The boxed connectionId may be null, while the primitive ids read 0 when
 * unset.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WdmInfraConnServerPhysicalPortInfo {
	private long aPortId;
	private long zPortId;
	private Long connectionId;
	private long serverConnId;

	public Long getConnectionId() {
		return connectionId;
	}

	public long getServerConnId() {
		return serverConnId;
	}

	public long getaPortId() {
		return aPortId;
	}

	public long getzPortId() {
		return zPortId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setServerConnId(long serverConnId) {
		this.serverConnId = serverConnId;
	}

	public void setaPortId(long aPortId) {
		this.aPortId = aPortId;
	}

	public void setzPortId(long zPortId) {
		this.zPortId = zPortId;
	}
}
