/*
 * Holds one shared risk group id as a string, null until set.
 */
package com.lucent.oms.xml.routingData;

public class ExcludeSRLGList {

	private String _sharedRiskGroupId;

	public String getSharedRiskGroupId() {
		return _sharedRiskGroupId;
	}

	public void setSharedRiskGroupId(String sharedRiskGroupId) {
		_sharedRiskGroupId = sharedRiskGroupId;
	}
}
