/*
 * Defines an integer parameter sent as "ch1brstthr". It defaults to 1, moves in steps of 1 and is
 * bounded to the range 1 to 856388.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ch1BurstThresholdSDDetection extends
		NeTxParameterFactoryDefinition {

	public NeTxParam_ch1BurstThresholdSDDetection() {
		setLabel("ch1BurstThresholdSDDetection");
		setInteger();
		setValue("1");
		setStepValue(1.0f);
		setMinValue(1);
		setMaxValue(856388);
		setParameter("ch1brstthr");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		// A command containing ODU4 sets the bounds to 1..856388 again, the same range as the
		// constructor. Any other command leaves the current range as it is.
		if (containsValue(command, "ODU4")) {
			setMinValue(1);
			setMaxValue(856388);
		}
	}
}
