/*
 * Free-text ingress S-VLAN ID parameter sent under "ingressSVlanID" and starting empty; its
 * layer-aware handleCommand only records the provisioning layer it is given.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * ingress S-Vlan ID NeTXParameter.
 * 
 */
public class NeTxParam_IngressSVlanID extends NeTxParameterFactoryDefinition {

    public NeTxParam_IngressSVlanID() {
        super();
        this.setLabel("IngressSVlan");
        this.setString();
        this.setValue("");
        this.setParameter("ingressSVlanID");
    }
    
    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String layer) {
        // Only the four-argument handleCommand is overridden here, so only calls that carry a
        // layer reach this override.
        this.setProvisioningLayer(layer);
    }
}
