/*
 * Holds an ordered list of ProtectionGroup entries with copy-out, replace-all, append and count
 * accessors; single entries are read through the returned array.
 */
package com.lucent.oms.xml.LayoutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OmsSwitchData_T {

	private java.util.List<ProtectionGroup> _protectionGroup = new java.util.ArrayList<ProtectionGroup>();

	public ProtectionGroup[] getProtectionGroup() {
		return _protectionGroup.toArray(new ProtectionGroup[0]);
	}

	public void setProtectionGroup(ProtectionGroup[] values) {
		// Clearing comes first, so a null array leaves the list empty before addAll throws.
		_protectionGroup.clear();
		java.util.Collections.addAll(_protectionGroup, values);
	}

	public void addProtectionGroup(ProtectionGroup value) {
		_protectionGroup.add(value);
	}

	public int getProtectionGroupCount() {
		return _protectionGroup.size();
	}
}
