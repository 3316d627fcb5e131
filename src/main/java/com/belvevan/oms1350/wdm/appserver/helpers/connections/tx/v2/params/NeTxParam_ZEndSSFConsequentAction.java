/*
 * Applies the same No Action / Laser Off mapping as the SSD parameter, here to the Z-end SSF
 * consequent action under parameter name ZEndSsf. It overrides both handleCommand variants. The
 * variant with a provisioning layer only stores that layer. The three-argument variant swaps the
 * list to OPSB, with Laser Off first, when the command contains "OPSB".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndSSFConsequentAction extends NeTxParameterFactoryDefinition {

	public static final String NO_ACTION = "No Action"; //$NON-NLS-1$
	public static final String LASER_OFF = "Laser Off"; //$NON-NLS-1$


	protected static final String[] ALL = new String[] {
		"Use NE Value", //$NON-NLS-1$
		NO_ACTION, LASER_OFF,
	};

	protected static final String[] OPSB = new String[] {
		LASER_OFF,
		"Use NE Value", //$NON-NLS-1$
		NO_ACTION,
	};

	public NeTxParam_ZEndSSFConsequentAction() {
		setLabel("ZEndSSFConsequenctAction"); //$NON-NLS-1$
		setEnumeration();
		setValues(ALL);
		setParameter("ZEndSsf"); //$NON-NLS-1$
	}

	/**
	 * Unlike the three-argument override below, this variant never touches the choice list.
	 */
	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable, String provisioningLayer) {
		setProvisioningLayer(provisioningLayer);
	}
	
	/**
	 * override getValueForGUI method
	 */
	@Override
	public String getValueForGUI(String neValue) {
		// Example: "shutdown" maps to "Laser Off", and getValueForServer maps that back to
		// "SHUTDOWN". A null value is not accepted here, since equalsIgnoreCase is called on it
		// directly.
		if (neValue.equalsIgnoreCase("DISABLED")) { //$NON-NLS-1$
			return NO_ACTION;
		} else if (neValue.equalsIgnoreCase("SHUTDOWN")) { //$NON-NLS-1$
			return LASER_OFF;
		} else {
			return neValue;
		}
	}

	/**
	 * override getValueForServer method
	 */
	@Override
	public String getValueForServer(String guiValue) {
		if (guiValue.equalsIgnoreCase(NO_ACTION)) {
			return "DISABLED"; //$NON-NLS-1$
		} else if (guiValue.equalsIgnoreCase(LASER_OFF)) {
			return "SHUTDOWN"; //$NON-NLS-1$
		}
		return guiValue;
	}

	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
		if (containsValue(command, "OPSB")) { //$NON-NLS-1$
			setValues(OPSB);
		}
	}

}
