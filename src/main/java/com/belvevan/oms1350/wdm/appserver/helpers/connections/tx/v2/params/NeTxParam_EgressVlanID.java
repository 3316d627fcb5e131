/*
 * Defines the egressVlanID parameter as a free-text string with an empty default. Handling a
 * command only records the provisioning layer passed in, and the command text and p are ignored.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_EgressVlanID extends NeTxParameterFactoryDefinition {
  public NeTxParam_EgressVlanID() {
    setLabel("EgressVlan");
    setString();
    setValue("");
    setParameter("egressVlanID");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    setProvisioningLayer(layer);
  }
}
