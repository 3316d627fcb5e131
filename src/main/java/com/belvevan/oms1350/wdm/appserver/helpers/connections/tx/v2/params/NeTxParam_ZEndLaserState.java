/*
 * Z-end counterpart of NeTxParam_AEndLaserState: it reuses the inherited ALL list under Z-end
 * label and parameter names.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ZEndLaserState extends NeTxParam_AEndLaserState {

	public NeTxParam_ZEndLaserState() {
		setLabel("ZLOSPropagation"); //$NON-NLS-1$
		setEnumeration();
		setValues(ALL);
		setParameter("ZEndLaserState"); //$NON-NLS-1$
	}
}
