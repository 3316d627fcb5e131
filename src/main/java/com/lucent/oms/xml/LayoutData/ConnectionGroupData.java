/*
 * Holds one connection group's attributes as a mutable bean: an object id, a name, two enumerated
 * type values, two capacity counts and two mode strings. Each field is set and read on its own
 * through its accessor pair, with no validation or cross-field checks, so the two capacities can
 * hold any int values relative to each other.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsGroupType_T;
import com.lucent.oms.xml.LayoutData.types.OmsMixedPlaneIndicator_T;

public class ConnectionGroupData {

	/**
	 * Primitive, so an unset id reads as 0 and cannot be told apart from an explicit 0.
	 */
	private long _objectId;
	private String _groupName;
	private OmsGroupType_T _groupType;
	private OmsMixedPlaneIndicator_T _mixedPlaneIndicator;
	/**
	 * Neither capacity setter checks its argument against the other capacity or against zero, so
	 * negative values are stored as given.
	 */
	private int _maximumCapacity;
	private int _provisionedCapacity;
	private String _ALCASMode;
	private String _ZLCASMode;

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public String getGroupName() {
		return _groupName;
	}

	public void setGroupName(String groupName) {
		_groupName = groupName;
	}

	public OmsGroupType_T getGroupType() {
		return _groupType;
	}

	public void setGroupType(OmsGroupType_T groupType) {
		_groupType = groupType;
	}

	public OmsMixedPlaneIndicator_T getMixedPlaneIndicator() {
		return _mixedPlaneIndicator;
	}

	public void setMixedPlaneIndicator(OmsMixedPlaneIndicator_T mixedPlaneIndicator) {
		_mixedPlaneIndicator = mixedPlaneIndicator;
	}

	public int getMaximumCapacity() {
		return _maximumCapacity;
	}

	public void setMaximumCapacity(int maximumCapacity) {
		_maximumCapacity = maximumCapacity;
	}

	public int getProvisionedCapacity() {
		return _provisionedCapacity;
	}

	public void setProvisionedCapacity(int provisionedCapacity) {
		_provisionedCapacity = provisionedCapacity;
	}

	public String getALCASMode() {
		return _ALCASMode;
	}

	public void setALCASMode(String ALCASMode) {
		_ALCASMode = ALCASMode;
	}

	public String getZLCASMode() {
		return _ZLCASMode;
	}

	public void setZLCASMode(String ZLCASMode) {
		_ZLCASMode = ZLCASMode;
	}
}
