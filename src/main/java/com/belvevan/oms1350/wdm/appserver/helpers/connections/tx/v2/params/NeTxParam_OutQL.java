/*
 * Defines the "outQl" enumeration as "Use NE Value" followed by eleven quality-level codes and
 * "None". handleCommand ignores the command and only prefixes the label, choosing the prefix from
 * the connection rate returned by getRate().
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_OutQL extends NeTxParameterFactoryDefinition {

	public static final String ACT = "ACT";
	public static final String DNU = "DNU";
	public static final String DUS = "DUS";
	public static final String PRC = "PRC";
	public static final String PRS = "PRS";
	public static final String SEC = "SEC";
	public static final String SSUA = "SSUA";
	public static final String SSUB = "SSUB";
	public static final String ST2 = "ST2";
	public static final String ST3 = "ST3";
	public static final String STU = "STU";
	public static final String NONE = "None";

	public static final String [] ALL = {"Use NE Value",ACT, DNU, DUS, PRC, PRS, SEC, SSUA, SSUB, ST2, ST3, STU, NONE};

	public NeTxParam_OutQL() {
		setLabel("outQl");
		setEnumeration();
		setValues(ALL);
		setParameter("outQl");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		// Example: rate 239 turns the label "outQl" into "OTUkoutQl", and rate 240 turns it into
		// "ODUkoutQl"; any other rate keeps the label as it is.
		switch ( getRate() ) {
			// OTUk rates
			case 234:
			case 239:
			case 244:
			case 249:
				StringBuilder n = new StringBuilder(100);
				n.append("OTUk");
				n.append(getLabel());
				setLabel( n.toString() );
				break;
			// ODUk rates
			case 236:
			case 238:
			case 240:
			case 243:
			case 245:
			case 250:
				StringBuilder n1 = new StringBuilder(100);
				n1.append("ODUk");
				n1.append(getLabel());
				setLabel( n1.toString() );
				break;
			default:
				break;
		}
	}
}
