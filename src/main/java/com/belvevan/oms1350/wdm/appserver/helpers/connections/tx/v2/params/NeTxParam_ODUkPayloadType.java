/*
 * Defines the payload-type choices for an ODUk transmission parameter and converts between the
 * labels shown to users and the tokens exchanged with the server. The constructor sets a default
 * choice list. handleCommand then swaps in a narrower list picked by the command text and may
 * relabel the parameter. getValueForGUI and getValueForServer are near inverses over the same
 * twelve labels. The static isApplicableODUkPayloadType checks whether a string is one of those
 * display labels.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ODUkPayloadType extends NeTxParameterFactoryDefinition {
	/**
	 * These are display labels. getValueForServer maps most of them to the word before the
	 * parenthesis, so "BSCBR (3)" becomes "BSCBR", while TYPE20 and TYPE21 map to ODUM and
	 * ODUMPT21.
	 */
	public final static String ASCBR = "ASCBR (2)";
	public final static String BSCBR = "BSCBR (3)";
	public final static String GFP = "GFP (5)";
	public final static String AMCC = "AMCC (9)";
	public final static String OLDAMCC = "OLDAMCC (135)";
	public final static String CAMCC = "CAMCC (131)";
	public final static String BASEX1000 = "1000BASEX (7)";
	public final static String GBENTTT = "GBENTTT (7)";
	public final static String STM1OC3 = "STM1OC3 (10)";
	public final static String STM4OC12 = "STM4OC12 (11)";
	
	public final static String TYPE20 = "Payload Type 20 (2.5G) (32)";
	public final static String TYPE21 = "Payload Type 21 (1.25G) (33)";
	public final static String ODUCN = "ODUCN (34)";
	public final static String GBE400 = "GBE400 (50)";
	public final static String GBE800 = "GBE800";
	
	/**
	 * Each PSD list holds a single label and no "Use NE Value" entry, so only that one payload
	 * type can be chosen.
	 */
	public static final String[] PSD_ODU2_1G = {TYPE21};
	public static final String[] PSD_ODU2_10G = {GFP};
	public static final String[] PSD_ODU2E = {BSCBR};
	public static final String[] PSD_ODU1 = {TYPE20};

	/**
	 * The constructor sets this starting list, and it stays in effect until a command key selects
	 * another.
	 */
	public final static String[] DFLT = { "Use NE Value", ASCBR, BSCBR };
	public final static String[] PSS64_10GBE_ODU2 = { "Use NE Value", BSCBR,
			GFP, AMCC, OLDAMCC };
	public final static String[] PSS64_1GBE_ODU2 = { "Use NE Value", GFP,
			BASEX1000 };

	/**
	 * These lists are private but still reachable through handleCommand via the PSS64_ODU4 and
	 * PSS64_ODU3 keys.
	 */
	private static final String[] PSS64_ODU4 = { "Use NE Value", GBENTTT};
	private static final String[] PSS64_ODU3 = { "Use NE Value", ASCBR, BSCBR,GBENTTT};

	public final static String[] PSS64_ODU2 = { "Use NE Value", ASCBR, BSCBR,
			GFP, AMCC,CAMCC, OLDAMCC };
	public final static String[] PSS64_odu2e = { "Use NE Value", BSCBR,
		GFP, AMCC, OLDAMCC };
	public final static String[] PSS64_odu1 = { "Use NE Value", ASCBR, BSCBR};
	public final static String[] PSS64_odu0 = { "Use NE Value", BASEX1000, STM1OC3,STM4OC12 };
	public final static String[] PSS64_ODU3E2_ODU3_ODU2 = { "Use NE Value", TYPE21, TYPE20 };
	public final static String[] PSS64_dsr_ethernet = { "Use NE Value", BSCBR,
		GFP, AMCC, OLDAMCC,BASEX1000};
	
	
	public final static String[] PSS64_dsr_1GBE = { "Use NE Value", BASEX1000};
	public final static String[] PSS64_dsr_10GBE = { "Use NE Value", GFP, AMCC, 
		OLDAMCC, BSCBR, CAMCC };
	
	//PSD 103SCEC combinations
	public final static String[] PSS64_103SCEC_ODU2 = {GFP};
	public final static String[] PSS64_103SCEC__odu2e = {BSCBR};
	public final static String[] PSS64_103SCEC_ODU3_ODU4 = {GBENTTT};
	public final static String[] PSS64_ODUFlex = {"Use NE Value", GFP};

	/**
	 * The constructor sets the label and enumeration mode, then the default values and the server
	 * parameter name "payloadType".
	 */
	public NeTxParam_ODUkPayloadType() {
		setLabel("Payloadtype");
		setEnumeration();
		setValues(DFLT);
		setParameter("payloadType");
	}

	/**
	 * Only the first key found in the command selects a list. Keys whose text overlaps, such as
	 * the combined ODU3E2_ODU3_ODU2 key against PSS64_ODU3 and PSS64_ODU2, are tested first, and
	 * reordering the chain changes which array wins. If no key matches, the values set earlier on
	 * this instance are left as they were.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		// PSS 64
		if (containsValue(command, "PSS64_10GBE_ODU2")) {
			setValues(PSS64_10GBE_ODU2);
		} else if (containsValue(command, "PSS64_1GBE_ODU2")) {
			setValues(PSS64_1GBE_ODU2);
		}else if (containsValue(command, "PSS64_ODU3E2_ODU3_ODU2")) {
			setValues(PSS64_ODU3E2_ODU3_ODU2);
		}
		else if (containsValue(command, "PSS64_ODU4")) {
			setValues(PSS64_ODU4);
		} 
		else if (containsValue(command, "PSS64_ODU3")) {
			setValues(PSS64_ODU3);
		} else if (containsValue(command, "PSS64_ODU2")) {
				setValues(PSS64_ODU2);
		}else if (containsValue(command, "PSS64_odu2e")) {
			setValues(PSS64_odu2e);
		} else if (containsValue(command, "PSS64_odu0")) {
			setValues(PSS64_odu0);
		} else if (containsValue(command, "PSS64_odu1")) {
			setValues(PSS64_odu1);
		}  else if (containsValue(command, "PSS64_dsr_ethernet")) {
			setValues(PSS64_dsr_ethernet);
		} else if (containsValue(command, "PSS64_dsr_1GBE")) {
			setValues(PSS64_dsr_1GBE);
		} else if (containsValue(command, "PSS64_dsr_10GBE")) {
			setValues(PSS64_dsr_10GBE);
		}
		//PSD 103SCEC 
		else if (containsValue(command, "PSS64_103SCEC_ODU2")) {
			setValues(PSS64_103SCEC_ODU2);
		} else if (containsValue(command, "PSS64_103SCEC__odu2e")) {
			setValues(PSS64_103SCEC__odu2e);
		} else if (containsValue(command, "PSS64_103SCEC_ODU3_ODU4")) {
			setValues(PSS64_103SCEC_ODU3_ODU4);
		}else if (containsValue(command, "PSS64_ODUFlex")) {
			setValues(PSS64_ODUFlex);
		// PSD
		} else if (containsValue(command, "PSD_ODU2_1G")) {
			setValues(PSD_ODU2_1G);
		} else if (containsValue(command, "PSD_ODU2_10G")) {
			setValues(PSD_ODU2_10G);
		} else if (containsValue(command, "PSD_ODU2E")) {
			setValues(PSD_ODU2E);
		} else if (containsValue(command, "PSD_ODU1")) {
			setValues(PSD_ODU1);
		}

		// After any list choice, a positive inherited rate switches the label from "Payloadtype"
		// to "ODUkPayloadType". A rate of zero or less leaves the label as it is.
		if (rate > 0) {
			setLabel("ODUkPayloadType");
		}
	}

	/**
	 * Turns a server token into its display label, matching without regard to case, so "odum"
	 * gives TYPE20. Null becomes "Use NE Value", and any other token is returned unchanged.
	 */
	@Override
	public String getValueForGUI(String value) {
		if (value == null) {
			return "Use NE Value";
		}
		if (value.equalsIgnoreCase("ODUM")) {
			return TYPE20;
		}
		if (value.equalsIgnoreCase("ODUMPT21")) {
			return TYPE21;
		}
		if (value.equalsIgnoreCase("ASCBR")) {
			return ASCBR;
		}
		if (value.equalsIgnoreCase("BSCBR")) {
			return BSCBR;
		}
		if (value.equalsIgnoreCase("GFP")) {
			return GFP;
		}
		if (value.equalsIgnoreCase("1000BASEX")) {
			return BASEX1000;
		}
		if (value.equalsIgnoreCase("AMCC")) {
			return AMCC;
		}
		if (value.equalsIgnoreCase("CAMCC")) {
			return CAMCC;
		}
		if (value.equalsIgnoreCase("OLDAMCC")) {
			return OLDAMCC;
		}
		if (value.equalsIgnoreCase("GBENTTT")) {
			return GBENTTT;
		}
		if (value.equalsIgnoreCase("STM1OC3")) {
			return STM1OC3;
		}
		if (value.equalsIgnoreCase("STM4OC12")) {
			return STM4OC12;
		}
		return value;
	}

	/**
	 * Does the inverse of getValueForGUI, so "Payload Type 21 (1.25G) (33)" becomes "ODUMPT21".
	 * Null becomes an empty string, and "Use NE Value" or any unlisted text passes through as is.
	 */
	@Override
	public String getValueForServer(String value) {
		if (value == null) {
			return "";
		}
		if (value.equalsIgnoreCase(TYPE20)) {
			return "ODUM";
		}
		if (value.equalsIgnoreCase(TYPE21)) {
			return "ODUMPT21";
		}
		if (value.equalsIgnoreCase(ASCBR)) {
			return "ASCBR";
		}
		if (value.equalsIgnoreCase(BSCBR)) {
			return "BSCBR";
		}
		if (value.equalsIgnoreCase(GFP)) {
			return "GFP";
		}
		if (value.equalsIgnoreCase(BASEX1000)) {
			return "1000BASEX";
		}
		if (value.equalsIgnoreCase(AMCC)) {
			return "AMCC";
		}
		if (value.equalsIgnoreCase(CAMCC)) {
			return "CAMCC";
		}
		if (value.equalsIgnoreCase(OLDAMCC)) {
			return "OLDAMCC";
		}
		if (value.equalsIgnoreCase(GBENTTT)) {
			return "GBENTTT";
		}
		if (value.equalsIgnoreCase(STM1OC3)) {
			return "STM1OC3";
		}
		if (value.equalsIgnoreCase(STM4OC12)) {
			return "STM4OC12";
		}
		return value;
	}
	
	/**
	 * Compares against the twelve display labels, not the server tokens: "GFP (5)" gives true but
	 * "GFP" gives false. The value must not be null, since equalsIgnoreCase is called on it. The
	 * labels ODUCN, GBE400 and GBE800 give false.
	 */
	public static boolean isApplicableODUkPayloadType(String value) {
		if (value.equalsIgnoreCase(TYPE20)) {
			return true;
		}
		if (value.equalsIgnoreCase(TYPE21)) {
			return true;
		}
		if (value.equalsIgnoreCase(ASCBR)) {
			return true;
		}
		if (value.equalsIgnoreCase(BSCBR)) {
			return true;
		}
		if (value.equalsIgnoreCase(GFP)) {
			return true;
		}
		if (value.equalsIgnoreCase(BASEX1000)) {
			return true;
		}
		if (value.equalsIgnoreCase(AMCC)) {
			return true;
		}
		if (value.equalsIgnoreCase(CAMCC)) {
			return true;
		}
		if (value.equalsIgnoreCase(OLDAMCC)) {
			return true;
		}
		if (value.equalsIgnoreCase(GBENTTT)) {
			return true;
		}
		if (value.equalsIgnoreCase(STM1OC3)) {
			return true;
		}
		if (value.equalsIgnoreCase(STM4OC12)) {
			return true;
		}
		
		return false;
	}
}
