/*
 * Offers enable and disable choices for the "asymInterwk" setting, starting with "Use NE Value",
 * Enable and Disable. A command holding one of two keys replaces the list with the same three
 * choices reordered so that Disable or Enable comes first. Otherwise the list is kept.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_OTU4Interworking extends NeTxParameterFactoryDefinition {
	public final static String ENABLED = "Enable";
	public final static String DISABLED = "Disable";

	public final static String[] ALL = { "Use NE Value", ENABLED, DISABLED };
	public final static String[] OTU4INTERWORKING_DISABLE = { "Disable",
			"Use NE Value", "Enable" };
	public final static String[] OTU4INTERWORKING_ENABLE = { "Enable",
			"Use NE Value", "Disable" };

	public NeTxParam_OTU4Interworking() {
		setLabel("OTU4Interworking");
		setEnumeration();
		setValues(ALL);
		setParameter("asymInterwk");
	}

	/**
	 * The disable key is tested first, so a command holding both keys yields the Disable-first
	 * order.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		if (containsValue(command, "OTU4INTERWORKING_DISABLE")) {
			setValues(OTU4INTERWORKING_DISABLE);
		} else if (containsValue(command, "OTU4INTERWORKING_ENABLE")) {
			setValues(OTU4INTERWORKING_ENABLE);
		}
	}
}
