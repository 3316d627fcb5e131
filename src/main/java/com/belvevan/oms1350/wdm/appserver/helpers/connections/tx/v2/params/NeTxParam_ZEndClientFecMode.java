/*
 * Defines the Z-end client FEC type as an enumerated parameter whose choice list starts as ALL and
 * is swapped by handleCommand according to markers in the command string. Each alternate list
 * offers a different FEC set, and GX offers only G.709 with no "Use NE Value" entry.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZEndClientFecMode extends NeTxParameterFactoryDefinition {

	public static final String NOFEC = "NOFEC";
	public static final String RSFEC = "RSFEC";
	public static final String BJ_802 = "802.3bj";
	public static final String G709 = "G.709";
	public static final String BJ_FEC = "BJ_FEC";

	
	private static final String[] ALL = new String[] { 
		"Use NE Value",
		NOFEC, 
		RSFEC,
	};
	
	
	private static final String[] DSR_100GBE = new String[] { 
		"Use NE Value",
		BJ_802, 
		NOFEC,
	};
	
	private static final String[] ODUk_WLM = new String[] { 
		"Use NE Value",
		G709, 
		NOFEC,
	};
	
	private static final String[] WLM100GbE = new String[] { 
		"Use NE Value",
		NOFEC, 
		BJ_FEC,
	};

	private static final String[] GX = new String[] { 
		G709,
	};
	
	public NeTxParam_ZEndClientFecMode() {
		setLabel("PARAM_ZEndClientFECType");
		setEnumeration();
        setValues(ALL);
		setParameter("ZEndFecType");
	}
	
	/**
	 * The four checks are independent, so when several markers match, each later setValues
	 * replaces the earlier one and the last match wins, with GX checked last; with no match the
	 * list stays as it was.
	 */
	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
		if (containsValue(command, "DSR_100GBE")) { //$NON-NLS-1$
			setValues(DSR_100GBE);
		}
		if (containsValue(command, "ODUk_WLM")) { //$NON-NLS-1$
			setValues(ODUk_WLM);
		}
		if (containsValue(command, "WLM100GbE")) { //$NON-NLS-1$
			setValues(WLM100GbE);
		}
		if (containsValue(command, "GX")) { //$NON-NLS-1$
			setValues(GX);
		}
	}
}
