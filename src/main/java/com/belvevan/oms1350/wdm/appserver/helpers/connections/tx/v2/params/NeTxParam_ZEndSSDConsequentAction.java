/*
 * Defines the Z-end SSD consequent action as a No Action / Laser Off enumeration. getValueForGUI
 * turns DISABLED and SHUTDOWN into those labels, and getValueForServer turns them back; anything
 * else passes through. handleCommand swaps the list to OPSB, the same entries with Laser Off
 * first, when the command contains "OPSB".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndSSDConsequentAction extends NeTxParameterFactoryDefinition {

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

	public NeTxParam_ZEndSSDConsequentAction() {
		setLabel("ZEndSSDConsequenctAction"); //$NON-NLS-1$
		setEnumeration();
		setValues(ALL);
		setParameter("ZEndssd"); //$NON-NLS-1$
	}

	@Override
	public String getValueForGUI (String neValue) {
		// The caller must pass a non-null value, because equalsIgnoreCase is called on it
		// directly; getValueForServer has the same requirement.
		if (neValue.equalsIgnoreCase("DISABLED")) { //$NON-NLS-1$
			return NO_ACTION;
		} else if (neValue.equalsIgnoreCase("SHUTDOWN")) { //$NON-NLS-1$
			return LASER_OFF;
		} else {
			return neValue;
		}
	}

	@Override
	public String getValueForServer (String guiValue) {
		if (guiValue.equalsIgnoreCase(NO_ACTION)) {
			return "DISABLED";  //$NON-NLS-1$
		} else if (guiValue.equalsIgnoreCase(LASER_OFF)) {
			return "SHUTDOWN";  //$NON-NLS-1$
		}
		return guiValue;
	}

	/**
	 * Without an OPSB marker in the command, the list set earlier is kept.
	 */
	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
		if (containsValue(command, "OPSB")) { //$NON-NLS-1$
			setValues(OPSB);
		}
	}
}
