/*
 * Reuses the TTI mismatch consequent-action parameter for channel 2, changing only its label and
 * its sent name "ch2CAonTIM".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch2TTIMismatchConsequentAction extends NeTxParam_TTIMismatchConsequentAction {

	public NeTxParam_ch2TTIMismatchConsequentAction()
	{
		setLabel("ch2TTIMismatchConsequentAction");
		setParameter("ch2CAonTIM");
	}

}
