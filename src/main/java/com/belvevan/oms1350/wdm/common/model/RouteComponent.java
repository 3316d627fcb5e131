/*
 * Holds one component of a route as a flat record: its own and parent ids, source and sink
 * endpoint details at NE, node, PTP and TP level, rates, hierarchy strings and flags. Most fields
 * are public and are read both directly (Ptp2PtpRouteComponent reads rc.rcid) and through getters
 * that return the field unchanged. A few fields are private and reached only through accessors.
 * Long and Integer fields are null until set, while int and boolean fields start at 0 and false,
 * so only the wrapper fields can show that a value is missing.
 */
package com.belvevan.oms1350.wdm.common.model;

public class RouteComponent {
	/**
	 * The component's own id. Ptp2PtpRouteComponent.createPtp2PtpLinkForRC adds it as the first
	 * child id of a new link, even when it is null.
	 */
	public Long rcid;
	public Long lccid;
	public Long sncid;
	/**
	 * Integer, not int, so getSncState can return null; assigning the result to an int unboxes it
	 * and throws NullPointerException when unset.
	 */
	public Integer sncState;
	public Long serverId;
	public String serverName;
	public Long segmentid;
	/**
	 * direction, rcType, nccDirection and the other int codes read 0 when never set, the same as a
	 * stored code of 0.
	 */
	public int direction;
	public Long asontccid;
	public Long srcPtpId;
	public Long srcTpid;
	public Long sinkPtpId;
	public Long sinkTpid;
	public boolean isAddedDoubleAddDropLink;
	public Long snccid;
	public boolean isFakeLinkForCR;
	public String srcNeModel;
	public int rcType;
	public int nccDirection;
	public int routeProtectionType;
	public String protectionHierarchy;
	public String connectionHierarchy;
	public String connectionRateHierarchy;
	public String frequencyHierarchy;
	public String segmentIdHierarchy;
	public String frequency;
	public Long connectionId;
	public boolean isAsonGMRElink;
	public int sncType;
	public String sncUserLabel;
	public int sncDiscrepancyMark;
	/**
	 * An int, not a boolean, returned as is by getIsFixedSnc, so callers compare numbers rather
	 * than test a flag.
	 */
	public int isFixedSnc;
	public int sncRate;
	public Long srcNeid;
	public Long srcNodeId;
	public Long sinkNeid;
	public Long sinkNodeId;
	public String srcNeName;
	public String srcTpDisplayLabel;
	public int srcTpRate;
	public String sinkNeName;
	public String sinkTpDisplayLabel;
	public int sinkTpRate;
	/**
	 * Public effectiveRate and private effectiveRatee are separate fields. getEffectiveRatee
	 * returns only the private one, so setting effectiveRate does not change what that getter
	 * gives.
	 */
	public String effectiveRate;
	public String srcTpName;
	public String sinkTpName;
	public int segmentType;
	public Long ANeId;
	public Long ZNEid;
	public int nccomponenttype;
	public String srcNodeName;
	/**
	 * srcSubNeId and sinkSubNeId are private primitive longs, reached only through their getters
	 * and setters. They read 0 until set, unlike srcNeid and sinkNeid, which read null.
	 */
	private long srcSubNeId;
	public String sinkNodeName;
	private long sinkSubNeId;
	private String effectiveRatee;
	private String connectiontype;
	public int lcRate;
	public Long routeid;
	public int orientation;
	public String asonTcName;
	public Long asonServerid;
	public String srcTpeRate;
	public String srcPtpName;
	public String srcPtpCardName;
	public String srcPtpDisplayLabel;
	public int srcPtpRate;
	public String srcNeVersion;
	public int srcTpType;
	public String srcPtpeRate;
	public String sinkTpeRate;
	public String sinkPtpName;
	public String sinkPtpCardName;
	public String sinkPtpDisplayLabel;
	public int sinkPtpRate;
	public String sinkPtpeRate;
	public String sinkNeVersion;
	public String sinkNeModel;
	public int sinkTpType;
	public Long srcroottpid;
	public Long sinkroottpid;
	public Long nccomponentId;
	public int routeSequence;
	public int lccategory;
	public int serverCategory;
	public int serverConnectionType;
	public int unitNum;
	public boolean isHairpinConfig;
	public String routeSequenceHierarchy;
	private String sinkTP;
	private String linkActiveState;
	private boolean sourceActive;
	private boolean sinkActive;
	/**
	 * srcTP and sinkTP are Strings separate from the Long ids srcTpid and sinkTpid; setSrcTP does
	 * not change srcTpid.
	 */
	private String srcTP;

	public Long getRcid() {
		return rcid;
	}

	public Long getLccid() {
		return lccid;
	}

	public Long getSncid() {
		return sncid;
	}

	public Integer getSncState() {
		return sncState;
	}

	public Long getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public Long getSegmentid() {
		return segmentid;
	}

	public int getDirection() {
		return direction;
	}

	public Long getAsontccid() {
		return asontccid;
	}

	public Long getSrcPtpId() {
		return srcPtpId;
	}

	public Long getSrcTpid() {
		return srcTpid;
	}

	public void setSrcTpid(Long srcTpid) {
		this.srcTpid = srcTpid;
	}

	public Long getSinkPtpId() {
		return sinkPtpId;
	}

	public void setSinkPtpId(Long sinkPtpId) {
		this.sinkPtpId = sinkPtpId;
	}

	public Long getSinkTpid() {
		return sinkTpid;
	}

	public Long getSnccid() {
		return snccid;
	}

	public int getRcType() {
		return rcType;
	}

	public void setRcType(int rcType) {
		this.rcType = rcType;
	}

	public int getNccDirection() {
		return nccDirection;
	}

	public int getRouteProtectionType() {
		return routeProtectionType;
	}

	public String getProtectionHierarchy() {
		return protectionHierarchy;
	}

	public String getConnectionHierarchy() {
		return connectionHierarchy;
	}

	public String getConnectionRateHierarchy() {
		return connectionRateHierarchy;
	}

	public String getFrequencyHierarchy() {
		return frequencyHierarchy;
	}

	public String getSegmentIdHierarchy() {
		return segmentIdHierarchy;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public int getSncType() {
		return sncType;
	}

	public String getSncUserLabel() {
		return sncUserLabel;
	}

	public int getSncDiscrepancyMark() {
		return sncDiscrepancyMark;
	}

	public int getIsFixedSnc() {
		return isFixedSnc;
	}

	public int getSncRate() {
		return sncRate;
	}

	public Long getSrcNeid() {
		return srcNeid;
	}

	public Long getSinkNeid() {
		return sinkNeid;
	}

	public String getSrcNeName() {
		return srcNeName;
	}

	public String getSrcTpDisplayLabel() {
		return srcTpDisplayLabel;
	}

	public void setSrcTpDisplayLabel(String srcTpDisplayLabel) {
		this.srcTpDisplayLabel = srcTpDisplayLabel;
	}

	public void setSrcTpRate(int srcTpRate) {
		this.srcTpRate = srcTpRate;
	}

	public String getSinkNeName() {
		return sinkNeName;
	}

	public String getSinkTpDisplayLabel() {
		return sinkTpDisplayLabel;
	}

	public int getSinkTpRate() {
		return sinkTpRate;
	}

	public String getSrcTpName() {
		return srcTpName;
	}

	public void setSrcTpName(String srcTpName) {
		this.srcTpName = srcTpName;
	}

	public String getSinkTpName() {
		return sinkTpName;
	}

	/**
	 * ANeId and ZNEid are separate from srcNeid and sinkNeid; these getters read only their own
	 * field.
	 */
	public Long getANeId() {
		return ANeId;
	}

	public Long getZNEid() {
		return ZNEid;
	}

	public int getNccomponenttype() {
		return nccomponenttype;
	}

	public String getSrcNodeName() {
		return srcNodeName;
	}

	public long getSrcSubNeId() {
		return srcSubNeId;
	}

	public void setSrcSubNeId(long srcSubNeId) {
		this.srcSubNeId = srcSubNeId;
	}

	public String getSinkNodeName() {
		return sinkNodeName;
	}

	public long getSinkSubNeId() {
		return sinkSubNeId;
	}

	public void setSinkSubNeId(long sinkSubNeId) {
		this.sinkSubNeId = sinkSubNeId;
	}

	public String getEffectiveRatee() {
		return effectiveRatee;
	}

	public String getConnectiontype() {
		return connectiontype;
	}

	public int getLcRate() {
		return lcRate;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getSrcPtpName() {
		return srcPtpName;
	}

	public String getSinkPtpName() {
		return sinkPtpName;
	}

	/**
	 * Reads lccategory, so bean-style tools see this as the property lcCategory.
	 */
	public int getLcCategory() {
		return lccategory;
	}

	public String getSinkTP() {
		return sinkTP;
	}

	/**
	 * Returns the public field of the same name; isFakeLinkForCR and isHairpinConfig below follow
	 * the same pattern.
	 */
	public boolean isAsonGMRElink() {
		return isAsonGMRElink;
	}

	public boolean isFakeLinkForCR() {
		return isFakeLinkForCR;
	}

	public boolean isHairpinConfig() {
		return isHairpinConfig;
	}

	public String getLinkActiveState() {
		return linkActiveState;
	}

	public boolean isSourceActive() {
		return sourceActive;
	}

	public boolean isSinkActive() {
		return sinkActive;
	}

	public String getSrcTP() {
		return srcTP;
	}

	public void setSrcTP(String srcTP) {
		this.srcTP = srcTP;
	}
}
