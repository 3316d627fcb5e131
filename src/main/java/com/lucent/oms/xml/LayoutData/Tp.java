/*
 * Holds the data for one Tp record as a mutable bean: ids and a rate as longs, names, labels and
 * VLAN ids as Strings, three boolean flags, several enum status and direction values, and four
 * child lists. Scalar setters store the value unchanged and getters return it, with no validation
 * and no link between fields, so calls may run in any order. Each child list offers an array
 * snapshot getter, a setter that clears and refills, an appender and a count; associated Tps and
 * parent alarms also allow indexed reads. Longs default to 0, booleans to false, and Strings and
 * enums to null.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsAlarmState_T;
import com.lucent.oms.xml.LayoutData.types.OmsAsapStatus_T;
import com.lucent.oms.xml.LayoutData.types.OmsPortSignalStatus_T;
import com.lucent.oms.xml.LayoutData.types.OmsRearrangeState_T;
import com.lucent.oms.xml.LayoutData.types.OmsTpDirectionality_T;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tp {

	/**
	 * The ids below (object, ME, PTP, group) are plain longs, and 0 is both the default and a
	 * storable value, so an unset id reads as 0.
	 */
	private long _objectId;
	private long _meId;
	private long _ptpId;
	private long _tpGroupId;
	/**
	 * Type and port rate are longs stored as given, with no range or lookup check.
	 */
	private long _tpType;
	private long _portRate;
	/**
	 * The name fields are independent Strings; for example, setting the PTP native name does not
	 * change the native name or the display name.
	 */
	private String _nativeName;
	private String _relativeName;
	private String _userLabel;
	private String _displayName;
	private String _ptpDisplayName;
	private String _ptpNativeName;
	private String _circuitPackName;
	/**
	 * Line number is kept as a String, so leading zeros or non-digit text are preserved exactly as
	 * passed.
	 */
	private String _lineNumber;
	private String _portSide;
	private String _services;
	private String _oprMode;
	private String _signalType;
	private String _oscLabel;
	private String _slteRxLabel;
	private String _slteTxLabel;
	/**
	 * VLAN ids are held as Strings in four separate ingress and egress slots; no numeric parsing
	 * or range check is done.
	 */
	private String _egressSVlanId;
	private String _egressVlanId;
	private String _ingressSVlanId;
	private String _ingressVlanId;
	/**
	 * The three booleans read false until set, so false can mean either never set or set to false.
	 */
	private boolean _internal;
	private boolean _isInDomain;
	private boolean _isManagedPlane;
	/**
	 * Each enum field below reads null until set. getType on these enums returns the ordinal, so
	 * OmsAlarmState_T.ALARMED gives 3.
	 */
	private OmsAlarmSeverity_T _alarmSeverity;
	private OmsAlarmState_T _alarmState;
	private OmsAsapStatus_T _asapStatus;
	/**
	 * OmsRearrangeState_T and OmsPortSignalStatus_T each have one constant (RS_NA and UNKNOWN), so
	 * each of these two fields holds either that constant or null.
	 */
	private OmsRearrangeState_T _rearrangeState;
	private OmsPortSignalStatus_T _signalStatus;
	/**
	 * All four direction fields use OmsTpDirectionality_T, whose only constant is TD_BID, so each
	 * holds TD_BID (getType 0) or null.
	 */
	private OmsTpDirectionality_T _directionality;
	private OmsTpDirectionality_T _oscDirection;
	private OmsTpDirectionality_T _slteRxDirection;
	private OmsTpDirectionality_T _slteTxDirection;
	/**
	 * The child lists are created with the instance and never replaced, and they accept null and
	 * duplicate entries.
	 */
	private java.util.List<AssociatedTps> _associatedTps = new java.util.ArrayList<AssociatedTps>();
	private java.util.List<LoopBackTypeWithStatus> _loopBackTypeWithStatus = new java.util.ArrayList<LoopBackTypeWithStatus>();
	private java.util.List<ParentAlarms> _parentAlarms = new java.util.ArrayList<ParentAlarms>();
	private java.util.List<ParentTpDetails> _parentTpDetails = new java.util.ArrayList<ParentTpDetails>();

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public long getMeId() {
		return _meId;
	}

	public void setMeId(long meId) {
		_meId = meId;
	}

	public long getPtpId() {
		return _ptpId;
	}

	public void setPtpId(long ptpId) {
		_ptpId = ptpId;
	}

	public long getTpGroupId() {
		return _tpGroupId;
	}

	public void setTpGroupId(long tpGroupId) {
		_tpGroupId = tpGroupId;
	}

	public long getTpType() {
		return _tpType;
	}

	public void setTpType(long tpType) {
		_tpType = tpType;
	}

	public long getPortRate() {
		return _portRate;
	}

	public void setPortRate(long portRate) {
		_portRate = portRate;
	}

	public String getNativeName() {
		return _nativeName;
	}

	public void setNativeName(String nativeName) {
		_nativeName = nativeName;
	}

	public String getRelativeName() {
		return _relativeName;
	}

	public void setRelativeName(String relativeName) {
		_relativeName = relativeName;
	}

	public String getUserLabel() {
		return _userLabel;
	}

	public void setUserLabel(String userLabel) {
		_userLabel = userLabel;
	}

	public String getDisplayName() {
		return _displayName;
	}

	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	public String getPtpDisplayName() {
		return _ptpDisplayName;
	}

	public void setPtpDisplayName(String ptpDisplayName) {
		_ptpDisplayName = ptpDisplayName;
	}

	public String getPtpNativeName() {
		return _ptpNativeName;
	}

	public void setPtpNativeName(String ptpNativeName) {
		_ptpNativeName = ptpNativeName;
	}

	public String getCircuitPackName() {
		return _circuitPackName;
	}

	public void setCircuitPackName(String circuitPackName) {
		_circuitPackName = circuitPackName;
	}

	public String getLineNumber() {
		return _lineNumber;
	}

	public void setLineNumber(String lineNumber) {
		_lineNumber = lineNumber;
	}

	public String getPortSide() {
		return _portSide;
	}

	public void setPortSide(String portSide) {
		_portSide = portSide;
	}

	public String getServices() {
		return _services;
	}

	public void setServices(String services) {
		_services = services;
	}

	public String getOprMode() {
		return _oprMode;
	}

	public void setOprMode(String oprMode) {
		_oprMode = oprMode;
	}

	public String getSignalType() {
		return _signalType;
	}

	public void setSignalType(String signalType) {
		_signalType = signalType;
	}

	public String getOscLabel() {
		return _oscLabel;
	}

	public void setOscLabel(String oscLabel) {
		_oscLabel = oscLabel;
	}

	public String getSlteRxLabel() {
		return _slteRxLabel;
	}

	public void setSlteRxLabel(String slteRxLabel) {
		_slteRxLabel = slteRxLabel;
	}

	public String getSlteTxLabel() {
		return _slteTxLabel;
	}

	public void setSlteTxLabel(String slteTxLabel) {
		_slteTxLabel = slteTxLabel;
	}

	public String getEgressSVlanId() {
		return _egressSVlanId;
	}

	public void setEgressSVlanId(String egressSVlanId) {
		_egressSVlanId = egressSVlanId;
	}

	public String getEgressVlanId() {
		return _egressVlanId;
	}

	public void setEgressVlanId(String egressVlanId) {
		_egressVlanId = egressVlanId;
	}

	public String getIngressSVlanId() {
		return _ingressSVlanId;
	}

	public void setIngressSVlanId(String ingressSVlanId) {
		_ingressSVlanId = ingressSVlanId;
	}

	public String getIngressVlanId() {
		return _ingressVlanId;
	}

	public void setIngressVlanId(String ingressVlanId) {
		_ingressVlanId = ingressVlanId;
	}

	public boolean getInternal() {
		return _internal;
	}

	public void setInternal(boolean internal) {
		_internal = internal;
	}

	public boolean getIsInDomain() {
		return _isInDomain;
	}

	public void setIsInDomain(boolean isInDomain) {
		_isInDomain = isInDomain;
	}

	public boolean getIsManagedPlane() {
		return _isManagedPlane;
	}

	public void setIsManagedPlane(boolean isManagedPlane) {
		_isManagedPlane = isManagedPlane;
	}

	public OmsAlarmSeverity_T getAlarmSeverity() {
		return _alarmSeverity;
	}

	public void setAlarmSeverity(OmsAlarmSeverity_T alarmSeverity) {
		_alarmSeverity = alarmSeverity;
	}

	public OmsAlarmState_T getAlarmState() {
		return _alarmState;
	}

	public void setAlarmState(OmsAlarmState_T alarmState) {
		_alarmState = alarmState;
	}

	public OmsAsapStatus_T getAsapStatus() {
		return _asapStatus;
	}

	public void setAsapStatus(OmsAsapStatus_T asapStatus) {
		_asapStatus = asapStatus;
	}

	public OmsRearrangeState_T getRearrangeState() {
		return _rearrangeState;
	}

	public void setRearrangeState(OmsRearrangeState_T rearrangeState) {
		_rearrangeState = rearrangeState;
	}

	public OmsPortSignalStatus_T getSignalStatus() {
		return _signalStatus;
	}

	public void setSignalStatus(OmsPortSignalStatus_T signalStatus) {
		_signalStatus = signalStatus;
	}

	public OmsTpDirectionality_T getDirectionality() {
		return _directionality;
	}

	public void setDirectionality(OmsTpDirectionality_T directionality) {
		_directionality = directionality;
	}

	public OmsTpDirectionality_T getOscDirection() {
		return _oscDirection;
	}

	public void setOscDirection(OmsTpDirectionality_T oscDirection) {
		_oscDirection = oscDirection;
	}

	public OmsTpDirectionality_T getSlteRxDirection() {
		return _slteRxDirection;
	}

	public void setSlteRxDirection(OmsTpDirectionality_T slteRxDirection) {
		_slteRxDirection = slteRxDirection;
	}

	public OmsTpDirectionality_T getSlteTxDirection() {
		return _slteTxDirection;
	}

	public void setSlteTxDirection(OmsTpDirectionality_T slteTxDirection) {
		_slteTxDirection = slteTxDirection;
	}

	/**
	 * Copies into a new array on each call, so edits to the array do not reach the list, although
	 * the element objects are shared. An empty list gives a zero-length array.
	 */
	public AssociatedTps[] getAssociatedTps() {
		return _associatedTps.toArray(new AssociatedTps[0]);
	}

	/**
	 * Clears before copying, so the old entries are dropped even when values is empty. A null
	 * array throws NullPointerException from Collections.addAll after the list has already been
	 * cleared.
	 */
	public void setAssociatedTps(AssociatedTps[] values) {
		_associatedTps.clear();
		java.util.Collections.addAll(_associatedTps, values);
	}

	/**
	 * Appends at the end, where the new element's index is getAssociatedTpsCount() - 1.
	 */
	public void addAssociatedTps(AssociatedTps value) {
		_associatedTps.add(value);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index below 0 or at or above
	 * getAssociatedTpsCount().
	 */
	public AssociatedTps getAssociatedTps(int index) {
		return _associatedTps.get(index);
	}

	public int getAssociatedTpsCount() {
		return _associatedTps.size();
	}

	/**
	 * Elements of this list are reached through this array snapshot; its setter, appender and
	 * count follow the same rules as the associated Tps list.
	 */
	public LoopBackTypeWithStatus[] getLoopBackTypeWithStatus() {
		return _loopBackTypeWithStatus.toArray(new LoopBackTypeWithStatus[0]);
	}

	/**
	 * Clear-then-copy, as with the associated Tps setter; an empty array leaves the list empty.
	 */
	public void setLoopBackTypeWithStatus(LoopBackTypeWithStatus[] values) {
		_loopBackTypeWithStatus.clear();
		java.util.Collections.addAll(_loopBackTypeWithStatus, values);
	}

	public void addLoopBackTypeWithStatus(LoopBackTypeWithStatus value) {
		_loopBackTypeWithStatus.add(value);
	}

	public int getLoopBackTypeWithStatusCount() {
		return _loopBackTypeWithStatus.size();
	}

	/**
	 * Parent alarms follow the same snapshot, clear-and-refill, append, indexed-read and count
	 * rules as the associated Tps list.
	 */
	public ParentAlarms[] getParentAlarms() {
		return _parentAlarms.toArray(new ParentAlarms[0]);
	}

	public void setParentAlarms(ParentAlarms[] values) {
		_parentAlarms.clear();
		java.util.Collections.addAll(_parentAlarms, values);
	}

	public void addParentAlarms(ParentAlarms value) {
		_parentAlarms.add(value);
	}

	public ParentAlarms getParentAlarms(int index) {
		return _parentAlarms.get(index);
	}

	public int getParentAlarmsCount() {
		return _parentAlarms.size();
	}

	/**
	 * Parent Tp details use the array snapshot here, a clear-and-refill setter, an appender and a
	 * count, like the other lists.
	 */
	public ParentTpDetails[] getParentTpDetails() {
		return _parentTpDetails.toArray(new ParentTpDetails[0]);
	}

	public void setParentTpDetails(ParentTpDetails[] values) {
		_parentTpDetails.clear();
		java.util.Collections.addAll(_parentTpDetails, values);
	}

	public void addParentTpDetails(ParentTpDetails value) {
		_parentTpDetails.add(value);
	}

	public int getParentTpDetailsCount() {
		return _parentTpDetails.size();
	}
}
