/*
 * Enumerated link group parameter offering "Use NE Value", "NA" or groups 1 to 5. Its
 * handleCommand prefixes the label with "OTUk " or "ODUk " according to the current rate.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Link group id NeTxParameter.
 * 
 */
public class NeTxParam_LinkGroupId extends NeTxParameterFactoryDefinition {
	public final static String NOT_APPLICABLE = "NA";
	public NeTxParam_LinkGroupId() {
		super();
		this.setLabel("LinkGroup");
		this.setEnumeration();
		this.setValues(ALL);
		this.setParameter("linkGroupId");
	}

	public static final String[] ALL = new String[] { "Use NE Value", NOT_APPLICABLE, "1", "2", "3", "4", "5" };

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable) {
		// prefix the label with the OTUk or ODUk layer depending on the rate
		switch (getRate()) {
		case 234:
		case 239:
		case 244:
		case 249:{
			// Each call prepends to the current label, so a label of "LinkGroup" at rate 239
			// becomes "OTUk LinkGroup".
			StringBuilder labelString = new StringBuilder(100);
		    labelString.append("OTUk ");
		    labelString.append(this.getLabel());
		    this.setLabel(labelString.toString());
			break;
			}
		case 236:
		case 238:
		case 240:
		case 243:
		case 245:
		case 250:{
			StringBuilder labelString = new StringBuilder(100);
		    labelString.append("ODUk ");
		    labelString.append(this.getLabel());
		    this.setLabel(labelString.toString());
			break;
		    }
		}
	}
}
