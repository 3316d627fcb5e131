package com.nokia.oms1350.otn.entities.enums.connectionDefs;

/**
 * State of a network connection along its order steps. The database keeps the ordinal: 9 is in
 * effect, and the queries take 3 and 6 as steps in progress.
 */
public enum ConnectionState {

	CstNa("NA"),
	CstPlanned("Defined"),
	CstLocalDesign("Allocated"),
	CstLocalDesignInProgress("Allocated In Progress"),
	CstLocalDesignFailed("Allocated Failed"),
	CstLowLevelDesign("Allocated"),
	CstLowLevelDesignInProgress("Allocated In Progress"),
	CstLowLevelDesignFailed("Allocated Failed"),
	CstImplementation("Implemented"),
	CstInEffect("Commissioned"),
	CstImplementationInProgress("Implemented In Progress"),
	CstImplementationFailed("Implemented Failed"),
	LastEnumNotApplicable("NA");

	private final String connectionStateString;

	ConnectionState(String connectionStateString) {
		this.connectionStateString = connectionStateString;
	}

	/** The order step name of the state, as job events name the steps. */
	public String getConnectionStateString() {
		return connectionStateString;
	}
}
