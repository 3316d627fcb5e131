/*
 * Defines an enumerated ingress line classification-mode parameter by reusing the egress line
 * definition it extends and replacing that definition's label, value list and parameter name.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ClassificationModeIngressLine extends NeTxParam_ClassificationModeEgressLine
{
    public NeTxParam_ClassificationModeIngressLine()
    {
        // super() must run first so the label, values and parameter set below replace the
        // inherited ones; ALL is the superclass constant.
        super();

        setLabel ("ClassificationModeIngressLine");

        setEnumeration();
        setValues (ALL);

        setParameter ("classificationModeIngressLine");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                  Provisionable p, String provisioningLayer)
    {
        // The choices never depend on the command here; only the layer is recorded.
        setProvisioningLayer(provisioningLayer);
    }

}
