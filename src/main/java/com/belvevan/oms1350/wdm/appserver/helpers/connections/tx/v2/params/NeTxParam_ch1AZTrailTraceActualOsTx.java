/*
 * Defines the ch1 A.Z actual transmitted trail trace as a string parameter of at most 32
 * characters, built on NeTxParam_TrailTrace. getNeTxParameter returns a TTI parameter object built
 * with the same 32, and the two numbers are kept equal here.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ch1AZTrailTraceActualOsTx extends
		NeTxParam_TrailTrace {

	public NeTxParam_ch1AZTrailTraceActualOsTx() {
		setLabel("ch1AZOsTTI"); //$NON-NLS-1$
		setString();
		setMaxLength(32);
		setParameter("ch1AZTrailTraceActualOsTx"); //$NON-NLS-1$
	} // end ctor

    /**
     * A new object is created on every call, each sized with 32 to match setMaxLength.
     */
    @Override
    public NeTxParameter getNeTxParameter() {
        return new NeTxTTIParameter(32);
    }

	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command, Provisionable provisionable) {
		super.handleCommand(neTxParameter, command, provisionable);
	}

} // end class
