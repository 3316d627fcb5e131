/*
 * Trail trace parameter ZATrailTraceActualOsTx, shown as ZAOsTTI, which allows up to 32 characters
 * instead of the base 15. Both handleCommand overloads pass straight to NeTxParam_TrailTrace for
 * the rate-based label prefix and the layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ZATrailTraceActualOsTx extends NeTxParam_TrailTrace
{
  public NeTxParam_ZATrailTraceActualOsTx()
  {
    setLabel("ZAOsTTI");
    setString();
    setMaxLength(32);
    setParameter("ZATrailTraceActualOsTx");
  }

  /**
   * Overrides the base holder size of 15 so it matches the setMaxLength(32) call in the
   * constructor.
   */
  public NeTxParameter getNeTxParameter()
  {
    return new NeTxTTIParameter(32);
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity)
  {
    super.handleCommand(tx, command, entity);
  }

  protected void handleCommand(NeTxParameter tx, String command, Provisionable entity, String layer) {
    super.handleCommand(tx, command, entity, layer);
  }
}
