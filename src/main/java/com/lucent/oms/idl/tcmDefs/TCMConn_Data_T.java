/*
 * Public-field record that links a connection and its order, each by id and name, to one
 * TCM_data_T and two name/value parameter arrays.
 */
package com.lucent.oms.idl.tcmDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class TCMConn_Data_T {

	public long connectionId;
	public String connectionName;
	public long orderId;
	public String orderNumber;
	public TCM_data_T tcmData;
	public NameAndValueString_T[] tcmTxParams;
	public NameAndValueString_T[] tcmAssuranceParameters;
}
