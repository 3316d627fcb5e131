/*
 * Link span enumeration of amplified or unamplified, hidden from the table and marked with
 * "FILTER" validation. handleCommand reloads the three choices, and getValueForGUI normalises the
 * server's spelling of unamplified.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Link span NeTxParameter.
 * 
 */
public class NeTxParam_LinkSpan extends NeTxParameterFactoryDefinition {

	private static final String AMPLIFIED = "amplified";
    private static final String UNAMPLIFIED = "unamplified";
		
	public NeTxParam_LinkSpan() {
		super();
		this.setLabel("linkspan");
		this.setShowInTable(false);
		this.setEnumeration(ALL);
		this.setParameter("linkspan");
		this.setValidation("FILTER");
	}

	private static final String[] ALL = new String[] { "Use NE Value", AMPLIFIED, UNAMPLIFIED };

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable) {
		this.setValues(ALL);
	}

	@Override
	public String getValueForGUI(String value) {
		// Case-insensitive, so "unAmplified" or "UNAMPLIFIED" both become "unamplified", while
		// "amplified" already matches its label and passes through.
		if (value.equalsIgnoreCase("unAmplified")) {
            return UNAMPLIFIED;
        }
		return value;
	}

}
