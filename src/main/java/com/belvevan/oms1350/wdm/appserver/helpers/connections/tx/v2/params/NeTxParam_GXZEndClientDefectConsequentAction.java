/*
 * Describes an enumerated parameter for the Z-end client defect consequent action, offering "Use
 * NE Value" plus two actions. It translates between the server tokens "NoAction"/"LosPropagation"
 * and their display labels in both directions.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * ZEndClientDefectConsequentAction (GXZEndClientDefectConsequentAction).
 * 
 */
public class NeTxParam_GXZEndClientDefectConsequentAction extends NeTxParameterFactoryDefinition {
	public final static String NO_ACTION = "No Action";
	public final static String LOS_Propagation = "LOS Propagation";

	public NeTxParam_GXZEndClientDefectConsequentAction() {
		super();
		this.setLabel("GXZEndClientDefectConsequentAction");
		this.setEnumeration();
		this.setValues(ALL);
		this.setParameter("ZEndClientDefectConsequentAction");
	}

	/**
	 * Static, so it is filled during class initialization and is ready when the constructor passes
	 * it to setValues.
	 */
	protected static final String[] ALL = new String[] {"Use NE Value", NO_ACTION, LOS_Propagation };

	@Override
	public String getValueForGUI(String value) {
		// Matching ignores case, and any other input, such as "Use NE Value", passes through
		// unchanged; value must not be null, since equalsIgnoreCase is called on it.
		if (value.equalsIgnoreCase("NoAction")) {
			return NO_ACTION;
		} else if (value.equalsIgnoreCase("LosPropagation")) {
			return LOS_Propagation;
		}
		return value;
	}

	@Override
	public String getValueForServer(String value) {
		// Inverse of getValueForGUI, so "No Action" becomes "NoAction" and a GUI-to-server round
		// trip restores the original token.
		if (value.equalsIgnoreCase(NO_ACTION)) {
			return "NoAction";
		} else if (value.equalsIgnoreCase(LOS_Propagation)) {
			return "LosPropagation";
		}
		return value;
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command,
			Provisionable provisionable) {
		this.setValues(ALL);
	}
}
