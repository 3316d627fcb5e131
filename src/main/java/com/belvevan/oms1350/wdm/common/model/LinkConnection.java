/*
 * Mutable record of one link connection (LC): its id, state, availability, rates, the server and
 * using connections, four termination points, frequency, time slot, masks, protection and grid
 * data, and a parent id. Beside the getter/setter pairs it derives a few values. isHidden tests a
 * bit of the database availability, and getFrequencyAsFloat parses the frequency. The static
 * mapAvail turns availability bits into a string that isFree, isRsvd and isUsed then classify.
 * BY_RELATIVE_TIME_SLOT orders LCs by their time-slot strings.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.Comparator;

import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;

public class LinkConnection {
	/** Parent id values: whether the LC is the parent of lower-order LCs. */
	public static final long I_AM_PARENT_FALSE = 0L;
	public static final long I_AM_PARENT_TRUE = 1L;

	/** States of an LC. */
	public static final int LCS_AVAILABLE = 0;
	public static final int LCS_RSV_BY_IMPL = 1;
	/**
	 * Nothing in this class compares state against these values; they are for the callers of
	 * getState and setState.
	 */
	public static final int LCS_RSV_BY_GHOST_CHANNEL = 2;

	/** Availability strings, as made by mapAvail. */
	public static final String AVAIL_AVAILABLE = "Available";
	public static final String AVAIL_USED = "Used";
	/**
	 * Its text begins with "Reserved", which is what isRsvd tests, so changing the prefix would
	 * change how isRsvd classifies it.
	 */
	public static final String LCS_RSV_FOR_NETWORK = "Reserved-For-Network";

	/**
	 * Orders LCs by relative time slot, by length first and then by the String's own order, so
	 * "9" sorts before "10". A null relative time slot throws NullPointerException.
	 */
	public static final Comparator<LinkConnection> BY_RELATIVE_TIME_SLOT = Comparator.comparing(
			LinkConnection::getRelativeTimeSlot,
			Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

	/** Route protection types of the server route that an LC lies on. */
	public static final int PROTECTIONROLE_WORKING = 0;
	/**
	 * The int role codes here differ from the String protectionRole field, and this class doesn't
	 * convert between them.
	 */
	public static final int PROTECTIONROLE_PROTECTION = 1;

	/** Availability bit that reserves the LC for the network. */
	private static final int AVAIL_RSV_FOR_NETWORK_BIT = 0x800;

	/**
	 * Availability bit of the LCs kept out of sight: the LC queries of NCBrowserJdbcDao leave out
	 * the LCs that carry it, together with those reserved by 8192.
	 */
	private static final int AVAIL_HIDDEN_BIT = 16384;

	private int state;
	private boolean linkConnectionValidForCenterFrequency;
	/**
	 * Read-only here; only getAsonRole exposes it.
	 */
	private RouteRole asonRole;
	private long serverId;
	private long usedConnectionId;
	private int serverConnectionRate;
	private int serverConnectionCategory;
	/**
	 * availability and availabilityDbInt are separate fields. isHidden reads only
	 * availabilityDbInt, and mapAvail takes its int as an argument rather than reading either.
	 */
	private int availability;
	/**
	 * Boxed but set through a primitive-long setter, so getId returns null only before setId is
	 * first called; unitNum behaves the same way.
	 */
	private Long id;
	private int connRate;
	/**
	 * a1/z1 and a2/z2 follow the same 1/2 numbering as componentId and directionComponentType.
	 */
	private TPData a1TPData;
	private TPData z1TPData;
	private TPData a2TPData;
	private TPData z2TPData;
	private long componentId1;
	private long componentId2;
	private int directionComponentType1;
	private int directionComponentType2;
	private int channelGroup;
	private String clientRate;
	private String effectiveRate;
	private String relativeTimeSlot;
	private String frequency;
	private long myMask;
	private Long unitNum;
	private String usedConnectionName;
	private String serverConnectionName;
	private long usedMask;
	/**
	 * A String flag, separate from the boolean linkConnectionValidForCenterFrequency; nothing here
	 * keeps the two consistent.
	 */
	private String isCenterFrequencyForFlexGrid;
	private String protectionRole;
	private String lcProtectionType;
	private String serverGridType;
	private String sncUsageLabel;
	private String groupNumber;
	private String availStr;
	private int availabilityDbInt;
	private String nominalRouteSncName;
	private String currentRouteSncName;
	/**
	 * Starts as I_AM_PARENT_FALSE (0), so a new LC isn't marked as a parent until setParentId
	 * changes it; the setter also accepts null.
	 */
	private Long parentId = I_AM_PARENT_FALSE;
	private boolean overlapped;
	private float frequencyWidth;
	/**
	 * Defaults to the text "False" rather than a boolean, so callers compare strings.
	 */
	private String resourceRestricted = "False";

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isLinkConnectionValidForCenterFrequency() {
		return linkConnectionValidForCenterFrequency;
	}

	public void setLinkConnectionValidForCenterFrequency(boolean linkConnectionValidForCenterFrequency) {
		this.linkConnectionValidForCenterFrequency = linkConnectionValidForCenterFrequency;
	}

	public RouteRole getAsonRole() {
		return asonRole;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getUsedConnectionId() {
		return usedConnectionId;
	}

	public void setUsedConnectionId(long usedConnectionId) {
		this.usedConnectionId = usedConnectionId;
	}

	public int getServerConnectionRate() {
		return serverConnectionRate;
	}

	public void setServerConnectionRate(int serverConnectionRate) {
		this.serverConnectionRate = serverConnectionRate;
	}

	public int getServerConnectionCategory() {
		return serverConnectionCategory;
	}

	public void setServerConnectionCategory(int serverConnectionCategory) {
		this.serverConnectionCategory = serverConnectionCategory;
	}

	public int getAvailability() {
		return availability;
	}

	public void setAvailability(int availability) {
		this.availability = availability;
	}

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getConnRate() {
		return connRate;
	}

	public void setConnRate(int connRate) {
		this.connRate = connRate;
	}

	public TPData getA1TPData() {
		return a1TPData;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public TPData getZ1TPData() {
		return z1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public TPData getA2TPData() {
		return a2TPData;
	}

	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public TPData getZ2TPData() {
		return z2TPData;
	}

	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}

	public long getComponentId1() {
		return componentId1;
	}

	public void setComponentId1(long componentId1) {
		this.componentId1 = componentId1;
	}

	public long getComponentId2() {
		return componentId2;
	}

	public void setComponentId2(long componentId2) {
		this.componentId2 = componentId2;
	}

	public int getDirectionComponentType1() {
		return directionComponentType1;
	}

	public void setDirectionComponentType1(int directionComponentType1) {
		this.directionComponentType1 = directionComponentType1;
	}

	public int getDirectionComponentType2() {
		return directionComponentType2;
	}

	public void setDirectionComponentType2(int directionComponentType2) {
		this.directionComponentType2 = directionComponentType2;
	}

	public int getChannelGroup() {
		return channelGroup;
	}

	public void setChannelGroup(int channelGroup) {
		this.channelGroup = channelGroup;
	}

	public String getClientRate() {
		return clientRate;
	}

	public void setClientRate(String clientRate) {
		this.clientRate = clientRate;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String getRelativeTimeSlot() {
		return relativeTimeSlot;
	}

	public void setRelativeTimeSlot(String relativeTimeSlot) {
		this.relativeTimeSlot = relativeTimeSlot;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public long getMyMask() {
		return myMask;
	}

	public void setMyMask(long myMask) {
		this.myMask = myMask;
	}

	public Long getUnitNum() {
		return unitNum;
	}

	public void setUnitNum(long unitNum) {
		this.unitNum = unitNum;
	}

	public String getUsedConnectionName() {
		return usedConnectionName;
	}

	public void setUsedConnectionName(String usedConnectionName) {
		this.usedConnectionName = usedConnectionName;
	}

	public String getServerConnectionName() {
		return serverConnectionName;
	}

	public void setServerConnectionName(String serverConnectionName) {
		this.serverConnectionName = serverConnectionName;
	}

	public long getUsedMask() {
		return usedMask;
	}

	public void setUsedMask(long usedMask) {
		this.usedMask = usedMask;
	}

	public String getIsCenterFrequencyForFlexGrid() {
		return isCenterFrequencyForFlexGrid;
	}

	public void setIsCenterFrequencyForFlexGrid(String isCenterFrequencyForFlexGrid) {
		this.isCenterFrequencyForFlexGrid = isCenterFrequencyForFlexGrid;
	}

	public String getProtectionRole() {
		return protectionRole;
	}

	public void setProtectionRole(String protectionRole) {
		this.protectionRole = protectionRole;
	}

	public String getLcProtectionType() {
		return lcProtectionType;
	}

	public void setLcProtectionType(String lcProtectionType) {
		this.lcProtectionType = lcProtectionType;
	}

	public String getServerGridType() {
		return serverGridType;
	}

	public void setServerGridType(String serverGridType) {
		this.serverGridType = serverGridType;
	}

	public String getSncUsageLabel() {
		return sncUsageLabel;
	}

	public void setSncUsageLabel(String sncUsageLabel) {
		this.sncUsageLabel = sncUsageLabel;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public String getAvailStr() {
		return availStr;
	}

	public void setAvailStr(String availStr) {
		this.availStr = availStr;
	}

	public int getAvailabilityDbInt() {
		return availabilityDbInt;
	}

	public void setAvailabilityDbInt(int availabilityDbInt) {
		this.availabilityDbInt = availabilityDbInt;
	}

	/** Whether the availability in the database carries the hidden bit. */
	public boolean isHidden() {
		// Example: availabilityDbInt 16385 (16384 + 1) is hidden, while 2048 is not.
		return (availabilityDbInt & AVAIL_HIDDEN_BIT) == AVAIL_HIDDEN_BIT;
	}

	public String getNominalRouteSncName() {
		return nominalRouteSncName;
	}

	public void setNominalRouteSncName(String nominalRouteSncName) {
		this.nominalRouteSncName = nominalRouteSncName;
	}

	public String getCurrentRouteSncName() {
		return currentRouteSncName;
	}

	public void setCurrentRouteSncName(String currentRouteSncName) {
		this.currentRouteSncName = currentRouteSncName;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public boolean isOverlapped() {
		return overlapped;
	}

	public void setOverlapped(boolean overlapped) {
		this.overlapped = overlapped;
	}

	public float getFrequencyWidth() {
		return frequencyWidth;
	}

	public void setFrequencyWidth(float frequencyWidth) {
		this.frequencyWidth = frequencyWidth;
	}

	public String getResourceRestricted() {
		return resourceRestricted;
	}

	public void setResourceRestricted(String resourceRestricted) {
		this.resourceRestricted = resourceRestricted;
	}

	/**
	 * Reads the same serverGridType field as getServerGridType, under a name that differs only in
	 * the case of the t.
	 */
	public String getServerGridtype() {
		return serverGridType;
	}

	public float getFrequencyAsFloat() {
		try {
			// Returns 0f for a null or unparsable frequency, so that result can't be told apart
			// from a real zero. For example, "193.1" gives 193.1f, while "abc" and null both give
			// 0f; Float.parseFloat trims surrounding whitespace, so " 193.1 " parses too.
			return frequency == null ? 0f : Float.parseFloat(frequency);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/** The availability string for the availability bits of both directions. */
	public static String mapAvail(int availability) {
		if (availability == 0) {
			return AVAIL_AVAILABLE;
		}
		if ((availability & AVAIL_RSV_FOR_NETWORK_BIT) != 0) {
			return LCS_RSV_FOR_NETWORK;
		}
		return AVAIL_USED;
	}

	public static boolean isFree(String state) {
		// Case-insensitive, so "available" also counts; null gives false because equalsIgnoreCase
		// returns false for null.
		return AVAIL_AVAILABLE.equalsIgnoreCase(state);
	}

	public static boolean isRsvd(String state) {
		// Case-sensitive prefix test: "Reserved-For-Network" or any other string starting
		// "Reserved" counts, and null gives false.
		return state != null && state.startsWith("Reserved");
	}

	public static boolean isUsed(String state) {
		// Case-sensitive prefix test, unlike isFree: "Used" and anything starting with it count,
		// "used" doesn't, and null gives false.
		return state != null && state.startsWith(AVAIL_USED);
	}
}
