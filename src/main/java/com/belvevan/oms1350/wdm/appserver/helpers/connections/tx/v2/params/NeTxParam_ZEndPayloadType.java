/*
 * Maps Z-end payload types 20 and 21 between NE codes and descriptive GUI labels, starting from
 * the inherited ENE_value list. Both directions handle null, and any other value passes through
 * unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndPayloadType extends NeTxParam_PayloadType {

	public NeTxParam_ZEndPayloadType() {
		setLabel("ZendPayloadType"); //$NON-NLS-1$
		setEnumeration();
		setValues(ENE_value);
		setParameter("ZEndPayloadType"); //$NON-NLS-1$
	} 

	/**
	 * The empty body replaces the parent's handling, so commands never change this parameter's
	 * choice list.
	 */
	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {}
	
	@Override
	public String getValueForServer(String label) {
		if (label == null) {
			return ""; //$NON-NLS-1$
		} else if (label.equalsIgnoreCase("Payload Type 20 (2.5G) (32)")) { //$NON-NLS-1$
			return "20"; //$NON-NLS-1$
		} else if (label.equalsIgnoreCase("Payload Type 21 (1.25G) (33)")) { //$NON-NLS-1$
			return "21"; //$NON-NLS-1$
		} else {
			return label;
		}
	}
	
	@Override
	public String getValueForGUI(String neValue) {
		if (neValue == null) {
			return "Use NE Value"; //$NON-NLS-1$
		} else if (neValue.equalsIgnoreCase("21")) { //$NON-NLS-1$
			return "Payload Type 21 (1.25G) (33)"; //$NON-NLS-1$
		} else if (neValue.equalsIgnoreCase("20")) { //$NON-NLS-1$
			return "Payload Type 20 (2.5G) (32)"; //$NON-NLS-1$
		}  else {
			return neValue;
		}
	}
} // end class
