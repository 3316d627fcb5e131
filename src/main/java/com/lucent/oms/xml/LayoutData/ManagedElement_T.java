/*
 * Holds the attributes of one managed element as a mutable bean: an object id, seven name and
 * descriptor strings, a composite-node membership flag, two further boolean flags, two npr ids,
 * and four enumerated states. Each accessor reads or writes one field with no validation, and no
 * field is derived from another, so keeping related fields consistent is left to callers.
 * ManagedElement extends this class without change, and LayoutData_T stores instances of that
 * subclass.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsAlarmSeverity_T;
import com.lucent.oms.xml.LayoutData.types.OmsCommStatus_T;
import com.lucent.oms.xml.LayoutData.types.OmsManagedType_T;
import com.lucent.oms.xml.LayoutData.types.OmsRearrangeState_T;

public class ManagedElement_T {

	/**
	 * Primitive id, so it reads 0 both when unset and when explicitly set to 0.
	 */
	private long _objectId;
	/**
	 * userLabel and displayName are separate fields, and neither is filled from the other.
	 */
	private String _userLabel;
	private String _displayName;
	private String _meModel;
	private String _meVersion;
	private String _neType;
	private String _meAreaName;
	/**
	 * The composite node name and the membership flag are independent, so a name can be set while
	 * the flag stays false, or the reverse.
	 */
	private String _compositeNodeName;
	/**
	 * Boolean fields default to false with no presence marker, so false may mean not supplied.
	 */
	private boolean _belongsToCompositeNode;
	private boolean _isConfigDownload;
	private boolean _isGMREEnabled;
	private long _nprNeId;
	/**
	 * Both npr ids default to 0 and are stored as given.
	 */
	private long _nprComponentNeId;
	/**
	 * Enum-typed state fields are null until set.
	 */
	private OmsAlarmSeverity_T _alarmSeverity;
	private OmsCommStatus_T _commStatus;
	private OmsManagedType_T _managedType;
	private OmsRearrangeState_T _rearrangeState;

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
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

	public String getMeModel() {
		return _meModel;
	}

	public void setMeModel(String meModel) {
		_meModel = meModel;
	}

	public String getMeVersion() {
		return _meVersion;
	}

	public void setMeVersion(String meVersion) {
		_meVersion = meVersion;
	}

	public String getNeType() {
		return _neType;
	}

	public void setNeType(String neType) {
		_neType = neType;
	}

	public String getMeAreaName() {
		return _meAreaName;
	}

	public void setMeAreaName(String meAreaName) {
		_meAreaName = meAreaName;
	}

	public String getCompositeNodeName() {
		return _compositeNodeName;
	}

	public void setCompositeNodeName(String compositeNodeName) {
		_compositeNodeName = compositeNodeName;
	}

	public boolean getBelongsToCompositeNode() {
		return _belongsToCompositeNode;
	}

	public void setBelongsToCompositeNode(boolean belongsToCompositeNode) {
		_belongsToCompositeNode = belongsToCompositeNode;
	}

	public boolean getIsConfigDownload() {
		return _isConfigDownload;
	}

	public void setIsConfigDownload(boolean isConfigDownload) {
		_isConfigDownload = isConfigDownload;
	}

	/**
	 * Uses the is- prefix, giving the doubled name isIsGMREEnabled, while the other boolean
	 * getters use get-, so callers and any reflection by name must use this exact spelling.
	 */
	public boolean isIsGMREEnabled() {
		return _isGMREEnabled;
	}

	public void setIsGMREEnabled(boolean isGMREEnabled) {
		_isGMREEnabled = isGMREEnabled;
	}

	public long getNprNeId() {
		return _nprNeId;
	}

	public void setNprNeId(long nprNeId) {
		_nprNeId = nprNeId;
	}

	public long getNprComponentNeId() {
		return _nprComponentNeId;
	}

	public void setNprComponentNeId(long nprComponentNeId) {
		_nprComponentNeId = nprComponentNeId;
	}

	public OmsAlarmSeverity_T getAlarmSeverity() {
		return _alarmSeverity;
	}

	public void setAlarmSeverity(OmsAlarmSeverity_T alarmSeverity) {
		_alarmSeverity = alarmSeverity;
	}

	public OmsCommStatus_T getCommStatus() {
		return _commStatus;
	}

	public void setCommStatus(OmsCommStatus_T commStatus) {
		_commStatus = commStatus;
	}

	public OmsManagedType_T getManagedType() {
		return _managedType;
	}

	public void setManagedType(OmsManagedType_T managedType) {
		_managedType = managedType;
	}

	public OmsRearrangeState_T getRearrangeState() {
		return _rearrangeState;
	}

	public void setRearrangeState(OmsRearrangeState_T rearrangeState) {
		_rearrangeState = rearrangeState;
	}
}
