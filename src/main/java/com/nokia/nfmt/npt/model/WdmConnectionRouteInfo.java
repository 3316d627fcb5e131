/*
 * Holds one planned hop of a WDM connection together with its routing parameters. Each end, A and
 * Z, has an NE, a data link with its port, an Emlaid string, an OCH NE with its port and if-index,
 * and an a3r or z3r value. The remaining fields cover channel, band and spacing, cluster NEs,
 * include and exclude colours, default priority, protection type, restoration mode, profile, OCH
 * id and label, TE link and tunnel type. Callers fill it through setters and read it through
 * getters, and Jackson can also map the private fields directly since field visibility is ANY.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WdmConnectionRouteInfo {
	/**
	 * End NE ids are primitives, so an unset end reads 0, and getaNeId and getzNeId box them into
	 * a Long that is never null.
	 */
	private long aNeId;
	private long zNeId;
	private long aDatalinkId;
	private String aDatalinkport;
	private String aEmlaid;
	/**
	 * The OCH NE of an end is stored separately from aNeId and zNeId, and nothing in this class
	 * ties the two values together.
	 */
	private long aOchNeId;
	private String aOchport;
	private String aOchportifindex;
	private long zDatalinkId;
	private String zDatalinkport;
	private String zEmlaid;
	private long zOchNeId;
	private String zOchport;
	private String zOchportifindex;
	/**
	 * Primitive int that reads 0 when never set; z3r is the matching Z-side value.
	 */
	private int a3r;
	/**
	 * Boxed, so an unset value stays null and is distinct from NE id 0.
	 */
	private Long aodukneid;
	private int band;
	private String channel;
	private int channelSpacing;
	/**
	 * The A-side cluster NE is boxed and may be null, while the Z side is primitive and reads 0
	 * when unset, so code comparing the two must handle both representations.
	 */
	private Long clusterAneID;
	private long clusterZneID;
	/**
	 * connectid is a primitive that defaults to 0; connectionId is a separate boxed identifier
	 * that stays null until set.
	 */
	private long connectid;
	private Long connectionId;
	private String connectionname;
	private long defaultPriority;
	/**
	 * Exclude and include colours are stored as plain longs, and this class neither interprets
	 * their bits nor checks them against each other.
	 */
	private long excludeColor;
	private String fecType;
	private long includeColor;
	private long ochId;
	private String ochUserLabel;
	private int profileId;
	private long prottype;
	private int restorationMode;
	private Long teLinkId;
	private String telinkLabel;
	private int tunnelType;
	private String uniqueReqId;
	private int z3r;

	public int getA3r() {
		return a3r;
	}

	public Long getAodukneid() {
		return aodukneid;
	}

	public int getBand() {
		return band;
	}

	public String getChannel() {
		return channel;
	}

	public int getChannelSpacing() {
		return channelSpacing;
	}

	public Long getClusterAneID() {
		return clusterAneID;
	}

	public long getClusterZneID() {
		return clusterZneID;
	}

	public long getConnectid() {
		return connectid;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionname() {
		return connectionname;
	}

	public long getDefaultPriority() {
		return defaultPriority;
	}

	public long getExcludeColor() {
		return excludeColor;
	}

	public String getFecType() {
		return fecType;
	}

	public long getIncludeColor() {
		return includeColor;
	}

	public long getOchId() {
		return ochId;
	}

	public String getOchUserLabel() {
		return ochUserLabel;
	}

	public int getProfileId() {
		return profileId;
	}

	public long getProttype() {
		return prottype;
	}

	public int getRestorationMode() {
		return restorationMode;
	}

	public Long getTeLinkId() {
		return teLinkId;
	}

	public String getTelinkLabel() {
		return telinkLabel;
	}

	public int getTunnelType() {
		return tunnelType;
	}

	public String getUniqueReqId() {
		return uniqueReqId;
	}

	public int getZ3r() {
		return z3r;
	}

	public long getaDatalinkId() {
		return aDatalinkId;
	}

	public String getaDatalinkport() {
		return aDatalinkport;
	}

	public String getaEmlaid() {
		return aEmlaid;
	}

	/**
	 * Boxes the primitive aNeId, so the result is never null and is 0 when unset.
	 */
	public Long getaNeId() {
		return aNeId;
	}

	public long getaOchNeId() {
		return aOchNeId;
	}

	public String getaOchport() {
		return aOchport;
	}

	public String getaOchportifindex() {
		return aOchportifindex;
	}

	public long getzDatalinkId() {
		return zDatalinkId;
	}

	public String getzDatalinkport() {
		return zDatalinkport;
	}

	public String getzEmlaid() {
		return zEmlaid;
	}

	public Long getzNeId() {
		return zNeId;
	}

	public long getzOchNeId() {
		return zOchNeId;
	}

	public String getzOchport() {
		return zOchport;
	}

	public String getzOchportifindex() {
		return zOchportifindex;
	}

	public void setA3r(int a3r) {
		this.a3r = a3r;
	}

	public void setAodukneid(Long aodukneid) {
		this.aodukneid = aodukneid;
	}

	public void setBand(int band) {
		this.band = band;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannelSpacing(int channelSpacing) {
		this.channelSpacing = channelSpacing;
	}

	public void setClusterAneID(Long clusterAneID) {
		this.clusterAneID = clusterAneID;
	}

	public void setClusterZneID(long clusterZneID) {
		this.clusterZneID = clusterZneID;
	}

	public void setConnectid(long connectid) {
		this.connectid = connectid;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionname(String connectionname) {
		this.connectionname = connectionname;
	}

	public void setDefaultPriority(long defaultPriority) {
		this.defaultPriority = defaultPriority;
	}

	public void setExcludeColor(long excludeColor) {
		this.excludeColor = excludeColor;
	}

	public void setFecType(String fecType) {
		this.fecType = fecType;
	}

	public void setIncludeColor(long includeColor) {
		this.includeColor = includeColor;
	}

	public void setOchId(long ochId) {
		this.ochId = ochId;
	}

	public void setOchUserLabel(String ochUserLabel) {
		this.ochUserLabel = ochUserLabel;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public void setProttype(long prottype) {
		this.prottype = prottype;
	}

	public void setRestorationMode(int restorationMode) {
		this.restorationMode = restorationMode;
	}

	public void setTeLinkId(Long teLinkId) {
		this.teLinkId = teLinkId;
	}

	public void setTelinkLabel(String telinkLabel) {
		this.telinkLabel = telinkLabel;
	}

	public void setTunnelType(int tunnelType) {
		this.tunnelType = tunnelType;
	}

	public void setUniqueReqId(String uniqueReqId) {
		this.uniqueReqId = uniqueReqId;
	}

	public void setZ3r(int z3r) {
		this.z3r = z3r;
	}

	public void setaDatalinkId(long aDatalinkId) {
		this.aDatalinkId = aDatalinkId;
	}

	public void setaDatalinkport(String aDatalinkport) {
		this.aDatalinkport = aDatalinkport;
	}

	public void setaEmlaid(String aEmlaid) {
		this.aEmlaid = aEmlaid;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public void setaOchNeId(long aOchNeId) {
		this.aOchNeId = aOchNeId;
	}

	public void setaOchport(String aOchport) {
		this.aOchport = aOchport;
	}

	public void setaOchportifindex(String aOchportifindex) {
		this.aOchportifindex = aOchportifindex;
	}

	public void setzDatalinkId(long zDatalinkId) {
		this.zDatalinkId = zDatalinkId;
	}

	public void setzDatalinkport(String zDatalinkport) {
		this.zDatalinkport = zDatalinkport;
	}

	public void setzEmlaid(String zEmlaid) {
		this.zEmlaid = zEmlaid;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}

	public void setzOchNeId(long zOchNeId) {
		this.zOchNeId = zOchNeId;
	}

	public void setzOchport(String zOchport) {
		this.zOchport = zOchport;
	}

	public void setzOchportifindex(String zOchportifindex) {
		this.zOchportifindex = zOchportifindex;
	}
}
