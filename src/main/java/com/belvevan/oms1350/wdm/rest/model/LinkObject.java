/*
 * Holds the attributes of one link connection, together with cross-connect and drawing attributes,
 * as a mutable bean whose public fields can also be reached through getters and setters. Every
 * construction draws a sequence number from a static counter shared by all instances. The static
 * getLinkObject factory calls that constructor and then fills every field with a placeholder: -1
 * for numeric ids, empty strings for text, and the toString() form of a not-applicable, idle or
 * default enum constant for state fields. Most state is carried as strings rather than enum values
 * or booleans. isBidirectional derives the one computed answer here, from the direction string,
 * and toString renders most fields for display or logging.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.WdmCommissioningStatus;
import com.belvevan.oms1350.wdm.common.model.enums.WdmLinkConnRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayLinkState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcOperationalState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcUsage;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionProtType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionUsage;

import java.util.HashMap;

public class LinkObject extends BaseObject {

	/**
	 * Class-wide counter shared by all instances; each constructor call takes its current value
	 * and then increments it, so the first object built gets 1, the second 2, and so on. Nothing
	 * in this class resets it.
	 */
	static int _seqNum = 1;
	
	/**
	 * Assigned once from _seqNum at construction; setSeqNum and the public field both let callers
	 * replace it afterwards.
	 */
	public int seqNum;

	/**
	 * Held as a long, unlike the int ids below; getLinkObject uses -1L as its placeholder.
	 */
	public long linkConnectionId;

	/**
	 * getLinkObject sets both end ids to -1, while the bare constructor leaves them at the int
	 * default of 0.
	 */
	public int aNEId;
	public int zNEId;
	public int displayThickness;
	public int serverConnectionId;
	public int channelNum;
	public int connectionId;
	public int orderId;
	
	/**
	 * Text fields stay null after the bare constructor; getLinkObject turns each into an empty
	 * string or a named default.
	 */
	public  String  connectionAlias;
	public  String  connectionName;
	public  String  aPortName;
	public  String  zPortName;
	public  String  aPortId;
	public  String  zPortId;
	public  String  aNEName;
	public  String  zNEName;
	/**
	 * isInternal, isIndirect, srcActive and sinkActive are strings rather than booleans, and the
	 * factory starts them as empty strings, which equals neither "true" nor "false".
	 */
	public  String  isInternal;
	public  String  isIndirect;
	public  String  srcActive;
	public  String  sinkActive;
	/**
	 * isBidirectional compares this against the string form of Wdm_ConnectionDirection.CD_UNI; the
	 * factory seeds the CD_BID form.
	 */
	public  String  direction;
	public  String  segmentId;
	/**
	 * The factory sets both arrow styles to the literal "NORMAL", not to an enum constant.
	 */
	public  String  leftArrowStyle;
	public  String  rightArrowStyle;
	public  String  displayStyle;
	public  String  manualFault;
	public  String  jklmTimeSlot;
	public  String  frequency;
	public  String  serverConnectionTechnology;
	public  String  effectiveRate;
	/**
	 * Held as a string, so its factory placeholder is the text "-1" rather than the numeric -1
	 * used for the int ids.
	 */
	public  String  lccId;
	public  String  serverIndirectPathId;
	public  String  serverConnectionName;
	/**
	 * These state fields hold enum constants in toString() form; their setters accept any string
	 * without checking it against those constants.
	 */
	public  String  lcUsage;
	public  String  linkState;
	public  String  serverCommissioningStatus;
	public  String  channelRate;
	public  String  channelState;
	public  String  channelUsage;
	public  String  operationalState;
	public  String  displayLinkState;
	public  String  orientation;
	public  String  lcpt;
	public  String  linkType;
	/**
	 * String field; the factory seeds the literal "false" rather than an empty string.
	 */
	public String   isCurrentRouteRD;
	
	/**
	 * Stored and returned by reference, so changing the map obtained from getPosition, or the map
	 * passed to setPosition, changes this object's position.
	 */
	public HashMap<String, String> position;
	public String connectionRateHierarchy;
	public String connectionHierarchy;
	public String protectionHierarchy;
	public String frequencyHierarchy;
	public String segmentIdHierarchy;
	
	/**
	 * The cross-connect fields from here on default to -1 or empty strings in the factory;
	 * getSncId and setSncId read and write sncid.
	 */
	public int sncid;
	public String xcState; 
	public String xcShape;
	public String crossConnectLabel;
	public String sncDiscrepancyMark;
	public String fixedCrossConnection;
	public String crossConnectRate;
	public String linkActiveState;
	
	/**
	 * Each of these booleans is false after the bare constructor by Java default and after the
	 * factory, which assigns false explicitly.
	 */
	public boolean isSncForSpecialHandling;
	
	public boolean isAsonGMRElink;
	public boolean isFakeLinkForCR;
	public boolean isHairpinConfig;
	public boolean isInternalLinkForOMSP;
	public boolean isOlpLink;
	/**
	 * The factory's placeholder is -1, whereas the bare constructor leaves 0.
	 */
	public int routeProtectionType;
	
	public String omspTrailId;
	public String olpSegmentIdHierarchy;
	
	/**
	 * Sets only the class name and the sequence number; every other reference field stays null and
	 * every number 0, so code that relies on the placeholders, such as isBidirectional reading
	 * direction, needs an object built by getLinkObject.
	 */
	public LinkObject() {
		setClassName(CLASS_LINK_CONNECTION);
		// Post-increment gives this object the counter's current value and leaves the next value
		// for the following instance.
		setSeqNum(_seqNum++);
	}
	
	/**
	 * Creates the link through the constructor, so it also consumes one sequence number, then
	 * overwrites the fields with placeholders; the position map comes from the inherited
	 * getDummyScreenLocation.
	 */
	public static LinkObject getLinkObject() {
		
		LinkObject tmp = new LinkObject();
		
		tmp.position = getDummyScreenLocation();
		
		tmp.linkConnectionId = -1L;
		
		tmp.aPortName = "";
		tmp.zPortName = "";
		tmp.aPortId = "";
		tmp.zPortId = "";
		tmp.aNEName = "";
		tmp.zNEName = "";

		tmp.aNEId = -1;
		tmp.zNEId = -1;
		tmp.isInternal = "";
		tmp.isIndirect = "";
		tmp.srcActive = "";
		tmp.sinkActive = "";
		tmp.displayStyle = "";
		tmp.displayThickness = -1;
		// Enum-backed fields store the constant's toString() result, so later comparisons must use
		// that same string form, as isBidirectional does with the direction.
		tmp.serverCommissioningStatus = WdmCommissioningStatus.CommissioningStatus_NA.toString();
		tmp.serverConnectionTechnology = "";
		tmp.effectiveRate = "";
		tmp.direction = Wdm_ConnectionDirection.CD_BID.toString();
		tmp.segmentId = "";
		tmp.leftArrowStyle = "NORMAL";
		tmp.rightArrowStyle = "NORMAL";
		tmp.lccId = "-1";
		tmp.lcUsage = Wdm_LcUsage.LCU_Idle.toString();
		tmp.connectionId = -1;
		tmp.orderId = -1;
		tmp.linkState = Wdm_LinkConnectionState.LCS_NA.toString();
		tmp.serverIndirectPathId = "";
		tmp.serverConnectionName = "";
		tmp.channelNum = -1;
		tmp.channelRate = WdmLinkConnRate.Wdm_LayerRate_default.toString();
		tmp.channelState = Wdm_ChannelState.LCS_UNUSED.toString();
		tmp.channelUsage = Wdm_LinkConnectionUsage.LCU_NA.toString();
		tmp.operationalState = Wdm_LcOperationalState.LOS_Disabled.toString();
		tmp.jklmTimeSlot = "";
		tmp.frequency = "";
		tmp.serverConnectionId = -1;
		tmp.connectionAlias = "";
		tmp.connectionName = "";
		tmp.displayLinkState = Wdm_DisplayLinkState.DLS_UNKNOWN.toString();
		tmp.manualFault = "";
		tmp.orientation = Wdm_LinkConnectionOrientation.LCOT_NA.toString();
		tmp.lcpt = Wdm_LinkConnectionProtType.LCPT_NA.toString();
		tmp.linkType = "";

		/*
		 *        Link specific defaults
		 */
		tmp.id = "";
		// Assigned directly after the constructor has already called
		// setClassName(CLASS_LINK_CONNECTION), so for factory-built objects this field ends
		// holding "link".
		tmp.className = "link";
		
		// Copies linkType, which was set to an empty string above, so guiLabel starts empty; this
		// copy happens once, and a later setLinkType does not update guiLabel.
		tmp.guiLabel = tmp.linkType;
		tmp.key = "";
		tmp.isCurrentRouteRD = "false";
		
		tmp.connectionRateHierarchy = "";
		tmp.connectionHierarchy = "";
		tmp.frequencyHierarchy = "";
		tmp.protectionHierarchy = "";
		tmp.segmentIdHierarchy = "";

		/*
		 * Cross Connect SncObject Related Fields
		 */
		tmp.sncid = -1;
		// Cross-connect strings start empty here, whereas a bare constructor leaves them null,
		// which toString prints as "null".
		tmp.xcState = "";
		tmp.xcShape = "";
		tmp.crossConnectLabel = "";
		tmp.sncDiscrepancyMark = "";
		tmp.fixedCrossConnection = "";
		tmp.crossConnectRate = "";
		tmp.linkActiveState = "";
		
		tmp.isSncForSpecialHandling = false;
		
		tmp.isAsonGMRElink = false;
		tmp.isFakeLinkForCR = false;
		tmp.isInternalLinkForOMSP = false;
		tmp.isHairpinConfig = false;
		tmp.isOlpLink = false;
		tmp.routeProtectionType = -1;
		tmp.omspTrailId = "";
		tmp.olpSegmentIdHierarchy = "";
		
		return tmp;
	}

	public int getSeqNum() {
		return seqNum;
	}
	
	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}
	
	public long getLinkConnectionId() {
		return linkConnectionId;
	}

	public void setLinkConnectionId(long linkConnectionId) {
		this.linkConnectionId = linkConnectionId;
	}
	
	/**
	 * The accessor names spell SncId while the field they use is sncid.
	 */
	public int getSncId() {
		return sncid;
	}

	public void setSncId(int sncid) {
		this.sncid = sncid;
	}
	
	/**
	 * Has package access only, unlike its public setter, so outside this package the value is
	 * readable only through the public xcShape field.
	 */
	String getCrossConnectShape() {
		return this.xcShape;
	}

	public void setCrossConnectShape(String xcShape) {
		this.xcShape = xcShape;
	}

	public String getCrossConnectState() {
		return this.xcState;
	}

	public void setCrossConnectState(String xcState) {
		this.xcState = xcState;
	}

	public String getCrossConnectLabel() {
		return this.crossConnectLabel;
	}

	public void setCrossConnectLabel(String crossConnectLabel) {
		this.crossConnectLabel = crossConnectLabel;
	}

	public String getSncDiscrepancyMark() {
		return this.sncDiscrepancyMark;
	}

	public void setSncDiscrepancyMark(String sncDiscrepancyMark) {
		this.sncDiscrepancyMark = sncDiscrepancyMark;
	}

	public String getFixedCrossConnection() {
		return this.fixedCrossConnection;
	}

	public void setFixedCrossConnection(String fixedCrossConnection) {
		this.fixedCrossConnection = fixedCrossConnection;
	}

	public String getCrossConnectRate() {
		return this.crossConnectRate;
	}

	public void setCrossConnectRate(String crossConnectRate) {
		this.crossConnectRate = crossConnectRate;
	}

	public String getLinkActiveState() {
		return this.linkActiveState;
	}

	public void setLinkActiveState(String linkActiveState) {
		this.linkActiveState = linkActiveState;
	}

	/**
	 * Each get and set pair from here on returns or replaces a single field with no checks; null,
	 * empty or negative values are stored as given.
	 */
	public int getaNEId() {
		return aNEId;
	}

	public void setaNEId(int aNEId) {
		this.aNEId = aNEId;
	}

	public int getzNEId() {
		return zNEId;
	}

	public void setzNEId(int zNEId) {
		this.zNEId = zNEId;
	}

	public int getDisplayThickness() {
		return displayThickness;
	}

	public void setDisplayThickness(int displayThickness) {
		this.displayThickness = displayThickness;
	}

	public int getServerConnectionId() {
		return serverConnectionId;
	}

	public void setServerConnectionId(int serverConnectionId) {
		this.serverConnectionId = serverConnectionId;
	}

	public int getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getConnectionAlias() {
		return connectionAlias;
	}

	public void setConnectionAlias(String connectionAlias) {
		this.connectionAlias = connectionAlias;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getaPortName() {
		return aPortName;
	}
	
	/**
	 * The hierarchy strings are opaque to this class: they are stored and returned unchanged and
	 * start empty in the factory.
	 */
	public String getConnectionRateHierarchy() {
		return this.connectionRateHierarchy;
	}

	public void setConnectionRateHierarchy(String connectionRateHierarchy) {
		this.connectionRateHierarchy = connectionRateHierarchy;
	}

	public String getFrequencyHierarchy() {
		return this.frequencyHierarchy;
	}

	public void setFrequencyHierarchy(String frequencyHierarchy) {
		this.frequencyHierarchy = frequencyHierarchy;
	}

	public String getConnectionHierarchy() {
		return this.connectionHierarchy;
	}

	/**
	 * Writes connectionHierarchy even though the parameter is named connHierarchy.
	 */
	public void setConnectionHierarchy(String connHierarchy) {
		this.connectionHierarchy = connHierarchy;
	}
	
	public String getProtectionHierarchy() {
		return this.protectionHierarchy;
	}

	public void setProtectionHierarchy(String protectionHierarchy) {
		this.protectionHierarchy = protectionHierarchy;
	}
	
	public String getSegmentIdHierarchy() {
		return this.segmentIdHierarchy;
	}

	public void setSegmentIdHierarchy(String segmentIdHierarchy) {
		this.segmentIdHierarchy = segmentIdHierarchy;
	}

	public void setaPortName(String aPortName) {
		this.aPortName = aPortName;
	}

	public String getzPortName() {
		return zPortName;
	}

	public void setzPortName(String zPortName) {
		this.zPortName = zPortName;
	}

	public String getaPortId() {
		return aPortId;
	}

	public void setaPortId(String aPortId) {
		this.aPortId = aPortId;
	}

	public String getzPortId() {
		return zPortId;
	}

	public void setzPortId(String zPortId) {
		this.zPortId = zPortId;
	}

	public String getaNEName() {
		return aNEName;
	}

	public void setaNEName(String aNEName) {
		this.aNEName = aNEName;
	}

	public String getzNEName() {
		return zNEName;
	}

	public void setzNEName(String zNEName) {
		this.zNEName = zNEName;
	}

	public String getIsInternal() {
		return isInternal;
	}

	public void setIsInternal(String isInternal) {
		this.isInternal = isInternal;
	}

	public String getIsIndirect() {
		return isIndirect;
	}

	public void setIsIndirect(String isIndirect) {
		this.isIndirect = isIndirect;
	}

	public String getSrcActive() {
		return srcActive;
	}

	public void setSrcActive(String srcActive) {
		this.srcActive = srcActive;
	}

	public String getSinkActive() {
		return sinkActive;
	}

	public void setSinkActive(String sinkActive) {
		this.sinkActive = sinkActive;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	public String getLeftArrowStyle() {
		return leftArrowStyle;
	}

	public void setLeftArrowStyle(String leftArrowStyle) {
		this.leftArrowStyle = leftArrowStyle;
	}

	public String getRightArrowStyle() {
		return rightArrowStyle;
	}

	public void setRightArrowStyle(String rightArrowStyle) {
		this.rightArrowStyle = rightArrowStyle;
	}

	public String getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(String displayStyle) {
		this.displayStyle = displayStyle;
	}

	public String getManualFault() {
		return manualFault;
	}

	public void setManualFault(String manualFault) {
		this.manualFault = manualFault;
	}

	public String getJklmTimeSlot() {
		return jklmTimeSlot;
	}

	public void setJklmTimeSlot(String jklmTimeSlot) {
		this.jklmTimeSlot = jklmTimeSlot;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getServerConnectionTechnology() {
		return serverConnectionTechnology;
	}

	public void setServerConnectionTechnology(String serverConnectionTechnology) {
		this.serverConnectionTechnology = serverConnectionTechnology;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String getLccId() {
		return lccId;
	}

	public void setLccId(String lccId) {
		this.lccId = lccId;
	}

	public String getServerIndirectPathId() {
		return serverIndirectPathId;
	}

	public void setServerIndirectPathId(String serverIndirectPathId) {
		this.serverIndirectPathId = serverIndirectPathId;
	}

	public String getServerConnectionName() {
		return serverConnectionName;
	}

	public void setServerConnectionName(String serverConnectionName) {
		this.serverConnectionName = serverConnectionName;
	}

	public String getLcUsage() {
		return lcUsage;
	}

	public void setLcUsage(String lcUsage) {
		this.lcUsage = lcUsage;
	}

	/**
	 * Returns whatever string was last stored; after the factory this is the toString() form of
	 * Wdm_LinkConnectionState.LCS_NA.
	 */
	public String getLinkState() {
		return linkState;
	}

	public void setLinkState(String linkState) {
		this.linkState = linkState;
	}

	public String getServerCommissioningStatus() {
		return serverCommissioningStatus;
	}

	public void setServerCommissioningStatus(String serverCommissioningStatus) {
		this.serverCommissioningStatus = serverCommissioningStatus;
	}

	public String getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(String channelRate) {
		this.channelRate = channelRate;
	}

	public String getChannelState() {
		return channelState;
	}

	public void setChannelState(String channelState) {
		this.channelState = channelState;
	}

	public String getChannelUsage() {
		return channelUsage;
	}

	public void setChannelUsage(String channelUsage) {
		this.channelUsage = channelUsage;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public String getDisplayLinkState() {
		return displayLinkState;
	}

	public void setDisplayLinkState(String displayLinkState) {
		this.displayLinkState = displayLinkState;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getLcpt() {
		return lcpt;
	}

	public void setLcpt(String lcpt) {
		this.lcpt = lcpt;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}

	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}

	/**
	 * Uses a getIs prefix, unlike the other boolean getters, which start with is.
	 */
	public boolean getIsSncForSpecialHandling() {
		return isSncForSpecialHandling;
	}

	public void setIsSncForSpecialHandling(boolean isSnc) {
		isSncForSpecialHandling = isSnc;
	}

	public HashMap<String, String> getPosition() {
		return position;
	}
	

	/**
	 * Keeps the caller's map itself rather than a copy; a null argument is accepted and toString
	 * then prints position=null.
	 */
	public void setPosition(HashMap<String, String> position) {
		this.position = position;
	}

	/**
	 * Writes the boolean isAsonGMRElink, which the isAsonGMRElink() method below returns.
	 */
	public void setIsAsonGMRElink(boolean isGMRE) {
		isAsonGMRElink = isGMRE;
	}

	public boolean isAsonGMRElink() {
		return isAsonGMRElink;
	}
	
	public void setIsFakeLinkForCR(boolean isFakeLink) {
		isFakeLinkForCR = isFakeLink;
	}

	public boolean isFakeLinkForCR() {
		return isFakeLinkForCR;
	}
	
	public String getOmspTrailId() {
		return omspTrailId;
	}
	
	public void setOmspTrailId(String omspTrailId) {
		this.omspTrailId = omspTrailId;
	}
	
	/**
	 * isOlpLink is the only one of the boolean flags that toString includes.
	 */
	public void setIsOlpLink(boolean isOlp) {
		this.isOlpLink = isOlp;
	}

	public boolean isOlpLink() {
		return isOlpLink;
	}
	
	public String getOlpSegmentIdHierarchy() {
		return this.olpSegmentIdHierarchy;
	}
	
	public void setOlpSegmentIdHierarchy(String olpSegmentIdHierarchy) {
		this.olpSegmentIdHierarchy = olpSegmentIdHierarchy;
	}
	
	/**
	 * Despite the parameter name, this sets the boolean isInternalLinkForOMSP and leaves the
	 * string field isInternal unchanged.
	 */
	public void setIsInternalLinkForOMSP(boolean isInternal) {
		this.isInternalLinkForOMSP = isInternal;
	}

	public boolean isInternalLinkForOMSP() {
		return isInternalLinkForOMSP;
	}
	
	/**
	 * Named without the Is prefix used by the other boolean setters; it writes isHairpinConfig.
	 */
	public void setHairpinConfig(boolean isHairpin) {
		isHairpinConfig = isHairpin;
	}

	public boolean isHairpinConfig() {
		return isHairpinConfig;
	}
	
	/**
	 * No range is enforced; the value is returned as stored, -1 after the factory or 0 after the
	 * bare constructor.
	 */
	public int getRouteProtectionType() {
		return routeProtectionType;
	}
	
	public void setRouteProtectionType(int routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}
	
	/**
	 * Returns false only when direction equals the exact string form of CD_UNI; any other value,
	 * including the factory's CD_BID form or an empty string, gives true. The comparison is
	 * case-sensitive, and a null direction, as the bare constructor leaves it, makes the equals
	 * call throw NullPointerException.
	 */
	public boolean isBidirectional() {
		if (this.getDirection().equals(Wdm_ConnectionDirection.CD_UNI.toString())) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public String toString() {
		// Concatenates fields in a fixed order, with null fields printed as "null" and position
		// printed by HashMap's own toString. Not every field is included: frequencyHierarchy,
		// routeProtectionType and all boolean flags except isOlpLink are absent, as are inherited
		// fields such as id, className, key and guiLabel.
		return "LinkObject [seqNum=" + seqNum + ", linkConnectionId="
				+ linkConnectionId + ", aNEId=" + aNEId + ", zNEId=" + zNEId
				+ ", displayThickness=" + displayThickness
				+ ", serverConnectionId=" + serverConnectionId
				+ ", channelNum=" + channelNum + ", connectionId="
				+ connectionId + ", orderId=" + orderId + ", connectionAlias="
				+ connectionAlias + ", connectionName=" + connectionName
				+ ", aPortName=" + aPortName + ", zPortName=" + zPortName
				+ ", aPortId=" + aPortId + ", zPortId=" + zPortId
				+ ", aNEName=" + aNEName + ", zNEName=" + zNEName
				+ ", isInternal=" + isInternal + ", isIndirect=" + isIndirect
				+ ", srcActive=" + srcActive + ", sinkActive=" + sinkActive
				+ ", direction=" + direction + ", segmentId=" + segmentId
				+ ", leftArrowStyle=" + leftArrowStyle + ", rightArrowStyle="
				+ rightArrowStyle + ", displayStyle=" + displayStyle
				+ ", manualFault=" + manualFault + ", jklmTimeSlot="
				+ jklmTimeSlot + ", frequency=" + frequency
				+ ", serverConnectionTechnology=" + serverConnectionTechnology
				+ ", effectiveRate=" + effectiveRate + ", lccId=" + lccId
				+ ", serverIndirectPathId=" + serverIndirectPathId
				+ ", serverConnectionName=" + serverConnectionName
				+ ", lcUsage=" + lcUsage + ", linkState=" + linkState
				+ ", serverCommissioningStatus=" + serverCommissioningStatus
				+ ", channelRate=" + channelRate + ", channelState="
				+ channelState + ", channelUsage=" + channelUsage
				+ ", operationalState=" + operationalState
				+ ", displayLinkState=" + displayLinkState + ", orientation="
				+ orientation + ", lcpt=" + lcpt + ", linkType=" + linkType
				+ ", isCurrentRouteRD=" + isCurrentRouteRD + ", position="
				+ position + ", connectionRateHierarchy="
				+ connectionRateHierarchy + ", connectionHierarchy="
				+ connectionHierarchy + ", protectionHierarchy="
				+ protectionHierarchy + ", segmentIdHierarchy="
				+ segmentIdHierarchy + ", sncid=" + sncid + ", xcState="
				+ xcState + ", xcShape=" + xcShape + ", crossConnectLabel="
				+ crossConnectLabel + ", omspTrailId=" + omspTrailId
				+ ", sncDiscrepancyMark=" + sncDiscrepancyMark
				+ ", fixedCrossConnection=" + fixedCrossConnection
				+ ", olpSegmentIdHierarchy=" + olpSegmentIdHierarchy
				+ ", isOlpLink=" + isOlpLink + ", crossConnectRate="
				+ crossConnectRate + ", linkActiveState=" + linkActiveState
				+ "]";
	}
}
