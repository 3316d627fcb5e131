/*
 * Holds one row of route data for a connection as public mutable fields. The fields cover the
 * connection itself, its components, route and segment ids, SNC and server details, and source and
 * sink endpoint data at NE, node, TP and PTP level. Callers read and write the fields directly,
 * with no accessors or checks. clone gives a field-by-field copy, and toString prints most fields
 * for logging.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class RouteDataDO implements Cloneable{
	/* route components */
	public int depth;
	/**
	 * Boxed fields such as this one stay null until assigned. Primitive int and boolean fields
	 * start at 0 and false, so an unset int cannot be told apart from a real 0.
	 */
	public Long connectionId;
	public String connectionName;
	public int connectionRate;
	public String effectiveRate;
	public int connectionState;
	public int connectionShape;
	public int protectionRole;
	public Long nccomponentId;
	public Long ANeId;
	public Long ZNEid;
	public int nccomponenttype;
	public int nccDirection;
	public Long rcid;
	public Long routeid;
	public Long segmentid;
	public int segmentType;
	public int routeSequence;
	public int routeProtectionType;
	public int rcType;
	public int routeComponentDirection;
	/**
	 * These three ids start at 0L rather than null, unlike the other Long fields, so unboxing them
	 * does not throw even when they were never assigned.
	 */
	public Long snccid = 0L;
	public Long sncid = 0L;
	public Integer sncState;
	public Long lccid = 0L;
	public Long serverId;
	public String serverName; //server connection name.
	public int serverCategory;
	public int serverConnectionType;
	public int unitNum;
	public int lcRate;
	public Long asontccid; // ASON linked TC
	public String asonTcName;
	public Long asonServerid;
	// link info.
	public Long srcNeid;
	public String srcNeName;
	public Long srcNodeId;
	public String srcNodeName;
	public Long sinkNeid;
	public String sinkNeName;
	public Long sinkNodeId;
	public String sinkNodeName;

	/**
	 * The TP and PTP blocks mirror each other for the src and sink ends. Each end has an id, a
	 * name, a display label, a numeric rate and a rate string.
	 */
	public Long srcTpid;
	public String srcTpName;
	public String srcTpDisplayLabel;
	public int srcTpRate;
	public String srcTpeRate;
	public Long sinkTpid;
	public String sinkTpName;
	public String sinkTpDisplayLabel;
	public int sinkTpRate;
	public String sinkTpeRate;
	public int srcTpType;
	public int sinkTpType;

	public Long srcPtpid;
	public String srcPtpName;
	public String srcPtpDisplayLabel;
	public int srcPtpRate;
	public String srcPtpeRate;
	public Long sinkPtpid;
	public String sinkPtpName;
	public String sinkPtpDisplayLabel;
	public int sinkPtpRate;
	public String sinkPtpeRate;

	public boolean	isRouteReversed;

	public Long srcroottpid;
	public Long sinkroottpid;
	public int lccategory;
	public String srcNeModel;
	public String sinkNeModel;
	public String srcNeVersion;
	public String sinkNeVersion;
	public String srcPtpCardName;
	public String sinkPtpCardName;
	public String srcTpCardName;
	public String sinkTpCardName;
	public boolean isLinkNotReq;

	public boolean isFakeLinkForCR = false;
	
	public boolean isHairpinConfig = false;
	/**
	 * These boxed SNC fields can be null, which marks them as not yet set; that is distinct from a
	 * stored 0.
	 */
	public Integer sncType;
	public String sncUserLabel;
	public Integer sncDiscrepancyMark;
	public Integer  isFixedSnc;
	public Integer sncRate;
	public String frequency;
	public String frequencyHierarchy;
	
	public boolean   is3RCurrentRouteUniLink;
	public boolean   isSrcRegenPort;
	public boolean   isSinkRegenPort;
    
	public boolean isSpecialJoinLink = false;
	public boolean isSpecialFilterLink = false;
	public boolean isSpecialLinkOCH = false;
	
	public boolean isAddedDoubleAddDropLink = false;
	
	public Long rcServerId;
	public Integer omsptrailid;
	public int carrierNum;

	/**
	 * Lists fields in its own order, not declaration order. It leaves out srcTpeRate, sinkTpeRate,
	 * srcPtpeRate, sinkPtpeRate, isLinkNotReq, is3RCurrentRouteUniLink, isSrcRegenPort,
	 * isSinkRegenPort, isSpecialFilterLink and isSpecialLinkOCH, so those must be inspected
	 * separately.
	 */
	@Override
	public String toString() {
		return "RouteDataDO [depth=" + depth + ", connectionId=" + connectionId + ", connectionName=" + connectionName
				+ ", connectionRate=" + connectionRate + ", effectiveRate=" + effectiveRate + ", connectionState="
				+ connectionState + ", connectionShape=" + connectionShape + ", protectionRole=" + protectionRole
				+ ", nccomponentId=" + nccomponentId + ", ANeId=" + ANeId + ", ZNEid=" + ZNEid + ", nccomponenttype="
				+ nccomponenttype + ", nccDirection=" + nccDirection + ", rcid=" + rcid + ", routeid=" + routeid
				+ ", segmentid=" + segmentid + ", segmentType=" + segmentType + ", routeSequence=" + routeSequence
				+ ", routeProtectionType=" + routeProtectionType + ", rcType=" + rcType + ", routeComponentDirection="
				+ routeComponentDirection + ", snccid=" + snccid + ", sncid=" + sncid + ", sncState=" + sncState
				+ ", lccid=" + lccid + ", serverId=" + serverId + ", serverName=" + serverName + ", serverCategory="
				+ serverCategory + ", serverConnectionType=" + serverConnectionType + ", unitNum=" + unitNum
				+ ", lcRate=" + lcRate + ", asontccid=" + asontccid + ", asonTcName=" + asonTcName + ", asonServerid="
				+ asonServerid + " srcNeid=" + srcNeid + ", srcNeName=" + srcNeName + ", srcNodeId=" + srcNodeId
				+ ", srcNodeName=" + srcNodeName + ", sinkNeid=" + sinkNeid + ", sinkNeName=" + sinkNeName
				+ ", sinkNodeId=" + sinkNodeId + ", sinkNodeName=" + sinkNodeName + ", srcTpid=" + srcTpid
				+ ", srcTpName=" + srcTpName + ", srcTpDisplayLabel=" + srcTpDisplayLabel + ", srcTpRate=" + srcTpRate
				+ ", sinkTpid=" + sinkTpid + ", sinkTpName=" + sinkTpName + ", sinkTpDisplayLabel=" + sinkTpDisplayLabel
				+ ", sinkTpRate=" + sinkTpRate + ", srcTpType=" + srcTpType + ", sinkTpType=" + sinkTpType
				+ ", srcPtpid=" + srcPtpid + ", srcNeModel=" + srcNeModel + ", sinkNeModel=" + sinkNeModel
				+ ", srcNeVersion=" + srcNeVersion + ", sinkNeVersion=" + sinkNeVersion + ", srcroottpid=" + srcroottpid
				+ ", sinkroottpid=" + sinkroottpid + ", lccategory=" + lccategory + ", srcPtpName=" + srcPtpName
				+ ", srcPtpDisplayLabel=" + srcPtpDisplayLabel + ", srcPtpRate=" + srcPtpRate + ", sinkPtpid="
				+ sinkPtpid + ", sinkPtpName=" + sinkPtpName + ", sinkPtpDisplayLabel=" + sinkPtpDisplayLabel
				+ ", sinkPtpRate=" + sinkPtpRate + ", srcPtpCardName=" + srcPtpCardName + ", sinkPtpCardName="
				+ sinkPtpCardName + ", srcTpCardName=" + srcTpCardName + ", sinkTpCardName=" + sinkTpCardName
				+ ", sncType=" + sncType + ", sncUserLabel=" + sncUserLabel + ", sncDiscrepancyMark="
				+ sncDiscrepancyMark + ", omsptrailid=" + omsptrailid + ", rcServerId=" + rcServerId + ", isFixedSnc="
				+ isFixedSnc + ", sncRate=" + sncRate + ", frequency=" + frequency + ", frequencyHierarchy="
				+ frequencyHierarchy + ", isSpecialJoinLink=" + isSpecialJoinLink + ", isAddedDoubleAddDropLink="
				+ isAddedDoubleAddDropLink + ", carrierNum=" + carrierNum + ", isHairpinConfig=" + isHairpinConfig
				+ ", isRouteReversed=" + isRouteReversed + ", isFakeLinkForCR=" + isFakeLinkForCR + "]";
	}

	/**
	 * Relies on Object.clone, which copies each field value: primitives and references are
	 * duplicated, but the objects they refer to are shared. For SignalPathRouteDataDO, a clone
	 * therefore shares the same four lists as the original, so a change to one list shows in both.
	 * Implementing Cloneable keeps super.clone from throwing, but callers still have to handle the
	 * declared checked exception.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

}
