/*
 * Reuses the TTI mismatch consequent-action parameter for channel 1, changing only its label and
 * its sent name "ch1CAonTIM".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch1TTIMismatchConsequentAction extends NeTxParam_TTIMismatchConsequentAction {

	public NeTxParam_ch1TTIMismatchConsequentAction() {
		setLabel("Ch1TTIMismatchConsequentAction");
		setParameter("ch1CAonTIM");
	}

}
