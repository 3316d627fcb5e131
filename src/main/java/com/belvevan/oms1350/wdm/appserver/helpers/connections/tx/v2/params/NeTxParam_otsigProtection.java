/*
 * Offers the choices "Use NE Value", "Enabled" and "Disabled" for the parameter sent as
 * "otsigProtection".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Tx parameter definition for the otsigProtection parameter.
 */
public class NeTxParam_otsigProtection extends NeTxParameterFactoryDefinition {

	public static final String ENABLED = "Enabled";
	public static final String DISABLED = "Disabled";

	/**
	 * The constructor passes this array to setValues, so the choices keep this order, with "Use NE
	 * Value" first.
	 */
	public static String ALL[] = { "Use NE Value",
			NeTxParam_otsigProtection.ENABLED,
			NeTxParam_otsigProtection.DISABLED, };

	public NeTxParam_otsigProtection() {
		setLabel("otsigProtection");
		setEnumeration();
		setValues(ALL);
		setParameter("otsigProtection");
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
