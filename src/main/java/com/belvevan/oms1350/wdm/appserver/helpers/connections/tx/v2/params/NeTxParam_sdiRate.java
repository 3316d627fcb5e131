/*
 * Declares an enumeration parameter sent as "sdiRate" and hidden from the table, with "FILTER"
 * validation. Its choices are "Use NE Value", "Nominal" and "Subrate".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_sdiRate extends NeTxParameterFactoryDefinition {

	private static final String Nominal = "Nominal";
	private static final String Subrate = "Subrate";

	private static final String ALL[ ] = {
		"Use NE Value",
		NeTxParam_sdiRate.Nominal, 
		NeTxParam_sdiRate.Subrate
	};

	public NeTxParam_sdiRate() {
		setLabel("sdiRate");
		setShowInTable(false);
		// Unlike the sibling enumerations, the choices are supplied here through
		// setEnumeration(ALL) itself rather than through a later setValues call.
		setEnumeration(ALL);
		setParameter("sdiRate");
		setValidation("FILTER");
	}

	/**
	 * Every command applies the same three choices again through setValues. The command text, tx
	 * and p are not read.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		setValues(ALL);
	}
}
