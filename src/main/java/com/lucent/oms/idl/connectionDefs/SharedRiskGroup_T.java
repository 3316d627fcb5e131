/*
 * Pairs an int id with a name. The no-arg constructor leaves the id 0 and the name null, while the
 * other constructor sets both.
 */
package com.lucent.oms.idl.connectionDefs;

public final class SharedRiskGroup_T {

	public int sharedRiskGroupId;
	public String sharedRiskGroupName;

	public SharedRiskGroup_T() {
	}

	public SharedRiskGroup_T(int sharedRiskGroupId, String sharedRiskGroupName) {
		this.sharedRiskGroupId = sharedRiskGroupId;
		this.sharedRiskGroupName = sharedRiskGroupName;
	}
}
