/*
 * Defines the LOS propagation delay timer as free text of at most 15 characters, and passes
 * commands straight to the superclass handling.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_GXLOSDelayTimer
	extends NeTxParameterFactoryDefinition
{

  public NeTxParam_GXLOSDelayTimer() {

    setLabel("GXLOSDelayTimer");
    setString();
    setMaxLength(15);
    setParameter("LosPropagationDelayTimer");

  }

  @Override
  protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
    super.handleCommand(tx, command, p);
  }

}
