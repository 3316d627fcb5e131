/*
 * Defines vlanID as a free-text parameter that is kept out of the table and only records the
 * provisioning layer when a command is handled.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_VlanID extends NeTxParameterFactoryDefinition
{
  public NeTxParam_VlanID()
  {
    setLabel("Vlan");
    setString();
    setShowInTable(false);
    setParameter("vlanID");
  }

  /**
   * The command and entity are ignored; only the layer passed in is stored, even when it is null.
   */
  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer)
  {
    setProvisioningLayer(layer);
  }
}
