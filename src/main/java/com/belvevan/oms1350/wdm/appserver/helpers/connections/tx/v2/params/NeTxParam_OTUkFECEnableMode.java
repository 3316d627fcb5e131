/*
 * Maps forward error correction modes between server tokens and display labels for the "fecEnable"
 * parameter. Disable, EFECI, EFECE and EFECB correspond to No FEC, Insertion, Evaluation, and
 * Insertion and Evaluation. The full list applies by default, and a command containing "OTU4_OCS"
 * narrows it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_OTUkFECEnableMode extends NeTxParameterFactoryDefinition {
	public final static String NOFEC = "No FEC";
	public final static String INSERTION = "Insertion";
	public final static String EVALUATION = "Evaluation";
	public final static String INSERT_EVAL = "Insertion and Evaluation";

	public final static String[] ALL = { "Use NE Value", NOFEC, INSERTION,
			EVALUATION, INSERT_EVAL };
	/**
	 * With this list only "Use NE Value" or "Insertion and Evaluation" can be picked.
	 */
	public final static String[] OTU4_OCS = { "Use NE Value", INSERT_EVAL };

	public NeTxParam_OTUkFECEnableMode() {
		setLabel("fecEnable");
		setParameter("fecEnable");
		setEnumeration();
		setValues(ALL);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		if (containsValue(command, "OTU4_OCS")) {
			setValues(OTU4_OCS);
		}
	}

	/**
	 * Null becomes "Use NE Value". Matching ignores case, so "efecb" gives INSERT_EVAL, and
	 * unknown tokens are returned unchanged.
	 */
	@Override
	public String getValueForGUI(String value) {
		if (value == null) {
			return "Use NE Value";
		}
		if (value.equalsIgnoreCase("Disable")) {
			return NOFEC;
		}
		if (value.equalsIgnoreCase("EFECI")) {
			return INSERTION;
		}
		if (value.equalsIgnoreCase("EFECE")) {
			return EVALUATION;
		}
		if (value.equalsIgnoreCase("EFECB")) {
			return INSERT_EVAL;
		}

		return value;
	}

	/**
	 * Null becomes an empty string, and "No FEC" becomes "Disable". "Use NE Value" and unknown
	 * labels pass through as they are.
	 */
	@Override
	public String getValueForServer(String value) {
		if (value == null) {
			return "";
		}
		if (value.equalsIgnoreCase(NOFEC)) {
			return "Disable";
		}
		if (value.equalsIgnoreCase(INSERTION)) {
			return "EFECI";
		}
		if (value.equalsIgnoreCase(EVALUATION)) {
			return "EFECE";
		}
		if (value.equalsIgnoreCase(INSERT_EVAL)) {
			return "EFECB";
		}
		return value;
	}
}
