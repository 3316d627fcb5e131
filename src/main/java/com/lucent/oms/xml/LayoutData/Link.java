/*
 * Describes one link as a flat mutable bean of enumerated state values, numeric ids, rates, flags
 * and server-side strings, plus a list of child Link objects that lets links nest to any depth.
 * Among the scalar setters, only setManualFault does more than store its argument: it also records
 * that the flag was supplied. The child list follows the same copy-out, clear-and-replace, append,
 * index, count and Enumeration pattern as the container classes.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsCommonLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsCreatedBy_T;
import com.lucent.oms.xml.LayoutData.types.OmsLcState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLcpt_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkTpActiveState_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRearrangeState_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteDetail_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Link {

	private long _objectId;
	/**
	 * Every enum-typed field here starts as null, so readers must treat null as not supplied.
	 */
	private OmsLinkType_T _linkType;
	private OmsCommonLinkType_T _commonLinkType;
	private OmsCreatedBy_T _createdBy;
	private OmsConnectionDirection_T _directionality;
	private OmsChannelProtectionType_T _protection;
	private OmsRouteDetail_T _routeDetail;
	private OmsLcState_T _lcState;
	private OmsLcpt_T _lcpt;
	private OmsLinkState_T _linkState;
	private OmsRearrangeState_T _rearrangeState;
	private OmsConnectionType_T _serverConnType;
	/**
	 * Source and sink each carry their own active state, set independently of the src and sink
	 * ids.
	 */
	private OmsLinkTpActiveState_T _srcActive;
	private OmsLinkTpActiveState_T _sinkActive;
	/**
	 * Endpoints are stored as bare long ids rather than object references, and both default to 0.
	 */
	private long _src;
	private long _sink;
	/**
	 * Held as a long, so an unset value and 0 look the same.
	 */
	private long _sncId;
	private long _sequenceNumber;
	/**
	 * Each boolean here defaults to false, and apart from manualFault an unset flag cannot be told
	 * from an explicit false.
	 */
	private boolean _internal;
	private boolean _isIndirect;
	private boolean _simple;
	private boolean _manualFault;
	/**
	 * Presence marker for _manualFault, which lets hasManualFault distinguish "set to false" from
	 * "never set".
	 */
	private boolean _has_manualFault;
	private int _lcNumber;
	private long _lcRate;
	private long _serverRate;
	private long _serverId;
	private String _serverName;
	private OmsAlarmSeverity_T _serverLinkAlarmSeverity;
	private String _serverCommissioningStatus;
	private String _serverConnectionTechnology;
	private String _serverIndirectPathId;
	private String _effectiveRate;
	private String _timeslot;
	/**
	 * Child links, created empty so getLink() returns a zero-length array rather than null;
	 * nesting is by reference, so the same Link object can appear in several lists.
	 */
	private java.util.List<Link> _link = new java.util.ArrayList<Link>();

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public OmsLinkType_T getLinkType() {
		return _linkType;
	}

	public void setLinkType(OmsLinkType_T linkType) {
		_linkType = linkType;
	}

	public OmsCommonLinkType_T getCommonLinkType() {
		return _commonLinkType;
	}

	public void setCommonLinkType(OmsCommonLinkType_T commonLinkType) {
		_commonLinkType = commonLinkType;
	}

	public OmsCreatedBy_T getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(OmsCreatedBy_T createdBy) {
		_createdBy = createdBy;
	}

	public OmsConnectionDirection_T getDirectionality() {
		return _directionality;
	}

	public void setDirectionality(OmsConnectionDirection_T directionality) {
		_directionality = directionality;
	}

	public OmsChannelProtectionType_T getProtection() {
		return _protection;
	}

	public void setProtection(OmsChannelProtectionType_T protection) {
		_protection = protection;
	}

	public OmsRouteDetail_T getRouteDetail() {
		return _routeDetail;
	}

	public void setRouteDetail(OmsRouteDetail_T routeDetail) {
		_routeDetail = routeDetail;
	}

	public OmsLcState_T getLcState() {
		return _lcState;
	}

	public void setLcState(OmsLcState_T lcState) {
		_lcState = lcState;
	}

	public OmsLcpt_T getLcpt() {
		return _lcpt;
	}

	public void setLcpt(OmsLcpt_T lcpt) {
		_lcpt = lcpt;
	}

	public OmsLinkState_T getLinkState() {
		return _linkState;
	}

	public void setLinkState(OmsLinkState_T linkState) {
		_linkState = linkState;
	}

	public OmsRearrangeState_T getRearrangeState() {
		return _rearrangeState;
	}

	public void setRearrangeState(OmsRearrangeState_T rearrangeState) {
		_rearrangeState = rearrangeState;
	}

	public OmsConnectionType_T getServerConnType() {
		return _serverConnType;
	}

	public void setServerConnType(OmsConnectionType_T serverConnType) {
		_serverConnType = serverConnType;
	}

	public OmsLinkTpActiveState_T getSrcActive() {
		return _srcActive;
	}

	public void setSrcActive(OmsLinkTpActiveState_T srcActive) {
		_srcActive = srcActive;
	}

	public OmsLinkTpActiveState_T getSinkActive() {
		return _sinkActive;
	}

	public void setSinkActive(OmsLinkTpActiveState_T sinkActive) {
		_sinkActive = sinkActive;
	}

	public long getSrc() {
		return _src;
	}

	public void setSrc(long src) {
		_src = src;
	}

	public long getSink() {
		return _sink;
	}

	public void setSink(long sink) {
		_sink = sink;
	}

	public long getSncId() {
		return _sncId;
	}

	public void setSncId(long sncId) {
		_sncId = sncId;
	}

	public long getSequenceNumber() {
		return _sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		_sequenceNumber = sequenceNumber;
	}

	/**
	 * Uses the get- prefix for a boolean, unlike isIsGMREEnabled in ManagedElement_T, so lookup of
	 * accessors by name must accept both styles.
	 */
	public boolean getInternal() {
		return _internal;
	}

	public void setInternal(boolean internal) {
		_internal = internal;
	}

	public boolean getIsIndirect() {
		return _isIndirect;
	}

	public void setIsIndirect(boolean isIndirect) {
		_isIndirect = isIndirect;
	}

	public boolean getSimple() {
		return _simple;
	}

	public void setSimple(boolean simple) {
		_simple = simple;
	}

	/**
	 * Returns false both when set to false and when never set, so call hasManualFault to tell
	 * these cases apart.
	 */
	public boolean getManualFault() {
		return _manualFault;
	}

	public void setManualFault(boolean manualFault) {
		_manualFault = manualFault;
		// Marks presence even when the value passed is false; no method resets the marker, so once
		// true it stays true for this object.
		_has_manualFault = true;
	}

	/**
	 * True after the first setManualFault call on this object, whatever value was passed.
	 */
	public boolean hasManualFault() {
		return _has_manualFault;
	}

	public int getLcNumber() {
		return _lcNumber;
	}

	/**
	 * lcNumber is an int while lcRate and serverRate are longs, and all three are stored without
	 * range checks.
	 */
	public void setLcNumber(int lcNumber) {
		_lcNumber = lcNumber;
	}

	public long getLcRate() {
		return _lcRate;
	}

	public void setLcRate(long lcRate) {
		_lcRate = lcRate;
	}

	public long getServerRate() {
		return _serverRate;
	}

	public void setServerRate(long serverRate) {
		_serverRate = serverRate;
	}

	public long getServerId() {
		return _serverId;
	}

	public void setServerId(long serverId) {
		_serverId = serverId;
	}

	/**
	 * The server strings are free text stored as given, and null means not supplied.
	 */
	public String getServerName() {
		return _serverName;
	}

	public void setServerName(String serverName) {
		_serverName = serverName;
	}

	public OmsAlarmSeverity_T getServerLinkAlarmSeverity() {
		return _serverLinkAlarmSeverity;
	}

	public void setServerLinkAlarmSeverity(OmsAlarmSeverity_T serverLinkAlarmSeverity) {
		_serverLinkAlarmSeverity = serverLinkAlarmSeverity;
	}

	public String getServerCommissioningStatus() {
		return _serverCommissioningStatus;
	}

	public void setServerCommissioningStatus(String serverCommissioningStatus) {
		_serverCommissioningStatus = serverCommissioningStatus;
	}

	public String getServerConnectionTechnology() {
		return _serverConnectionTechnology;
	}

	public void setServerConnectionTechnology(String serverConnectionTechnology) {
		_serverConnectionTechnology = serverConnectionTechnology;
	}

	public String getServerIndirectPathId() {
		return _serverIndirectPathId;
	}

	public void setServerIndirectPathId(String serverIndirectPathId) {
		_serverIndirectPathId = serverIndirectPathId;
	}

	/**
	 * Effective rate and timeslot are strings rather than numbers, so no parsing or arithmetic
	 * happens here.
	 */
	public String getEffectiveRate() {
		return _effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		_effectiveRate = effectiveRate;
	}

	public String getTimeslot() {
		return _timeslot;
	}

	public void setTimeslot(String timeslot) {
		_timeslot = timeslot;
	}

	public Link[] getLink() {
		// Copies into a new array on each call, but the child objects are shared, so changing a
		// returned Link changes the stored one.
		return _link.toArray(new Link[0]);
	}

	public void setLink(Link[] values) {
		// Clears before copying, so a null array empties the children and then throws from addAll.
		_link.clear();
		java.util.Collections.addAll(_link, values);
	}

	public void addLink(Link value) {
		_link.add(value);
	}

	/**
	 * Valid indexes are 0 to getLinkCount() minus one, and others throw IndexOutOfBoundsException.
	 */
	public Link getLink(int index) {
		return _link.get(index);
	}

	public int getLinkCount() {
		return _link.size();
	}

	public java.util.Enumeration<Link> enumerateLink() {
		// Enumerates the live child list, so changing it mid-walk causes
		// ConcurrentModificationException on the next element.
		return java.util.Collections.enumeration(_link);
	}
}
