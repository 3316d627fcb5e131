/*
 * Declares a string parameter sent as "ch2fectype". setShowInTable(false) keeps it out of the
 * table.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch2fectype extends NeTxParameterFactoryDefinition {

	public NeTxParam_ch2fectype() {
		setLabel("ch2fectype");
		setString();
		setShowInTable(false);
		setParameter("ch2fectype");
	}
}
