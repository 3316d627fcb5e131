/*
 * Registers the Z-end frequency as an enumerated parameter, using the choice list inherited from
 * NeTxParam_Frequency and with validation enabled.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ZEndFrequency extends NeTxParam_Frequency {

	public NeTxParam_ZEndFrequency() {
		setLabel("ZEndFrequency"); //$NON-NLS-1$
		setEnumeration();
		setValues(ALL);
		setValidation("enabled");
		setParameter("ZEndFrequency"); //$NON-NLS-1$
	} // end ctor

} // end class
