/*
 * Defines the ErroredFrameDropMode enumeration with the choices "Use NE Value", Enable and
 * Disable. Handling a command leaves these choices unchanged and only records the provisioning
 * layer passed in, ignoring the command and p.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ErroredFrameDropMode extends NeTxParameterFactoryDefinition {
  public static final String ENABLED = "Enable";
  public static final String DISABLED = "Disable";
  public static final String[] ALL = { "Use NE Value", ENABLED, DISABLED };

  public NeTxParam_ErroredFrameDropMode() {
    setLabel("ErroredFrameDrop");
    setEnumeration();
    setValues(ALL);
    setParameter("ErroredFrameDropMode");
  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p,
      String layer) {
    setProvisioningLayer(layer);
  }
}
