/*
 * Pairs a numeric object id with a display name; ProtectionGroup holds one of these, which is null
 * until set.
 */
package com.lucent.oms.xml.LayoutData;

public class PProtectionGroupRef {

	private long _objectId;
	private String _displayName;

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public String getDisplayName() {
		return _displayName;
	}

	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}
}
