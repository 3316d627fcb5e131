/*
 * Defines an enumerated ingress classification-mode parameter by reusing the egress definition it
 * extends and replacing that definition's label, value list and parameter name with ingress ones.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ClassificationModeIngress extends NeTxParam_ClassificationModeEgress
{
    public NeTxParam_ClassificationModeIngress()
    {
        // super() runs first so the setters below overwrite what the egress constructor set; ALL
        // here is the constant inherited from the superclass.
        super();

        setLabel ("ClassificationModeIngress");

        setEnumeration();
        setValues (ALL);

        setParameter ("classificationModeIngress");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                  Provisionable p, String provisioningLayer)
    {
        // Only the provisioning layer is used; tx, command and p are ignored.
        setProvisioningLayer(provisioningLayer);
    }

}
