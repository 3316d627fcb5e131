/*
 * Bean holding only a long object id, which is 0 until set.
 */
package com.lucent.oms.xml.LayoutData;

public class AssociatedTps {

	private long _objectId;

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}
}
