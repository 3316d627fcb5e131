/*
 * Declares the client FEC type as an enumeration of "Use NE Value", no FEC or 802.3bj, sent under
 * the parameter name clientFecType.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ClientFecMode extends NeTxParameterFactoryDefinition {

    /**
     * Public constants hold the exact strings that ALL offers, so callers can compare against
     * them.
     */
    public static final String NOFEC = "NOFEC";
    public static final String BJ_802 = "802.3bj";

    private static final String[] ALL = new String[] {"Use NE Value", NOFEC, BJ_802};

    public NeTxParam_ClientFecMode() {
        super();
        setLabel("ClientFecMode");
        setEnumeration();
        setValues(ALL);
        // The label ClientFecMode and the parameter name clientFecType differ; the parameter name
        // is the one passed to setParameter.
        setParameter("clientFecType");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String provisioningLayer) {
        // Only the provisioning layer is recorded; the value list is the same for every command.
        setProvisioningLayer(provisioningLayer);
    }
}
