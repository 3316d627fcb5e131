/*
 * Mutable box whose value field carries the TopologyData_T array back from getPhotonicXCData.
 */
package com.lucent.oms.idl.dsConnData;

public final class TopologyDataList_THolder {
	public TopologyData_T[] value;

	public TopologyDataList_THolder() {
	}

	public TopologyDataList_THolder(TopologyData_T[] initialValue) {
		value = initialValue;
	}
}
