/*
 * Declares a trail-trace string parameter for channel 1, sent as "ch1TrailTraceExpectedRx". The
 * constructor sets no maximum length.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;

public class NeTxParam_ch1TrailTraceExpectedRx extends NeTxParam_TrailTrace {
	public NeTxParam_ch1TrailTraceExpectedRx() {
		setLabel("Ch1TTIExpectedRx");
		setString();
		setParameter("ch1TrailTraceExpectedRx");
	}

	/**
	 * Returns a new NeTxTTIParameter sized 15 on every call.
	 */
	@Override
	public NeTxParameter getNeTxParameter() {
		return new NeTxTTIParameter(15);
	}
}
