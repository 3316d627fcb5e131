package com.nokia.oms1350.otn.entities.enums.connectionDefs;

/**
 * State of a network connection along its order steps. The database keeps the ordinal, in the order
 * of the connectionstate values the given SQL names (0 NA .. 9 in effect .. 13 local design
 * failed); LastEnumNotApplicable stands for no state.
 */
public enum ConnectionState {

	CstNa("NA"),
	CstPlanned("Defined"),
	/**
	 * Several states share a step string (CstLocalDesign and CstLowLevelDesign both give
	 * Allocated), so a string cannot be mapped back to one state.
	 */
	CstLocalDesign("Allocated"),
	CstLowLevelDesignInProgress("Allocated In Progress"),
	CstLowLevelDesignFailed("Allocated Failed"),
	CstLowLevelDesign("Allocated"),
	CstImplementationInProgress("Implemented In Progress"),
	CstImplementationFailed("Implemented Failed"),
	CstImplementation("Implemented"),
	CstInEffect("Commissioned"),
	CstHistory("History"),
	CstPreplanCompleted("Preplan Completed"),
	CstLocalDesignInProgress("Allocated In Progress"),
	CstLocalDesignFailed("Allocated Failed"),
	/**
	 * New states belong after CstLocalDesignFailed; inserting one earlier shifts the stored
	 * ordinals.
	 */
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
