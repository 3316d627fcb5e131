/*
 * Declares an integer parameter sent as "otsigPfSet" and shown in the table. It defaults to 6,
 * which is also its minimum, within a range up to 255 in steps of 1.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_otsigPfSet extends NeTxParameterFactoryDefinition {

	public NeTxParam_otsigPfSet() {
		setLabel("otsigPfSet");
		setInteger();
		setValue("6");
		setMinValue(6);
		setMaxValue(255);
		setStepValue(1.0f);
		setShowInTable(true);
		setParameter("otsigPfSet");
	}
}
