/*
 * Element type of the array that TopologyDataList_THolder carries.
 */
package com.lucent.oms.idl.dsConnData;

public final class TopologyData_T {
}
