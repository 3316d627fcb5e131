/*
 * Carries the "otustruct" value as a hidden string parameter that ignores commands. Values shown
 * in the GUI have each "#" and the single digit after it removed, while values sent to the server
 * pass through untouched.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeTxParam_Otustruct extends NeTxParameterFactoryDefinition {

	static final Logger log = LoggerFactory.getLogger(NeTxParam_Otustruct.class);

	public NeTxParam_Otustruct() {
		setLabel("otuStruct");
		setString();
		setShowInTable(false);
		setParameter("otustruct");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
	}

	@Override
	public String getValueForGUI(String s)
	{
		log.info("In getValueForGUI: s = {}", s);
		// Null and empty input come back unchanged.
		if (s!=null && !s.isEmpty())
		{
			// drop every "#<digit>" part, e.g. OTUCs:3#2#2 -> OTUCs:3
			s = s.replaceAll("#\\d", "");
			log.info("getValueForGUI returning s: {} ", s);
		}
		return s;
	}

	@Override
	public String getValueForServer(String s)
	{
		return s;
	}
}
