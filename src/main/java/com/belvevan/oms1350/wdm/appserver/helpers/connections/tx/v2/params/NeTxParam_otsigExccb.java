/*
 * Declares an enumeration parameter sent as "otsigExccb". Its choices are "Use NE Value",
 * "Enabled" and "Disabled".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_otsigExccb extends NeTxParameterFactoryDefinition {

	public static final String ENABLED = "Enabled";
	public static final String DISABLED = "Disabled";

	/**
	 * The constructor passes this array to setValues, so the order of the choices follows the
	 * array, with "Use NE Value" first.
	 */
	public static String ALL[] = { "Use NE Value",
			NeTxParam_otsigExccb.ENABLED,
			NeTxParam_otsigExccb.DISABLED, };

	public NeTxParam_otsigExccb() {
		setLabel("otsigExccb");
		setEnumeration();
		setValues(ALL);
		setParameter("otsigExccb");
	}

	/**
	 * The three-argument handler forwards to the four-argument overload with the layer set to
	 * null. Whatever that overload does therefore runs without a layer.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		handleCommand( tx,  command,  p,  null);
	}

}
