/*
 * Describes one hop of a WDM connection's current route. It holds the A and Z end NEs, data links,
 * OCH port if-indexes and port labels, and the channel with its spacing. It also holds the TE link
 * with its label, and the connection's ids, name, leg, sequence and integer status codes. Callers
 * fill it through setters, and Jackson can map the private fields directly because field
 * visibility is ANY.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WdmConnectionCurrentRouteInfo {
	/**
	 * End NE ids are primitives, so an end that was never set reads 0 rather than null.
	 */
	private long aNeId;
	private long zNeId;
	private long aDatalinkId;
	private String aOchportifindex;
	private String aPortLabel;
	private long zDatalinkId;
	private String zOchportifindex;
	private String zPortLabel;
	private String channel;
	private int channelSpacing;
	/**
	 * There are two connection identifiers: connectid is primitive and defaults to 0, while
	 * connectionId is boxed and stays null until set.
	 */
	private long connectid;
	private Long connectionId;
	private String connectionName;
	private String fecType;
	private Integer legtype;
	private int phyConnType;
	private int routingst;
	/**
	 * Boxed like legtype, so null means the value was not supplied, which is distinct from 0.
	 */
	private Integer seq;
	private Long teLinkId;
	private String telinkLabel;
	/**
	 * tunneltype and uniqueReqId have setters but no getters in this class, so their values leave
	 * the object only through Jackson's field access.
	 */
	private int tunneltype;
	private String uniqueReqId;

	public String getChannel() {
		return channel;
	}

	public int getChannelSpacing() {
		return channelSpacing;
	}

	public long getConnectid() {
		return connectid;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getFecType() {
		return fecType;
	}

	public Integer getLegtype() {
		return legtype;
	}

	public int getPhyConnType() {
		return phyConnType;
	}

	public int getRoutingst() {
		return routingst;
	}

	public Integer getSeq() {
		return seq;
	}

	public Long getTeLinkId() {
		return teLinkId;
	}

	public String getTelinkLabel() {
		return telinkLabel;
	}

	public long getaDatalinkId() {
		return aDatalinkId;
	}

	/**
	 * Autoboxes the primitive field, so callers always get a non-null Long, which is 0 when the
	 * field was never set.
	 */
	public Long getaNeId() {
		return aNeId;
	}

	public String getaOchportifindex() {
		return aOchportifindex;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public long getzDatalinkId() {
		return zDatalinkId;
	}

	/**
	 * Same boxing as getaNeId: never null, 0 when unset.
	 */
	public Long getzNeId() {
		return zNeId;
	}

	public String getzOchportifindex() {
		return zOchportifindex;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannelSpacing(int channelSpacing) {
		this.channelSpacing = channelSpacing;
	}

	public void setConnectid(long connectid) {
		this.connectid = connectid;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setLegtype(Integer legtype) {
		this.legtype = legtype;
	}

	public void setPhyConnType(int phyConnType) {
		this.phyConnType = phyConnType;
	}

	public void setRoutingst(int routingst) {
		this.routingst = routingst;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public void setTeLinkId(Long teLinkId) {
		this.teLinkId = teLinkId;
	}

	public void setTelinkLabel(String telinkLabel) {
		this.telinkLabel = telinkLabel;
	}

	public void setTunneltype(int tunneltype) {
		this.tunneltype = tunneltype;
	}

	public void setUniqueReqId(String uniqueReqId) {
		this.uniqueReqId = uniqueReqId;
	}

	public void setaDatalinkId(long aDatalinkId) {
		this.aDatalinkId = aDatalinkId;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public void setaOchportifindex(String aOchportifindex) {
		this.aOchportifindex = aOchportifindex;
	}

	public void setaPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

	public void setzDatalinkId(long zDatalinkId) {
		this.zDatalinkId = zDatalinkId;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}

	public void setzOchportifindex(String zOchportifindex) {
		this.zOchportifindex = zOchportifindex;
	}

	public void setzPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}
}
