/*
 * Declares an integer parameter sent as "otsigPfClear" and shown in the table. It defaults to 4
 * within the range 0 to 255, in steps of 1.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_otsigPfClear extends NeTxParameterFactoryDefinition {

	public NeTxParam_otsigPfClear() {
		setLabel("otsigPfClear");
		setInteger();
		setValue("4");
		setMinValue(0);
		setMaxValue(255);
		setStepValue(1.0f);
		setShowInTable(true);
		setParameter("otsigPfClear");
	}
}
