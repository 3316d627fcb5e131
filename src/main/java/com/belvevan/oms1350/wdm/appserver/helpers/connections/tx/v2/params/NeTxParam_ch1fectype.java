/*
 * Declares a string parameter sent as "ch1fectype". setShowInTable(false) keeps it out of the
 * table.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch1fectype extends NeTxParameterFactoryDefinition {

	public NeTxParam_ch1fectype() {
		setLabel("ch1fectype");
		setString();
		setShowInTable(false);
		setParameter("ch1fectype");
	}
}
