/*
 * Offers payload rates for the "payloadRateSel" enumeration. The static block fills the default
 * list with "1" to "4", and handleCommand replaces it with a list the provisionable stores under
 * "payloadrateselection", ignoring the command and the layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;
import java.util.List;

public class NeTxParam_PayloadRate extends NeTxParameterFactoryDefinition {

	public static final int NUMBER_OF_PAYLOAD_RATE =4; 
	public static final String[] ALL = new String[NUMBER_OF_PAYLOAD_RATE];
	public static final String OTSIG_TUNNEL ="OTSIG_Tunnel";

	static {
		for (int x = 0; x < NUMBER_OF_PAYLOAD_RATE; x++) {
			ALL[x] = String.valueOf(x+1);
		}
	}

	public NeTxParam_PayloadRate() {
		setLabel("payloadrate");
		setEnumeration();
		setValues(ALL);
		setShowInTable(false);
		setValidation("FILTER");
		setParameter("payloadRateSel");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		// p must be non-null here, since it is dereferenced without a check.
		Object payloadratesObj = p.getAdditionalStorageMap().get("payloadrateselection");
		String[] finalpayloadrateList;

		// Only an ArrayList is copied; a missing key or a value of any other type leaves the
		// current list in place, and an empty list gives an empty value array.
		if (payloadratesObj instanceof ArrayList<?>) {
			List<String> payloadrateList = (List<String>)payloadratesObj;
			finalpayloadrateList = new String[payloadrateList.size()];
			int i = 0;
			for (String each : payloadrateList) {
				finalpayloadrateList[i] = each;
				i++;
			}
			setValues(finalpayloadrateList);
		} 
	}

}
