package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ConnectionState {

	CstInEffect, LastEnumNotApplicable, CstLowLevelDesign, CstImplementation, CstLocalDesign, CstLocalDesignInProgress, CstLocalDesignFailed, CstLowLevelDesignFailed, CstImplementationInProgress, CstImplementationFailed, CstPlanned, CstNa;
	private Object connectionStateString;

	public Object getConnectionStateString() {
		return connectionStateString;
	}
}
