package com.belvevan.oms1350.wdm.common.model.npt;

/**
 * The inventory operations that the NPT and EPT adapters request; the name of each is put in the
 * request context as its "operation".
 */
public enum NPTInventoryOperation {
	ALL_PHYSICAL_PORTS,
	ALL_TOPOLOGICAL_LINK,
	ASON_NPA,
	ASON_SNC,
	/**
	 * Keep this spelling. The constant's name is the operation value, so renaming the constant
	 * changes what is sent.
	 */
	CEP_ELIGIBILE_LAYER,
	CONNECTIONS,
	CROSS_CONNECTIONS,
	FTP,
	LINK_CAPACITY,
	NETWORK_DATA_FILE,
	NE_DETAILS,
	OLC_STATE_OF_OBJECTS,
	OPTICAL_FEASIBILITY,
	OPTICAL_FEASIBILITY_LBAND,
	POTENTIAL_CTP,
	SHARED_RISK_GROUP
}
