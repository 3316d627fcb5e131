/*
 * Declares a trail-trace string parameter for channel 2, sent as "ch2TrailTraceActualTx". Unlike
 * the Dest variants, the constructor sets no maximum length.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;

public class NeTxParam_ch2TrailTraceActualTx extends NeTxParam_TrailTrace {
	public NeTxParam_ch2TrailTraceActualTx() {
		setLabel("Ch2TTIActualTx");
		setString();
		setParameter("ch2TrailTraceActualTx");
	}

	/**
	 * Returns a new NeTxTTIParameter sized 15 on every call.
	 */
	@Override
	public NeTxParameter getNeTxParameter() {
		return new NeTxTTIParameter(15);
	}
}
