/*
 * Integer parameter for the laser wait-to-restart time, defaulting to 100 and bounded from 60 to
 * 300 in steps of 1, with no command handling.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_LaserWaitToRestartTime extends NeTxParameterFactoryDefinition {
	public NeTxParam_LaserWaitToRestartTime() {
		super();
		this.setLabel("AlsWaitToRestart");
		this.setInteger();
		this.setValue("100");
		this.setMinValue(60);
		this.setMaxValue(300);
		this.setStepValue(1.0f);
		this.setParameter("AlsWaitToRestart");
	}
}
