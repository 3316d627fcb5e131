/*
 * Pair in which FALSE is 0 and TRUE is 1; there is no from_int here, so converting a stored int
 * goes through WdmEnum.from_int.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmHasUncommissionedServerPhysicalConnections implements WdmEnum {
	HasUncommissionedServerPhysicalConnections_FALSE(0),
	HasUncommissionedServerPhysicalConnections_TRUE(1);

	private final int value;

	WdmHasUncommissionedServerPhysicalConnections(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
