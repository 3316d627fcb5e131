/*
 * Defines the enumeration parameter sent as CAonTIM, whose values "Use NE Value", Enable and
 * Disable are set once in the constructor. handleCommand changes only the label and the layer: a
 * sectiontrace command renames the label, then the rate chooses an ODUk or OTUk prefix.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_TTIMismatchConsequentAction extends NeTxParameterFactoryDefinition {

	public static final String ENABLED = "Enable";
	public static final String DISABLED = "Disable";

	public static final String[] ALL = { "Use NE Value", ENABLED ,DISABLED};

	public NeTxParam_TTIMismatchConsequentAction() {
		super();
		setLabel("TTIMismatchConsequentAction");
		setEnumeration();
		setValues(ALL);
		setParameter("CAonTIM");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		this.handleCommand(tx, command, p, null);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
        if(containsValue(command, "sectiontrace")){
            setLabel("SectionTraceConsequentAction");
        }
		// prefix the label with the provisioning layer of the rate
		switch (getRate()) {
	    // Only the rates listed in these two groups get a prefix and have setProvisioningLayer
	    // called.
	    case 136:
		case 138:
		case 140:
		case 236:
		case 238:
		case 240:
		case 243:
		case 245:
		case 248:
		case 250:
		case 252:
		{
			// The prefix goes in front of the current label. At rate 136 without sectiontrace, the
			// label becomes ODUkTTIMismatchConsequentAction; at rate 234 after a sectiontrace
			// command, it becomes OTUkSectionTraceConsequentAction.
			StringBuilder n = new StringBuilder(100);
			n.append("ODUk");
			n.append(getLabel());
			setLabel(n.toString());
            setProvisioningLayer(layer);
		}
			break;
		case 234:
		case 239:
		case 244:
		case 249:
		{
			StringBuilder n = new StringBuilder(100);
			n.append("OTUk");
			n.append(getLabel());
			setLabel(n.toString());
            setProvisioningLayer(layer);
		}
			break;
		// For any other rate, the label keeps its value and setProvisioningLayer is not called.
		default:
			break;
		}
	}

}
